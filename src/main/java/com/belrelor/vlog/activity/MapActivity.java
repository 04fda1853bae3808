/*
 * Shows one business on an AMap view, with its logo as a marker and, when the user's located city
 * matches the business city, a second marker for the user with the camera fitted around both.
 * Drive, bus, ride and walk routes from the user's location in LocationJobService to the business
 * are all requested at once. Each result becomes a gradient polyline, built in a task given to
 * ThreadUtils.executeCached; the map and tab updates are handed to ThreadUtils.post. The shared
 * field mIndex holds the one selected mode, and choiceNavi and the route callbacks both read it to
 * decide which polyline is visible. A dialog launches one of three external map apps to the
 * business.
 */
package com.belrelor.vlog.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.britetix.util.DialogUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.common.helper.MapHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseUIActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.MapUtil;
import com.belrelor.vlog.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Setup needs mBusiness from the intent extra "business" (see start). If its coordinates cannot be
 * parsed, mLatLng stays null and the marker, camera, routes and external navigation are all
 * skipped.
 */
public class MapActivity extends BaseUIActivity implements View.OnClickListener {

    private TextureMapView mMapView;
    private AMap mAMap;
    private Business mBusiness;

    private TextView mNaviDriveTv, mNaviBusTv, mNaviRideTv, mNaviWalkTv, mNumTv, mNameTv, mAddrTv;
    private View mNaviDriveLyt, mNaviBusLyt, mNaviRideLyt, mNaviWalkLyt;
    private ImageView mLogoIv;
    /**
     * Business position parsed from the Business latitude and longitude strings; null when parsing
     * failed.
     */
    private LatLng mLatLng;
    private static final int INDEX_DRIVE = 0, INDEX_BUS = 1, INDEX_RIDE = 2, INDEX_WALK = 3;
    /**
     * Currently selected travel mode, one of the INDEX_ constants; -1 until the first choiceNavi
     * call, so that first call has nothing to deselect.
     */
    private int mIndex = -1;
    /**
     * Each route polyline stays null until its search result has been drawn; choiceNavi checks for
     * null because a tab can be selected before its route arrives.
     */
    private Polyline mDrivePolyline;
    private Polyline mBusPolyline;
    private Polyline mWalkPolyline;
    private Polyline mRidePolyline;

    @Override
    protected boolean canSetRequestedOrientation() {
        return false;
    }

