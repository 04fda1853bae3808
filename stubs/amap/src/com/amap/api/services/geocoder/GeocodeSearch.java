// Stand-in for AMap search's GeocodeSearch: reverse geocoding from the local data
// (LocalPlaces). A point takes the province, city and district of the nearest known place; the
// address adds that place's street address when it lies within the query's radius. The result
// comes on the main thread with code 1000, AMap's success code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { mListener = listener; }

    private RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem item : LocalPlaces.all()) {
            double d = LocalPlaces.distance(item.getLatLonPoint(), query.getPoint());
            if (d < best) {
                best = d;
                nearest = item;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = nearest.getProvinceName();
        address.city = nearest.getCityName();
        address.cityCode = nearest.getCityCode();
        address.district = nearest.getAdName();
        address.adCode = nearest.getAdCode();
        address.formatAddress = address.province + address.city + address.district
                + (best <= query.getRadius() ? nearest.getSnippet() + nearest.getTitle() : "");
        return address;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
