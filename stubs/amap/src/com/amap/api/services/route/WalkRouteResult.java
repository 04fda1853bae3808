// Stand-in for AMap search's WalkRouteResult: the walk routes found for a query.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> mPaths;

    WalkRouteResult(List<WalkPath> paths) {
        mPaths = paths;
    }

    public List<WalkPath> getPaths() { return mPaths; }
}
