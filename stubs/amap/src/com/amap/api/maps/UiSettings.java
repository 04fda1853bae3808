// Stand-in for AMap's UiSettings: the map's controls and gestures; the stand-in map has none.
package com.amap.api.maps;

public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setScaleControlsEnabled(boolean enabled) { }
}
