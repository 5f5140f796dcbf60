/*
 * Wraps the Baidu location client to pass the city of a high-accuracy fix to a LocationCallback.
 * Call setCallback before start, because the listener calls the callback as soon as a GPS or
 * network fix arrives. start builds a fresh client each time, and stop unregisters the listener
 * and drops the client so that a later start begins clean.
 */
package cn.com.zennotor.finance.helper;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
            locationOption.setCoorType("gcj02");//返回国测局经纬度坐标(gcj02)
            // The address is requested so that getCity can return a city name for onLocationFound.
            locationOption.setIsNeedAddress(true);

            locationClient = new LocationClient(context);
            locationClient.setLocOption(locationOption);
            locationClient.registerLocationListener(locationListener);

            if (!locationClient.isStarted()) {
                locationClient.start();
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
            if (locationClient.isStarted()) {
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
                locationClient = null;
            }
        }
    }
    /**
     * 实现定位回调
     */
    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            try {
                // Fixes of any other location type are ignored and reach neither callback method.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    String city = location.getCity();

                    callback.onLocationFound(city);
                }
            }catch (Exception e){
                // Any exception on the found path is reported as a failure carrying the fix's
                // location type code.
                callback.onLocationFailed(location.getLocType());
                e.printStackTrace();
            }
        }
    };

    public interface LocationCallback{
        void onLocationFound(String cityName);
        void onLocationFailed(int errorCode);
    }
}
