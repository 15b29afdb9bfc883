/*
 * Handles an AMap location callback: a successful fix is copied into static fields of
 * Constants_utils, then the client given to the constructor is stopped, so one start of that
 * client yields at most one update.
 */
package com.aldarel.ecez.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位回调：定位成功后把经纬度和城市存到 Constants_utils（lat、lng、MyCity），然后停止定位
 */
public class MyLocationListener implements AMapLocationListener {
    private AMapLocationClient mLocationClient;

    public MyLocationListener(AMapLocationClient locationClient) {
        mLocationClient = locationClient;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            Constants_utils.lat = location.getLatitude();
            Constants_utils.lng = location.getLongitude();
            Constants_utils.MyCity = location.getCity();
        }
        // Stops on failed or null results too, so a failed attempt is not retried here.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
}
