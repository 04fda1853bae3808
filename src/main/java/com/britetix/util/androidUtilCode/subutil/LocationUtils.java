/*
 * Reports location as on when either the network or the GPS provider is enabled, and as off when
 * the location service can't be obtained; it checks settings only, not whether a position is
 * available.
 */
package com.britetix.util.androidUtilCode.subutil;

import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

/**
 * 定位相关
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * 网络定位或 GPS 定位是否打开
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
