// Stand-in for AMap search's RidePath: a ride route made of steps.
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> mSteps;

    RidePath(List<RideStep> steps) {
        mSteps = steps;
    }

    public List<RideStep> getSteps() { return mSteps; }
}
