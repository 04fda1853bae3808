// Stand-in for AMap search's BusPath: a bus route made of steps.
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends Path {
    private final List<BusStep> mSteps;

    BusPath(List<BusStep> steps) {
        mSteps = steps;
    }

    public List<BusStep> getSteps() { return mSteps; }
}
