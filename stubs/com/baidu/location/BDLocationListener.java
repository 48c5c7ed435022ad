// Stand-in for Baidu Location (not served; HOST: positioning): receives location results.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
