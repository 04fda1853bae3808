// Stand-in for AMap search's GeocodeResult: the app only receives it in a callback the stand-in
// never makes (it does no forward geocoding).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
