// Stand-in for the Baidu location SDK (LocSDK 7.0/7.1): BDLocationListener, the callback of LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
