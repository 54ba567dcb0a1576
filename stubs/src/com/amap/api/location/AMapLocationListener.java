/*
 * Stand-in for the AMap location SDK. See the README, "Stand-ins".
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
