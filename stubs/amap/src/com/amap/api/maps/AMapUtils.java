// Stand-in for AMap's AMapUtils: the straight-line distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LocalPlaces;

public class AMapUtils {
    /** Metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) LocalPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
