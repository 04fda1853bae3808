// Stand-in for AMap's MyLocationStyle: whether the my-location dot shows.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private boolean mShow = true;

    public MyLocationStyle showMyLocation(boolean show) {
        mShow = show;
        return this;
    }
}
