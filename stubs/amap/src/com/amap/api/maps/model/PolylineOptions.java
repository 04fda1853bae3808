// Stand-in for AMap's PolylineOptions: a line's points, width and colours.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private float mWidth = 10f;
    private boolean mGradient;

    public PolylineOptions add(LatLng... points) {
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        mGradient = gradient;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
        return this;
    }

    public List<LatLng> getPoints() { return mPoints; }
    public float getWidth() { return mWidth; }
    public List<Integer> getColorValues() { return mColors; }
    public boolean isUseGradient() { return mGradient; }
}
