// Stand-in for AMap search's BusStep: a stretch of a bus route, by bus lines or on foot.
package com.amap.api.services.route;

import java.util.List;

public class BusStep {
    private final List<RouteBusLineItem> mBusLines;
    private final WalkPath mWalk;

    BusStep(List<RouteBusLineItem> busLines, WalkPath walk) {
        mBusLines = busLines;
        mWalk = walk;
    }

    public List<RouteBusLineItem> getBusLines() { return mBusLines; }
    public WalkPath getWalk() { return mWalk; }
}
