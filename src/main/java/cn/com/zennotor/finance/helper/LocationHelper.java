package cn.com.zennotor.finance.helper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private Context context;

    private LocationClient locationClient;

    public LocationHelper(Context context){
        this.context = context;
    }

    public void start(){
        try {
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.a("gcj02");//返回国测局经纬度坐标(gcj02)
            locationOption.a(true);

            // A new client is built on every start; a running one from an earlier start is not
            // stopped here first.
            locationClient = new LocationClient(context);
            locationClient.setLocOption(locationOption);
            locationClient.b(locationListener);

            // Starts the client only when it is not already running.
            if (!locationClient.b()) {
                locationClient.c();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private LocationCallback callback;
    public void setCallback(LocationCallback callback){
        this.callback = callback;
    }

    public void stop(){
        if(locationClient != null) {
            // Teardown happens only while the client is running; otherwise the field keeps its
            // reference.
            if (locationClient.b()) {
                locationClient.d();
                locationClient.c(locationListener);
                locationClient = null;
            }
        }
    }
    /**
     * 实现定位回调
     */
    private final com.baidu.location.b_2 locationListener = new com.baidu.location.b_2() {
        @Override
        public void a(final BDLocation location) {
            try {
                // Only GPS and network fixes report a city; other result types produce no callback
                // at all.
                if (location.f() == BDLocation.TypeGpsLocation || location.f() == BDLocation.TypeNetWorkLocation) {
                    String city = location.j();

                    // Throws if no callback was set, which lands in the catch below and then fails
                    // again there.
                    callback.onLocationFound(city);
                }
            }catch (Exception e){
                callback.onLocationFailed(location.f());
                e.printStackTrace();
            }
        }
    };

    public interface LocationCallback{
        void onLocationFound(String cityName);
        void onLocationFailed(int errorCode);
    }
}
