// Stand-in for AMap location's AMapLocationClientOption: one fix or repeated fixes, kept as set.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;
    boolean mockEnable;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }
}
