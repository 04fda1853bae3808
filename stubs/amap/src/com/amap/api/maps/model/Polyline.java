// Stand-in for AMap's Polyline: a line on the map; showing or hiding it redraws the map view.
package com.amap.api.maps.model;

import android.view.View;

public final class Polyline {
    private final PolylineOptions mOptions;
    private final View mMapView;
    private boolean mVisible = true;

    public Polyline(PolylineOptions options, View mapView) {
        mOptions = options;
        mMapView = mapView;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMapView.invalidate();
    }

    public boolean isVisible() { return mVisible; }
    public PolylineOptions getOptions() { return mOptions; }
}
