// Stand-in for AMap's UiSettings: the map's controls and gestures, kept as set.
package com.amap.api.maps;

public final class UiSettings {
    private boolean mRotateGestures = true;
    private boolean mZoomControls = true;
    private boolean mScaleControls;

    public void setRotateGesturesEnabled(boolean enabled) { mRotateGestures = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { mZoomControls = enabled; }
    public void setScaleControlsEnabled(boolean enabled) { mScaleControls = enabled; }
}
