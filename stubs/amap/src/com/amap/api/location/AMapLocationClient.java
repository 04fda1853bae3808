// Stand-in for AMap location's AMapLocationClient: with no device position, startLocation reports
// the place set for the run (see LocalPlaces: the amap.* system properties) on the main thread,
// once or every interval until stopLocation or onDestroy, with error code 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    /**
     * The context is ignored in this stub.
     */
    public AMapLocationClient(Context context) { }

    public void setLocationListener(AMapLocationListener listener) { mListener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { mOption = option; }

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(here());
            }
            if (!mOption.onceLocation) {
                mHandler.postDelayed(this, mOption.interval);
            }
        }
    };

    public void startLocation() {
        mHandler.removeCallbacks(mFix);
        mHandler.post(mFix);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mFix);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation here() {
        PoiItem here = LocalPlaces.here();
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(here.getLatLonPoint().getLatitude());
        location.setLongitude(here.getLatLonPoint().getLongitude());
        // Accuracy is a fixed 10 m in this stub; AMap reports each fix's measured accuracy.
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.errorCode = AMapLocation.LOCATION_SUCCESS;
        location.locationType = AMapLocation.LOCATION_TYPE_GPS;
        location.country = "中国";
        location.province = here.getProvinceName();
        location.city = here.getCityName();
        location.cityCode = here.getCityCode();
        location.district = here.getAdName();
        location.adCode = here.getAdCode();
        location.street = here.getSnippet();
        location.aoiName = here.getTitle();
        location.poiName = here.getTitle();
        location.address = LocalPlaces.prop("address",
                location.province + location.city + location.district + location.street + location.poiName);
        return location;
    }
}
