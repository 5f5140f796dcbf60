// Stand-in for the location SDK's com.baidu.location.BDLocationListener (not the real SDK).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
