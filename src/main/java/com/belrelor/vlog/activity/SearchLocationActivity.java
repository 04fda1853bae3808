/*
 * Lets the user pick a place from AMap POI search, and returns its province, city, district,
 * coordinates and a composed address. When start passes real coordinates (-1 marks them absent), a
 * nearby list within 10 km of them is loaded once and kept in mNearList, which is shown whenever
 * the search box is empty. Typing is debounced by 500 ms into mSearchRunnable, which bumps
 * mSearchSeq and starts a fresh keyword search. refreshData runs the blocking POI search on a
 * background pool and posts the results back, dropping any whose sequence number is out of date.
 * mBeanList is handed to the adapter's constructor and is changed in place, with each change
 * followed by notify calls.
 */
package com.belrelor.vlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.CustomHeader;
import com.britetix.util.widget.EditTextField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.PoiItemListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.service.LocationJobService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchLocationActivity extends BaseActivity {
    /**
     * Request code used by start; the caller matches it when the result comes back.
     */
    public static final int REQUEST_CODE_SEARCH = 8160;

    private EditTextField mSearchEt;
    private View mNearTipsTv;
    private RecyclerView mRecyclerView;
    private PoiItemListAdapter mAdapter;

    private List<PoiItem> mBeanList;
    private List<PoiItem> mNearList;
    /**
     * Number of the next keyword page; reset to 1 by a fresh search and advanced after each
     * applied page.
     */
    private int mPage;
    /**
     * Search generation counter, incremented by every debounced search. Posted results compare
     * their captured copy against it and are dropped if a newer search has begun.
     */
    private int mSearchSeq;

    private double mLatitude;
    private double mLongitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        // -1 marks a missing coordinate; if either value is -1, the nearby list is skipped and the
        // title says "add".
        mLatitude = getIntent().getDoubleExtra("latitude", -1);
        mLongitude = getIntent().getDoubleExtra("longitude", -1);
    }


    private void initView() {
        CustomHeader headerBar = v(R.id.headerBar);
        if (mLatitude == -1 || mLongitude == -1) {
            headerBar.setCenterText(getString(R.string.title_search_location_add));
        } else {
            headerBar.setCenterText(getString(R.string.title_search_location_edit));
        }

        mSearchEt = v(R.id.searchEt);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels the pending search and reschedules it 500 ms later. For
                // example, three keystrokes 200 ms apart fire one search, 500 ms after the last
                // keystroke.
                ThreadUtils.removeCallbacks(mSearchRunnable);
                ThreadUtils.postDelayed(mSearchRunnable, 500);
            }
        });
        mSearchEt.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mSearchEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        mNearTipsTv = v(R.id.tv_near_tips);

        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new OLinearItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.xxhdpi_1dp),
                        getResources().getColor(R.color.color_divider)));
    }

    private void initData() {
        mBeanList = new ArrayList<>();
        mNearList = new ArrayList<>();
        mAdapter = new PoiItemListAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBeanList directly; the result is set before finish so the
                // caller receives it.
                genResult(mBeanList.get(position));
                SearchLocationActivity.this.finish();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        if (mLatitude != -1 && mLongitude != -1) {
            mNearTipsTv.setVisibility(View.VISIBLE);
            refreshNearData();
        }
    }

    private void genResult(PoiItem item){
        Intent intent = new Intent();
        // Province, city and district all come from the chosen item.
        intent.putExtra("province", item.getProvinceName());
        intent.putExtra("city", item.getCityName());
        intent.putExtra("district", item.getAdName());
        intent.putExtra("lat", item.getLatLonPoint().getLatitude());
        intent.putExtra("lng", item.getLatLonPoint().getLongitude());
        // Province is left out of the address. For example, city "X", district "Y" and snippet "Z"
        // give "XYZ".
        intent.putExtra("address", String.format(Locale.getDefault(), "%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()));
        setResult(RESULT_OK, intent);
    }

    private void refreshNearData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty keyword limited to the located city code and to a 10,000 m bound
                    // around the passed coordinates; only one page of 20 is fetched, and paging
                    // ends after it.
                    PoiSearch.Query query = new PoiSearch.Query("", "", LocationJobService.LocCityCode);
                    query.setPageNum(1);
                    query.setPageSize(20);

                    PoiSearch poiSearch = new PoiSearch(SearchLocationActivity.this, query);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 10000));
                    final List<PoiItem> beanList = poiSearch.searchPOI().getPois();

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mPage++;

                            mBeanList.clear();
                            mBeanList.addAll(beanList);
                            mAdapter.notifyDataSetChanged();

                            // A copy is kept so that clearing the search box restores the nearby
                            // list without a new query.
                            mNearList.clear();
                            mNearList.addAll(beanList);
                            mAdapter.loadMoreEnd();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            }
        });
    }

    private void refreshData(final boolean isRefresh) {
        // The page reset happens on the main thread, before the query reads the page.
        if (isRefresh) {
            mPage = 1;
        }
        // Page, sequence number and keyword are read on the main thread before the handoff, so the
        // background search uses these copies. The keyword is not trimmed, unlike the adapter's
        // keyword.
        final int page = mPage;
        final int seq = mSearchSeq;
        final String keyword = mSearchEt.getText().toString();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "", LocationJobService.LocCityCode);
                    query.setPageNum(page);
                    query.setPageSize(20);

                    PoiSearch poiSearch = new PoiSearch(SearchLocationActivity.this, query);
                    final List<PoiItem> beanList = poiSearch.searchPOI().getPois();

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stale results are dropped. For example, a search started at seq 3 is
                            // ignored if more typing has raised mSearchSeq to 4.
                            if (seq != mSearchSeq) {
                                return;
                            }
                            mPage++;

                            // A fresh search clears the list first. New rows are then appended
                            // from startPos, so notifyItemRangeInserted covers only the added
                            // rows.
                            if (isRefresh) {
                                mBeanList.clear();
                                mAdapter.notifyDataSetChanged();
                            }

                            int startPos = mBeanList.size();
                            mBeanList.addAll(beanList);
                            mAdapter.notifyItemRangeInserted(startPos, beanList.size());

                            // Only an empty page ends paging; any non-empty page, even a short
                            // one, allows another load-more.
                            if (beanList.size() > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                    // When a fresh search fails, nothing is posted; only a failed load-more is
                    // flagged, and only if it is still the current search.
                    if (!isRefresh) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != mSearchSeq) {
                                    return;
                                }
                                mAdapter.loadMoreFail();
                            }
                        });
                    }
                }
            }
        });
    }

    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // The sequence number is bumped before both branches, so results still in flight for
            // the old text are dropped even when the box has just been cleared.
            mSearchSeq++;
            mAdapter.setKeyword(mSearchEt.getText().toString().trim());
            // The emptiness test uses the untrimmed text, so input made only of spaces still
            // starts a search.
            if (!TextUtils.isEmpty(mSearchEt.getText().toString())) {
                mNearTipsTv.setVisibility(View.GONE);
                refreshData(true);

            } else {
                // An empty box restores the saved nearby list and ends paging.
                mNearTipsTv.setVisibility(View.VISIBLE);
                mBeanList.clear();
                mBeanList.addAll(mNearList);
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();
            }

        }
    };


    /**
     * Passing -1 for either coordinate opens the screen in "add" mode with no nearby list.
     */
    public static void start(Activity context, double latitude, double longitude) {
        Intent intent = new Intent(context, SearchLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }
}
