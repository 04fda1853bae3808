// Stand-in for AMap search's WalkPath: a walk route made of steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> mSteps;

    WalkPath(List<WalkStep> steps) {
        mSteps = steps;
    }

    public List<WalkStep> getSteps() { return mSteps; }
}
