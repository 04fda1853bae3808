// Stand-in for AMap's MyLocationStyle: the my-location dot, which the stand-in map doesn't draw.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
