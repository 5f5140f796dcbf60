// Stand-in for the location SDK's com.baidu.location.LocationClient (not the real SDK): no device
// is asked. When started it reports one network location to the registered listeners on the main
// thread; its city is the system property "location.city" (default 北京市).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        started = true;
        String city = option.isNeedAddress ? System.getProperty("location.city", "北京市") : null;
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<BDLocationListener> current;
                synchronized (LocationClient.this) {
                    if (!started) {
                        return;
                    }
                    current = new ArrayList<>(listeners);
                }
                for (BDLocationListener listener : current) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
    }
}
