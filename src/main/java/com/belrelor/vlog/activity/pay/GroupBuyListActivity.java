/*
 * Shows a paged list of group-buy offers for the business id passed in the launching intent, and
 * hides offers whose time limit is already past according to the server clock. refreshData sends
 * each page request on a background thread and posts the result to the main thread, where it
 * either replaces or appends the adapter data and sets the load-more state. The status view's
 * retry and the adapter's load-more listener both call back into refreshData. A server-time event,
 * acted on only while the activity is resumed, drives updateCountDownTime, which uses the visible
 * range recorded by the scroll listener to remove expired rows or redraw their countdowns.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.GroupBuyListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.order.GroupBuy;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.ServerDataService;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private GroupBuyListAdapter mAdapter;
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    /**
     * Next page to request on load-more; set to page + 1 after each successful load, so a refresh
     * leaves it at 2.
     */
    private int mPage;
    /**
     * Visible row range used by updateCountDownTime; updated only when the scroll state changes
     * and reset to 0..10 after a refresh, so before any scroll it is an estimate.
     */
    private int mFirstItemPosition;
    private int mLastItemPosition;
    /**
     * True between onResume and onPause; countdown rows are not updated while this is false.
     */
    private boolean mIsResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_list);
        initView();
        initData();
        getLifecycle().addObserver(new ServerDataService.ServerDataLifecycleObserver(this));
    }

    private void initView() {
        // Retry action for the error state; it reloads from page 1.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        // The loading view stays until a successful response calls showContent or a failure calls
        // showError.
        mStatusViewHelper.showLoading();
        mRecyclerView = v(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int color = Color.parseColor("#E5E5E5");
        int margin = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create().setSpacing(getResources().getDimensionPixelSize(R.dimen.xxhdpi_1dp)).setColor(color).setDrawLeft(margin).setDrawRight(margin));
        RecyclerViewHelper.disableAnimator(mRecyclerView);
        // Positions are read only on scroll-state changes, not on every scroll offset, so during a
        // fling they lag until the list settles.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mFirstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                mLastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        mAdapter = new GroupBuyListAdapter(null);
        mAdapter.setType(2);
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).create());
        // Load-more passes false, so the request uses mPage instead of page 1.
        mAdapter.setOnLoadMoreListener(() -> refreshData(false), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        LiveEventBus.get("updateServer_time", Long.class).observe(this,
                serverTime -> {
                    if (mIsResume) {
                        updateCountDownTime();
                    }
                });
        // Notifies every current row with the "sell" payload instead of rebinding the whole list.
        LiveEventBus.get("updateFxrole", Integer.class).observe(this, integer -> {
            mAdapter.notifyItemRangeChanged(0, mAdapter.getData().size(), "sell");
        });
        refreshData(true);
    }

    private void refreshData(boolean isRefresh) {
        // The page is fixed here, before the background task runs, so later changes to mPage do
        // not affect this request.
        final int page = isRefresh ? 1 : mPage;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Sends -1 if the extra is absent; start always supplies it.
                params.put("businessId", String.valueOf(getIntent().getLongExtra("businessId", -1)));
                params.put("pageNum", String.valueOf(page));
                params.put("pageSize", "10");
                NetUtil.handleResultWithException("https://w.groupbuy.example/MDD_API/DSP_API/dxGroupBuy/userGetBusinessGroupBuy", params, new SimpleHandleResultCallback(GroupBuyListActivity.this) {
                    @Override
                    public void onSuccess(String message) throws Exception {
                        // The server time returned with this page is the reference for dropping
                        // offers whose limit time has already passed.
                        long serverTime = result.getJSONObject("userData").getLong("serverTime");
                        final List<GroupBuy> beanList = NetUtil.analyzeList(result.getString("data"), GroupBuy.class);
                        List<GroupBuy> timeOutList = new ArrayList<>();
                        for (GroupBuy groupBuy : beanList) {
                            if (groupBuy.isTimeLimit() && groupBuy.getLimitBuyTime() < serverTime) {
                                timeOutList.add(groupBuy);
                            }
                        }
                        // Example: 10 offers returned with 3 expired shows 7 rows, but 10 is still
                        // a full page, so load-more stays enabled.
                        final int pageCount = beanList.size();
                        beanList.removeAll(timeOutList);
                        // Adapter and views are touched only in this posted runnable on the main
                        // thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mPage = page + 1;
                                if (isRefresh) {
                                    // Clearing first makes a refresh or retry replace the list
                                    // instead of adding page 1 again below the old rows.
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // 10 matches the "pageSize" sent above; change both together. The
                                // count is taken before expired items were removed.
                                if (pageCount < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mStatusViewHelper.showContent();
                                if (isRefresh) {
                                    mFirstItemPosition = 0;
                                    mLastItemPosition = 10;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String errorCode, String result) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A first-page failure shows the full-screen error with retry; a
                                // later page only fails the load-more footer, so loaded rows stay
                                // visible.
                                if (isRefresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        // Exceptions are handled the same way as a server failure.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    mStatusViewHelper.showError();
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    // 鉴于倒计时, 列表中存在刚过期的情况, 触发自动刷新
    private void updateCountDownTime() {
        // Only time-limited rows inside the recorded visible range are checked; rows outside it
        // are left for later events or the next load.
        List<GroupBuy> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTimeLimit() && i >= mFirstItemPosition && i <= mLastItemPosition) {
                if (data.get(i).getLimitBuyTime() < ServerDataService.SERVER_TIME) {// 倒计时变为0
                    // Removing shifts later rows down, so i-- re-checks the same index. Example:
                    // if rows 2 and 3 are both expired, row 2 is removed, the old row 3 becomes
                    // index 2, and it is checked again and removed.
                    mAdapter.remove(i);
                    i--;
                } else {
                    // The "time" payload redraws just the countdown part of the row.
                    mAdapter.notifyItemChanged(i, "time");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    /**
     * Puts the business id into the intent, where refreshData reads it for every request.
     */
    public static void start(Context context, long businessId) {
        Intent intent = new Intent(context, GroupBuyListActivity.class);
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }
}
