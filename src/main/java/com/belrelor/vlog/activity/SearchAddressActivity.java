/*
 * Lets the user pick an address from AMap POI search results shown on a map, and returns that
 * address to the caller. start launches it for a result with an "address" extra and a "detail"
 * extra: "address" is used as the city of each POI query, and "detail" prefills the search box and
 * triggers a first search. If a location fix exists, a reverse-geocoded current-location entry is
 * inserted at the top and preselected. Results load 20 per page through refreshData, and the mPage
 * counter is shared by fresh searches and load-more. Tapping an item marks it and recentres the
 * map, and the right-hand button returns the chosen entry's short address and coordinates.
 */
package com.belrelor.vlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.helper.MapHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.SearchAddressListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.SearchAddressBean;
import com.belrelor.vlog.service.LocationJobService;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult by start; the caller matches it when the
     * result comes back.
     */
    public static final int REQUEST_CODE_SEARCH_ADDRESS = 6140;

    private MapView mMapView;
    private EditText mSearchEt;
    private RecyclerView mRecyclerView;

    private AMap mAMap;
    private SearchAddressListAdapter mAdapter;

    /**
     * Number of the next POI page to request; set to 1 by a fresh search and incremented only
     * after a successful page has been applied on the main thread.
     */
    private int mPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);

        mMapView = v(R.id.mapView);
        // The map view's onCreate is forwarded explicitly with the saved state, and later
        // lifecycle events go to the registered observer; onLowMemory and onSaveInstanceState are
        // forwarded by hand further down.
        MapHelper.MapLifecycleObserver.onCreate(mMapView, savedInstanceState);
        getLifecycle().addObserver(new MapHelper.MapLifecycleObserver(mMapView));

        // initView must run first because initData uses mRecyclerView and mSearchEt, which
        // initView assigns.
        initView();
        initData();
    }

    private void initView() {
        v(R.id.rightTv, this);

        mSearchEt = v(R.id.searchEt);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Blank input is rejected with a toast for any editor action, not only search;
                // returning false keeps the keyboard's default handling in both branches.
                if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    CommonMsgToast.showShort(getString(R.string.tips_search_content_cant_null));
                    return false;
                }

                // Only the search action starts a fresh search from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchAddressActivity.this);

                    refreshData(true);
                }

                return false;
            }
        });

        // 初始化高德地图
        initAMap();

        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAMap() {
        // The AMap instance is fetched once and reused on later calls.
        if(mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MapHelper.updateAMapStyle(this, mAMap);
        MapHelper.updateDefaultAMap(mAMap);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightTv) {
            // Nothing happens until an entry is chosen: a choice index of -1 means none, and the
            // size check keeps the index within the current list.
            if (mAdapter.getChoiceIndex() != -1 && mAdapter.getData().size() > mAdapter.getChoiceIndex()) {
                Intent intent = new Intent();
                // The returned "address" is the short recommendAddress, not the full address shown
                // in the list.
                intent.putExtra("address", mAdapter.getItem(mAdapter.getChoiceIndex()).getRecommendAddress());
                SearchAddressBean bean = mAdapter.getItem(mAdapter.getChoiceIndex());
                intent.putExtra("lat", bean.getLatitude());
                intent.putExtra("lng", bean.getLongitude());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    private void initData() {
        // The adapter starts with no data, so the empty view stays visible until a search or the
        // location entry adds rows.
        mAdapter = new SearchAddressListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The map recentres only when notifyChoice returns true.
                if (mAdapter.notifyChoice(position)) {
                    moveCamera(mAdapter.getItem(position).getLatitude(), mAdapter.getItem(position).getLongitude());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A blank box gives nothing to query, so paging is ended instead of requesting
                // another page.
                if(!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    refreshData(false);

                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));

        mRecyclerView.setAdapter(mAdapter);

        // The current-location entry is added only when LocationJobService reports a fix.
        if (LocationJobService.hasBeenLocation()) {
            refreshLoc();
        }
        // The "detail" extra prefills the box, and a search starts immediately when it is not
        // blank.
        mSearchEt.setText(getIntent().getStringExtra("detail"));
        if(!TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
            refreshData(true);
        }
    }

    private void refreshLoc() {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only status 1000 is handled; any other status leaves the list unchanged.
                if (i != 1000) {
                    return;
                }

                RegeocodeQuery query = regeocodeResult.getRegeocodeQuery();
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

                SearchAddressBean bean = new SearchAddressBean();
                bean.setLoc(true);
                bean.setTitle(getString(R.string.label_loc));
                bean.setAddress(address.getFormatAddress());
                bean.setLatitude(query.getPoint().getLatitude());
                bean.setLongitude(query.getPoint().getLongitude());
                // Province, city and district names are removed from the formatted address. For
                // example, "ProvinceCityDistrictRoad 5" becomes "Road 5". The names are passed to
                // replaceAll, which treats them as regular expressions.
                bean.setRecommendAddress(address.getFormatAddress()
                        .replaceAll(address.getProvince(), "")
                        .replaceAll(address.getCity(), "")
                        .replaceAll(address.getDistrict(), ""));

                // The location entry is marked chosen and goes to position 0, so the right-hand
                // button works without a tap. A refresh later keeps this entry because it is
                // flagged with setLoc(true).
                mAdapter.setChoiceIndex(0);
                mAdapter.addData(0, bean);
                // With no search text there are no POI pages to fetch, so load-more is ended right
                // away.
                if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                    mAdapter.loadMoreEnd();
                }
                moveCamera(bean.getLatitude(), bean.getLongitude());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Reverse-geocodes the stored fix within a 200 m radius, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(LocationJobService.LocLatitude, LocationJobService.LocLongitude),
                200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    private void moveCamera(double latitude, double longitude) {
        // Clearing the map first leaves only one marker, the one for the latest chosen point.
        mAMap.clear();
        LatLng latLon = new LatLng(latitude, longitude);
        mAMap.addMarker(new MarkerOptions().position(latLon).anchor(1, 1))
                .setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.sy_weirenzhengsj_icon_nor));

        // Zoom is fixed at 14 whatever the previous zoom was.
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLon, 14)));
    }

    private void refreshData(final boolean isRefresh) {
        // Load-more keeps mPage, which already holds the next page number from the last success.
        if (isRefresh) {
            mPage = 1;
        }
        // The keyword is the trimmed box text, the category is empty, and the city comes from the
        // "address" extra given to start.
        PoiSearch.Query query = new PoiSearch.Query(mSearchEt.getText().toString().trim(), "", getIntent().getStringExtra("address"));
        query.setPageSize(20);
        query.setPageNum(mPage);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (i == 1000) {
                    // POIs are converted into beans on a background pool; the adapter changes are
                    // then posted back to the main thread.
                    ThreadUtils.executeCached(new Runnable() {
                        @Override
                        public void run() {
                            final List<SearchAddressBean> beanList = new ArrayList<>();
                            SearchAddressBean bean;
                            for (PoiItem item : poiResult.getPois()) {
                                bean = new SearchAddressBean();
                                bean.setLoc(false);
                                bean.setTitle(item.getTitle());
                                // The list shows the full address built as province + city + area
                                // + business area + snippet; the value returned to the caller is
                                // only business area + snippet.
                                bean.setAddress(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getBusinessArea() + item.getSnippet());
                                bean.setLatitude(item.getLatLonPoint().getLatitude());
                                bean.setLongitude(item.getLatLonPoint().getLongitude());
                                bean.setRecommendAddress(item.getBusinessArea() + item.getSnippet());
                                beanList.add(bean);
                            }

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    final List<SearchAddressBean> tempList = new ArrayList<>();
                                    // On a fresh search, only a current-location entry at position
                                    // 0 is kept; every other row is replaced.
                                    if (isRefresh && mAdapter.getData().size() > 0) {
                                        SearchAddressBean temp = mAdapter.getItem(0);
                                        if (temp.isLoc()) {
                                            tempList.add(temp);
                                        }
                                    }

                                    // mPage advances only on success, so a later request for the
                                    // same search asks for the next page.
                                    mPage++;

                                    if (isRefresh) {
                                        mAdapter.setNewData(tempList);
                                    }
                                    mAdapter.addData(beanList);
                                    // Fewer than 20 results means the last page. For example, 20
                                    // results allow another load-more, but 7 end paging. An empty
                                    // first page also shows a "no results" toast.
                                    if (beanList.size() < 20) {
                                        mAdapter.loadMoreEnd();

                                        if (isRefresh && beanList.size() == 0) {
                                            CommonMsgToast.showShort(getString(R.string.tips_search_content_is_null));
                                        }
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            });
                        }
                    });

                } else {
                    // A failed status ends load-more rather than marking it as a failure.
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded by hand so the map view can release memory.
        MapHelper.MapLifecycleObserver.onLowMemory(mMapView);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Map state is saved before the superclass call writes the rest of the bundle.
        MapHelper.MapLifecycleObserver.onSaveInstanceState(mMapView, outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Both extras may be null: a null "detail" leaves the box empty and skips the first search.
     */
    public static void start(Activity context, String address, String detail) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("detail", detail);

        context.startActivityForResult(intent, REQUEST_CODE_SEARCH_ADDRESS);
    }
}
