// Stand-in for AMap's Marker: a marker on the map; changing it redraws the map view.
package com.amap.api.maps.model;

import android.view.View;

public final class Marker {
    private final MarkerOptions mOptions;
    private final View mMapView;

    public Marker(MarkerOptions options, View mapView) {
        mOptions = options;
        mMapView = mapView;
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
        mMapView.invalidate();
    }

    public LatLng getPosition() { return mOptions.getPosition(); }
    public MarkerOptions getOptions() { return mOptions; }
}