    /**
     * TextureMapView must get onCreate with the saved state before it is used; the lifecycle
     * observer registered afterwards with the same view receives the activity's later lifecycle
     * events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMapView = v(R.id.mapView);
        MapHelper.MapLifecycleObserver.onCreate(mMapView, savedInstanceState);
        getLifecycle().addObserver(new MapHelper.MapLifecycleObserver(mMapView));
    }

    /**
     * Setup runs here rather than in onCreate, in a fixed order: initPrepare supplies mBusiness
     * and mLatLng, initView creates mAMap and looks up the views, and initData uses all of them.
     */
    @Override
    public void onAttachedToWindow() {
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        // A parse failure or a null latitude or longitude string is caught and only printed,
        // leaving mLatLng null as the signal for later steps to skip map work.
        mBusiness = getIntent().getParcelableExtra("business");
        try {
            mLatLng = new LatLng(Double.valueOf(mBusiness.getLatitude()), Double.valueOf(mBusiness.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the swipe-back container treat the map as an inner scrolling view, then gets the map
     * and binds the four mode tabs, the business card and the function button, passing this
     * activity as click listener where needed.
     */
    private void initView() {
        ((SwipeBackLayout) v(R.id.swipeBackLayout)).setInnerScrollView(mMapView);
        initAMap();
        mNaviDriveLyt = v(R.id.lyt_navi_drive, this);
        mNaviDriveTv = v(R.id.tv_navi_drive);
        mNaviBusLyt = v(R.id.lyt_navi_bus, this);
        mNaviBusTv = v(R.id.tv_navi_bus);
        mNaviRideLyt = v(R.id.lyt_navi_ride, this);
        mNaviRideTv = v(R.id.tv_navi_ride);
        mNaviWalkLyt = v(R.id.lyt_navi_walk, this);
        mNaviWalkTv = v(R.id.tv_navi_walk);
        mLogoIv = v(R.id.iv_logo);
        mNumTv = v(R.id.tv_num);
        mNameTv = v(R.id.tv_name);
        mAddrTv = v(R.id.tv_addr);

        TextView fucBtn = v(R.id.tv_fuc, this);
        fucBtn.setText(getString(R.string.label_map_navi));
    }

    /**
     * mAMap is fetched from the view only once and reused; the style and default settings from
     * MapHelper are applied on every call.
     */
    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MapHelper.updateAMapStyle(this, mAMap);
        MapHelper.updateDefaultAMap(mAMap);
    }

    /**
     * The four mode tabs only switch the selected mode and visible polyline; only the function
     * button leaves the app.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_navi_drive:
                choiceNavi(INDEX_DRIVE);
                break;
            case R.id.lyt_navi_bus:
                choiceNavi(INDEX_BUS);
                break;
            case R.id.lyt_navi_ride:
                choiceNavi(INDEX_RIDE);
                break;
            case R.id.lyt_navi_walk:
                choiceNavi(INDEX_WALK);
                break;
            case R.id.tv_fuc:

                // The listener is set on the fragment after show returns; this works because the
                // dialog is built later, when the fragment transaction runs, so it is in place
                // before any item can be tapped.
                NaviDialogFragment.show(getSupportFragmentManager()).setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mLatLng == null) {
                            return;
                        }
                        // which is the item position in NaviDialogFragment's list: 0, 1 and 2
                        // match the Gaode, Tencent and Baidu entries in that order. Only the Baidu
                        // branch passes the coordinates through MapUtil.gcj022bd09 first; the
                        // other two pass mLatLng unchanged.
                        switch (which) {
                            case 0: {
                                MapUtil.openGaodeMap(MapActivity.this, mLatLng.latitude, mLatLng.longitude, mBusiness.getAddrDetails());
                                break;
                            }
                            case 1: {
                                MapUtil.openTentcentMap(MapActivity.this, mLatLng.latitude, mLatLng.longitude, mBusiness.getAddrDetails());
                                break;
                            }
                            case 2: {
                                LatLng latLng = MapUtil.gcj022bd09(mLatLng.latitude, mLatLng.longitude);
                                MapUtil.openBaiduMap(MapActivity.this, latLng.latitude, latLng.longitude, mBusiness.getAddrDetails());
                                break;
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Keeps exactly one mode selected. The first switch clears the previous tab and hides its
     * polyline, the second marks the new tab and shows its polyline. Choosing the current mode
     * again does nothing. Example: from drive to bus, the drive tab is deselected and
     * mDrivePolyline hidden, then the bus tab is selected and mBusPolyline shown if it already
     * exists.
     */
    private void choiceNavi(int index) {
        if (mIndex == index) {
            return;
        }
        switch (mIndex) {
            case INDEX_DRIVE: {
                mNaviDriveLyt.setSelected(false);
                if (mDrivePolyline != null) {
                    mDrivePolyline.setVisible(false);
                }
                break;
            }
            case INDEX_WALK: {
                mNaviWalkLyt.setSelected(false);
                if (mWalkPolyline != null) {
                    mWalkPolyline.setVisible(false);
                }
                break;
            }
            case INDEX_RIDE: {
                mNaviRideLyt.setSelected(false);
                if (mRidePolyline != null) {
                    mRidePolyline.setVisible(false);
                }
                break;
            }
            case INDEX_BUS: {
                mNaviBusLyt.setSelected(false);
                if (mBusPolyline != null) {
                    mBusPolyline.setVisible(false);
                }
                break;
            }
        }

        // mIndex must be updated here, because route callbacks that finish later set their
        // polyline's visibility by comparing against it.
        mIndex = index;
        switch (mIndex) {
            case INDEX_DRIVE: {
                mNaviDriveLyt.setSelected(true);
                if (mDrivePolyline != null) {
                    mDrivePolyline.setVisible(true);
                }
                break;
            }
            case INDEX_WALK: {
                mNaviWalkLyt.setSelected(true);
                if (mWalkPolyline != null) {
                    mWalkPolyline.setVisible(true);
                }
                break;
            }
            case INDEX_RIDE: {
                mNaviRideLyt.setSelected(true);
                if (mRidePolyline != null) {
                    mRidePolyline.setVisible(true);
                }
                break;
            }
            case INDEX_BUS: {
                mNaviBusLyt.setSelected(true);
                if (mBusPolyline != null) {
                    mBusPolyline.setVisible(true);
                }
                break;
            }
        }
    }

    /**
     * Fills the business card, then positions the map, selects driving before any route request is
     * sent so mIndex is valid when results come back, and finally starts the route searches.
     */
    private void initData() {
        // The visit count from getDkTimes is inserted into the map_dk_times format string using
        // the device locale.
        mNumTv.setText(String.format(Locale.getDefault(), getString(R.string.map_dk_times), mBusiness.getDkTimes()));
        // The logo is center-cropped and given rounded corners of the xxhdpi_4dp dimension; the
        // default business image is shown until it loads.
        Glide.with(this).load(mBusiness.getLogoUrl())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
                        .placeholder(R.mipmap.ic_business_default))
                .into(mLogoIv);
        mNameTv.setText(mBusiness.getVendorName());
        // Province, city and detailed address are joined directly, with no separator between them.
        mAddrTv.setText(String.format("%s%s%s", mBusiness.getAddrProvince(), mBusiness.getAddrCity(), mBusiness.getAddrDetails()));

        moveCamera();
        choiceNavi(INDEX_DRIVE);//默认选择driver
        initRoute();
    }

    /**
     * All four searches share one RouteSearch and one listener, and every callback follows the
     * same steps: check the result, take the first path, collect step points into one
     * PolylineOptions, then add the line and show the path duration on the mode tab. Nothing is
     * drawn when mLatLng is null.
     */
    private void initRoute() {
        if (mLatLng == null) {
            return;
        }
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(final BusRouteResult busRouteResult, final int errorCode) {
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result code of 1000 is used; any other code, a null result, or an
                        // empty path list leaves this mode's polyline null and its tab text
                        // unchanged.
                        if (errorCode == 1000) {
                            if (busRouteResult != null) {
                                if (busRouteResult.getPaths() != null) {
                                    if (busRouteResult.getPaths().size() > 0) {
                                        // Only the first returned path is drawn and timed; any
                                        // other paths are ignored.
                                        final BusPath busPath = busRouteResult.getPaths().get(0);
                                        if (busPath == null) {
                                            return;
                                        }
                                        PolylineOptions polylineOptions = new PolylineOptions();

                                        final List<BusStep> steps = busPath.getSteps();
                                        // 取出每个公交路段，并填充数据
                                        for (BusStep step : steps) {
                                            if (step.getBusLines() != null) {
                                                RouteBusLineItem busLineItem;
                                                // 一个路段可能有几个公交
                                                for (int j = 0; j < step.getBusLines().size(); j++) {
                                                    busLineItem = step.getBusLines().get(j);
                                                    List<LatLonPoint> latLonPointList = busLineItem.getPolyline();
                                                    for (LatLonPoint point : latLonPointList) {
                                                        polylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                                    }
                                                }
                                            } else {
                                                step.getWalk();
                                            }
                                        }

                                        // Width comes from the xxhdpi_4dp dimension in pixels, and
                                        // the gradient colors are generated from the number of
                                        // points collected so far.
                                        polylineOptions = polylineOptions.width(getResources().getDimension(R.dimen.xxhdpi_4dp));
                                        polylineOptions.useGradient(true);
                                        polylineOptions.colorValues(genPolylineColors(polylineOptions.getPoints().size()));
                                        // A final copy is needed because the reassigned local
                                        // cannot be captured by the posted Runnable.
                                        final PolylineOptions finalPolylineOptions1 = polylineOptions;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Visibility is set from mIndex at the moment the
                                                // line is added, so a route that arrives after the
                                                // user switched modes stays hidden until its tab is
                                                // chosen.
                                                mBusPolyline = mAMap.addPolyline(finalPolylineOptions1);
                                                mBusPolyline.setVisible(mIndex == INDEX_BUS);
                                                // The bus tab shows the path duration formatted by
                                                // BeanHelper.handleNaviTime.
                                                mNaviBusTv.setText(BeanHelper.handleNaviTime(busPath.getDuration()));
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, final int errorCode) {
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 1000) {
                            if (driveRouteResult != null) {
                                if (driveRouteResult.getPaths() != null) {
                                    if (driveRouteResult.getPaths().size() > 0) {
                                        // Drive, walk and ride results follow the bus case, but
                                        // every step contributes its own polyline points directly.
                                        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                                        if (drivePath == null) {
                                            return;
                                        }
                                        PolylineOptions polylineOptions = new PolylineOptions();
                                        final List<DriveStep> driveSteps = drivePath.getSteps();
                                        DriveStep driveStep;
                                        for (int i = 0; i < driveSteps.size(); i++) {
                                            driveStep = driveSteps.get(i);
                                            List<LatLonPoint> latLonPointList = driveStep.getPolyline();
                                            for (LatLonPoint point : latLonPointList) {
                                                polylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                            }
                                        }

                                        polylineOptions = polylineOptions.width(getResources().getDimension(R.dimen.xxhdpi_4dp));
                                        polylineOptions.useGradient(true);
                                        polylineOptions.colorValues(genPolylineColors(polylineOptions.getPoints().size()));
                                        final PolylineOptions finalPolylineOptions = polylineOptions;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The drive line is shown at once if driving is
                                                // still the selected mode, which it is by default
                                                // after initData.
                                                mDrivePolyline = mAMap.addPolyline(finalPolylineOptions);
                                                mDrivePolyline.setVisible(mIndex == INDEX_DRIVE);
                                                mNaviDriveTv.setText(BeanHelper.handleNaviTime(drivePath.getDuration()));
                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onWalkRouteSearched(final WalkRouteResult walkRouteResult, final int errorCode) {
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 1000) {
                            if (walkRouteResult != null) {
                                if (walkRouteResult.getPaths() != null) {
                                    if (walkRouteResult.getPaths().size() > 0) {
                                        final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                                        if (walkPath == null) {
                                            return;
                                        }
                                        PolylineOptions polylineOptions = new PolylineOptions();
                                        final List<WalkStep> walkSteps = walkPath.getSteps();
                                        WalkStep walkStep;
                                        for (int i = 0; i < walkSteps.size(); i++) {
                                            walkStep = walkSteps.get(i);
                                            List<LatLonPoint> latLonPointList = walkStep.getPolyline();
                                            for (LatLonPoint point : latLonPointList) {
                                                polylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                            }
                                        }

                                        polylineOptions = polylineOptions.width(getResources().getDimension(R.dimen.xxhdpi_4dp));
                                        polylineOptions.useGradient(true);
                                        polylineOptions.colorValues(genPolylineColors(polylineOptions.getPoints().size()));
                                        final PolylineOptions finalPolylineOptions2 = polylineOptions;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The walk line stays hidden unless walking is
                                                // selected at this moment; the walk tab shows the
                                                // path duration.
                                                mWalkPolyline = mAMap.addPolyline(finalPolylineOptions2);
                                                mWalkPolyline.setVisible(mIndex == INDEX_WALK);
                                                mNaviWalkTv.setText(BeanHelper.handleNaviTime(walkPath.getDuration()));
                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onRideRouteSearched(final RideRouteResult rideRouteResult, final int errorCode) {
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 1000) {
                            if (rideRouteResult != null) {
                                if (rideRouteResult.getPaths() != null) {
                                    if (rideRouteResult.getPaths().size() > 0) {
                                        final RidePath ridePath = rideRouteResult.getPaths().get(0);
                                        if (ridePath == null) {
                                            return;
                                        }
                                        PolylineOptions polylineOptions = new PolylineOptions();
                                        final List<RideStep> rideSteps = ridePath.getSteps();
                                        RideStep rideStep;
                                        for (int i = 0; i < rideSteps.size(); i++) {
                                            rideStep = rideSteps.get(i);
                                            List<LatLonPoint> latLonPointList = rideStep.getPolyline();
                                            for (LatLonPoint point : latLonPointList) {
                                                polylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
                                            }
                                        }

                                        polylineOptions = polylineOptions.width(getResources().getDimension(R.dimen.xxhdpi_4dp));
                                        polylineOptions.useGradient(true);
                                        polylineOptions.colorValues(genPolylineColors(polylineOptions.getPoints().size()));
                                        final PolylineOptions finalPolylineOptions3 = polylineOptions;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The ride line stays hidden unless riding is
                                                // selected at this moment; the ride tab shows the
                                                // path duration.
                                                mRidePolyline = mAMap.addPolyline(finalPolylineOptions3);
                                                mRidePolyline.setVisible(mIndex == INDEX_RIDE);
                                                mNaviRideTv.setText(BeanHelper.handleNaviTime(ridePath.getDuration()));
                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
        // The origin is whatever position LocationJobService last stored in its static fields,
        // read once when the queries are built; the bus query also takes
        // LocationJobService.LocCity as its city.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(LocationJobService.LocLatitude, LocationJobService.LocLongitude), new LatLonPoint(mLatLng.latitude, mLatLng.longitude));
        // The four asynchronous requests are independent, so their callbacks can arrive in any
        // order and each only touches its own polyline and tab.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
        routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, 0, LocationJobService.LocCity, 0));
        routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    /**
     * Returns count + 1 colors blending from the first color to the second: entry 0 and entry
     * count are the two end colors, and each entry i between them is evaluated at fraction i /
     * count. Example: count 4 gives the start color, blends at 0.25, 0.5 and 0.75, then the end
     * color. With count 0 the loop runs only for i 0, so one start color is returned and the
     * division is never reached.
     */
    private List<Integer> genPolylineColors(int count) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        List<Integer> colors = new ArrayList<>();
        int fraction;
        for (int i = 0; i <= count; i++) {
            if (i == 0) {
                colors.add(Color.parseColor("#FDE448"));
            } else if (i == count) {
                colors.add(Color.parseColor("#FD6937"));
            } else {
                // The int named fraction holds the blended ARGB color returned by the evaluator,
                // not a fraction.
                fraction = (int) evaluator.evaluate((float) i / count, Color.parseColor("#FDE448"), Color.parseColor("#FD6937"));
                colors.add(fraction);
            }
        }
        return colors;
    }

    /**
     * Adds the business marker and the optional user marker, then moves the camera without
     * animation. Nothing happens if mLatLng is null.
     */
    private void moveCamera() {
        if (mLatLng == null) {
            return;
        }
        // The marker is drawn from an inflated view, and its icon image is loaded before the view
        // is turned into a bitmap.
        View view = getLayoutInflater().inflate(R.layout.view_marker, null);
        ImageView iconiv = v(view, R.id.iconiv);
        // The business marker is added only from a load callback: with the default image on
        // failure, with the logo on success, so it always shows whichever image is in the view.
        // Both callbacks return false, so Glide still finishes its normal handling of iconiv.
        Glide.with(this).load(mBusiness != null ? mBusiness.getLogoUrl() : "").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                iconiv.setImageResource(R.mipmap.ic_business_default);
                mAMap.addMarker(new MarkerOptions().position(mLatLng).anchor(0.5f, 1f)).setIcon(BitmapDescriptorFactory.fromView(view));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iconiv.setImageDrawable(resource);
                mAMap.addMarker(new MarkerOptions().position(mLatLng).anchor(0.5f, 1f)).setIcon(BitmapDescriptorFactory.fromView(view));
                return false;
            }
        }).into(iconiv);

        CameraUpdate cameraUpdate;
        // The two positions are framed together only when the located city equals the business
        // city and a location fix exists; otherwise the camera centers on the business at zoom 14.
        if (LocationJobService.LocCity.equals(mBusiness.getAddrCity()) && LocationJobService.hasBeenLocation()) {
            LatLng locLatLng = new LatLng(LocationJobService.LocLatitude, LocationJobService.LocLongitude);
            mAMap.addMarker(new MarkerOptions().position(locLatLng).anchor(0.5f, 1f)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loc));
            // The bounds cover both markers with 150 pixels of padding, so neither sits at the
            // screen edge.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(locLatLng).include(mLatLng).build(), 150);
        } else {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(mLatLng, 14));
        }
        mAMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory and saved-state events are passed to the map view alongside the activity's
        // own handling.
        MapHelper.MapLifecycleObserver.onLowMemory(mMapView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into outState together with the activity's own.
        MapHelper.MapLifecycleObserver.onSaveInstanceState(mMapView, outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uses a slide-up exit animation to pair with the slide-down entry that start applies.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, R.anim.common_slide_up_exit);
    }

    /**
     * Entry point for this screen: puts the Business in the "business" extra that initPrepare
     * reads, so callers must pass a non-null business with parseable coordinates for the map to
     * show anything.
     */
    public static void start(Activity activity, Business business) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("business", business);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.common_slide_down_enter, -1);
    }

    /**
     * Dialog listing the three external map apps; a tap on an item passes its position to the
     * listener set by setOnClickListener. Taps are ignored while no listener is set, and the
     * listener is a plain field, so it is lost if the system recreates the fragment.
     */
    public static class NaviDialogFragment extends BaseDialogFragment {
        private DialogInterface.OnClickListener mOnClickListener;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Item order sets the which values the activity's listener expects: 0 Gaode, 1
            // Tencent, 2 Baidu.
            String[] naviItems = new String[]{getString(R.string.text_map_navi_item_gaode), getString(R.string.text_map_navi_item_tencent), getString(R.string.text_map_navi_item_baidu)};
            // AlertDialog.Builder.show both creates and displays the dialog, which is then passed
            // to DialogUtils.configDialogForAutoSize and returned as the fragment's dialog.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.label_map_navi))
                    .setItems(naviItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(dialog, which);
                            }
                        }
                    }).show();
            DialogUtils.configDialogForAutoSize(dialog);
            return dialog;
        }

        public void setOnClickListener(DialogInterface.OnClickListener listener) {
            mOnClickListener = listener;
        }

        /**
         * Commits the fragment under the tag "navi" and returns it right away so the caller can
         * attach a listener before the dialog is built.
         */
        public static NaviDialogFragment show(FragmentManager fm) {
            NaviDialogFragment fragment = new NaviDialogFragment();
            fragment.show(fm, "navi");
            return fragment;
        }
    }
}
