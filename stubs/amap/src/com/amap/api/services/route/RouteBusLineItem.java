// Stand-in for AMap search's RouteBusLineItem: a bus line's stretch of a route and its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteBusLineItem {
    private final List<LatLonPoint> mPolyline;

    RouteBusLineItem(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    public List<LatLonPoint> getPolyline() { return mPolyline; }
}
