// Stand-in for AMap search's RideRouteResult: the ride routes found for a query.
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {
    private final List<RidePath> mPaths;

    RideRouteResult(List<RidePath> paths) {
        mPaths = paths;
    }

    public List<RidePath> getPaths() { return mPaths; }
}
