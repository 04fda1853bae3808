/*
 * Shows on a map the places the user has checked in at, one logo marker per place, and shows
 * totals for places, cities and spending. A single request returns both the totals and the place
 * list. On a background thread, each logo is loaded synchronously, drawn into a marker view and
 * added to the map, and the camera target is worked out. The camera move and the three labels are
 * then applied on the main thread. The MapView lifecycle is forwarded partly by a lifecycle
 * observer and partly by explicit overrides.
 */
package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belrelor.common.helper.MapHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FootmarkActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private AMap mAMap;
    private TextView mShopTv;
    private TextView mCityTv;
    private TextView mPayTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark);
        mMapView = v(R.id.mapView);
        // Lifecycle events carry no Bundle, so the map's onCreate is called directly with the
        // saved state before the observer is attached.
        MapHelper.MapLifecycleObserver.onCreate(mMapView, savedInstanceState);
        getLifecycle().addObserver(new MapHelper.MapLifecycleObserver(mMapView));
        initView();
        initData();
    }

    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MapHelper.updateAMapStyle(this, mAMap);
        MapHelper.updateDefaultAMap(mAMap);
    }

    private void initView() {
        initAMap();
        v(R.id.lyt_share, this);
        mShopTv = v(R.id.tv_shop);
        mCityTv = v(R.id.tv_city);
        mPayTv = v(R.id.tv_pay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes on the name extra that start() put into the intent.
            case R.id.lyt_share:
                FootmarkShareActivity.start(this, getIntent().getStringExtra("name"));
                break;
        }
    }

    private void initData() {
        refreshData();
    }

    private void refreshData() {
        // Removes existing markers on the main thread before the request, so a reload does not
        // stack markers.
        mAMap.clear();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                // The request sends no parameters. Only onSuccess is overridden, so on failure no
                // markers are added, the camera does not move and the labels are not updated.
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/userVideoDk/getDkList", null, new SimpleHandleResultCallback(FootmarkActivity.this) {
                    @Override
                    public void onSuccess(String resultStr) throws Exception {
                        JSONObject userDataJo = result.getJSONObject("userData");
                        final int dkNum = userDataJo.getInt("dkNum");
                        final int cityNum = userDataJo.getInt("cityNum");
                        final double total = userDataJo.getDouble("total");

                        final List<Footmark> beanList = NetUtil.analyzeList(result.getString("data"), Footmark.class);
                        final CameraUpdate update;
                        // With places, the camera fits a box around all of them; with none, it
                        // centres on LocationJobService's stored location at zoom 9.
                        if (beanList.size() != 0) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (Footmark footmark : beanList) {
                                footmark.getLogoUrl();
                                LatLng latLng = new LatLng(footmark.getLatitude(), footmark.getLongitude());
                                builder.include(latLng);

                                // Requests the logo at 50 by 50 pixels. get() blocks until the
                                // logo loads, which is why this loop runs on the worker thread.
                                FutureTarget<Drawable> target = Glide.with(FootmarkActivity.this).load(footmark.getLogoUrl()).submit(50, 50);
                                View markerView = getLayoutInflater().inflate(R.layout.view_marker, null);
                                ImageView markerImage = (ImageView) FootmarkActivity.this.v(markerView, R.id.iv_logo);
                                try {
                                    markerImage.setImageDrawable(target.get());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    markerImage.setImageResource(R.mipmap.ic_business_default);
                                }
                                Marker marker = mAMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .anchor(0.5F, 1.0F));
                                // The inflated view is rendered into the icon, which is why its
                                // image has to be set before this call.
                                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                                // The icon is now rendered, so the logo request can be released.
                                Glide.with(FootmarkActivity.this).clear(target);
                            }
                            // 50 pixels of padding keeps markers near the edge of the box away
                            // from the map's border.
                            update = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                        } else {
                            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(
                                    new LatLng(LocationJobService.LocLatitude, LocationJobService.LocLongitude), 9.0F);
                            update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                        }

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mAMap.moveCamera(update);
                                // dkNum and cityNum are passed as strings, but total is passed as
                                // a double, so the third format string needs a floating-point
                                // specifier.
                                mShopTv.setText(String.format(Locale.getDefault(), getString(R.string.text_footmark_tab_1_format), String.valueOf(dkNum)));
                                mCityTv.setText(String.format(Locale.getDefault(), getString(R.string.text_footmark_tab_2_format), String.valueOf(cityNum)));
                                mPayTv.setText(String.format(Locale.getDefault(), getString(R.string.text_footmark_tab_3_format), total));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * One place as parsed from the data array by NetUtil.analyzeList: its coordinates and logo
     * URL.
     */
    class Footmark {

        private double latitude;
        private double longitude;
        private String logoUrl;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory and save-state callbacks are not lifecycle events, so they are forwarded to
        // the map here by hand.
        MapHelper.MapLifecycleObserver.onLowMemory(mMapView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MapHelper.MapLifecycleObserver.onSaveInstanceState(mMapView, outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The name is read only when the user taps share.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, FootmarkActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
}
