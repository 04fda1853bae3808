// Stand-in for AMap search's BusRouteResult: the bus routes found for a query.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult {
    private final List<BusPath> mPaths;

    BusRouteResult(List<BusPath> paths) {
        mPaths = paths;
    }

    public List<BusPath> getPaths() { return mPaths; }
}
