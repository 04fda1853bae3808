/*
 * Shows group-buy search results for the search text in the fragment's arguments, fetched from the
 * server ten at a time and filtered by the options in the filter view. A refresh reloads page 1
 * and replaces the list; load-more appends the page held in mPage. Refreshes come from
 * pull-to-refresh, the initial auto-refresh, filter changes and a location-received event tagged
 * with this fragment's key. If distance sort is chosen before any location is known, no request is
 * sent and a single error notice row is shown; tapping a row's location view asks for location
 * permission and starts the location job. While resumed, server-time events remove expired
 * time-limited deals in the last recorded visible range and repaint the rest.
 */
package com.belrelor.vlog.search;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.widget.CommonRefreshLayout;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.GroupBuyListAdapter;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.order.GroupBuy;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.service.ServerDataService;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.widget.groupbuy.GroupBuyFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SearchDetailGroupBuyFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GroupBuyFilterView mGroupBuyFilterView;
    private CommonRefreshLayout mRefreshLayout;

    /**
     * Adapter positions of the first and last visible rows, recorded whenever the scroll state
     * changes; the countdown handling in onMessageEvent only touches rows inside this range.
     */
    private int mFirstItemPosition;
    private int mLastItemPosition;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page to request on the next load-more; set to 1 for a refresh and moved to page + 1 only
     * after a successful response.
     */
    private int mPage;
    private GroupBuyListAdapter mAdapter;
    /**
     * True between onResume and onPause; countdown updates are skipped while it is false.
     */
    private boolean mIsResume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached and the fragment manager
        // adds it to the container.
        return inflater.inflate(R.layout.fragment_search_detail_groupbuy, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initData();

        // The observer is built from the host activity but registered on this fragment's
        // lifecycle, so it follows this fragment's lifecycle callbacks.
        getLifecycle().addObserver(new ServerDataService.ServerDataLifecycleObserver(getActivity()));
    }

    private void initView(View view) {
        mRefreshLayout = v(view, R.id.refreshLayout);
        // Pull-to-refresh always reloads from page 1.
        mRefreshLayout.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });

        mGroupBuyFilterView = v(view, R.id.groupBuyFilterView);
        // Opening the filter needs no preparation here; any filter change reloads from page 1, and
        // refreshData then reads the new filter values through getCommonParams.
        mGroupBuyFilterView.setOnLogicListener(new GroupBuyFilterView.OnLogicListener() {
            @Override
            public void onPrepareOpen() {
            }

            @Override
            public void onRefreshData() {
                refreshData(true);
            }
        });

        mRecyclerView = v(view, R.id.rv);
        // Kept hidden until the first request finishes; onFinally makes it visible after success
        // or failure.
        mRecyclerView.setVisibility(View.INVISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        int space6 = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        // Divider rows 1dp thick, inset on both sides by the 14dp dimension held in space6.
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(getResources().getDimensionPixelSize(R.dimen.xxhdpi_1dp))
                .setColor(Color.parseColor("#E5E5E5"))
                .setDrawLeft(space6)
                .setDrawRight(space6));
        // The visible range is recomputed only when scrolling starts or stops, not on every scroll
        // offset.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mFirstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                mLastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        // The adapter starts empty; rows arrive only through refreshData.
        mAdapter = new GroupBuyListAdapter(null);
        mAdapter.setMOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Only a tap on the row's location view starts the permission flow; other child clicks
            // are ignored.
            if (view.getId() == R.id.tv_loc) {
                checkPermissions();
            }
        });
        // Load-more asks for the next page without resetting mPage.
        mAdapter.setOnLoadMoreListener(() -> refreshData(false), mRecyclerView);
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper
                .build(getContext())
                .setImgRes(R.mipmap.ic_error_search_video)
                .setTxt(getString(R.string.tips_search_video_error))
                .create());
        mRecyclerView.setAdapter(mAdapter);

        // Posted so the automatic refresh runs after the current main-thread work, once the view
        // and adapter are set up.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Request code 1 matches the one used below, so EasyPermissions calls this method again once
     * the user grants the permissions. hasPermissions is true only when both fine and coarse
     * location are already held.
     */
    @AfterPermissionGranted(1)
    private void checkPermissions() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(MDDApplication.getInstance(), perms)) {
            // 已经获取了定位权限
            grantedPermissions();
        } else {
            // 没有获取定位权限，则弹框请求
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, perms)
                    .setRationale(R.string.tips_permission_location)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .build());
        }
    }

    /**
     * EasyPermissions callback for any request code; starts location lookup for the permissions it
     * reports as granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        grantedPermissions();
    }

    /**
     * A denial leaves the list unchanged; distance sort keeps showing the error notice.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    private void grantedPermissions() {
        // The tag string is what onMessageEvent matches, so only locations requested by this
        // fragment trigger its refresh.
        LocationJobService.start("SearchDetailGroupBuyFragment");
    }

    /**
     * isRefresh true loads page 1 and replaces the list; false appends the page in mPage.
     */
    private void refreshData(final boolean isRefresh) {
        // Distance sort is impossible without a location, so instead of a request a single
        // ERROR-type row replaces the list, the refresh indicator stops and load-more is ended so
        // no further page is asked for.
        if (!LocationJobService.hasBeenLocation() && mGroupBuyFilterView.isDistanceSort()) {
            mAdapter.setNewData(null);
            GroupBuy noticeGroupBuy = new GroupBuy();
            noticeGroupBuy.setItemType(GroupBuy.ERROR);
            mAdapter.addData(noticeGroupBuy);
            mRefreshLayout.finishRefresh();
            mAdapter.loadMoreEnd(true);
        } else {
            // Building the request and the network call run off the main thread; every adapter and
            // view change is posted back with ThreadUtils.post.
            ThreadUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mPage = 1;
                    }
                    final int page = isRefresh ? 1 : mPage;
                    Map map = new HashMap<>();
                    map.put("pageSize", "10");
                    map.put("pageNum", String.valueOf(page));
                    // Order matters: later putAll calls overwrite equal keys, so filter parameters
                    // win over location parameters and searchText overrides both.
                    map.putAll(LocationJobService.getCommonParams());
                    map.putAll(mGroupBuyFilterView.getCommonParams());
                    map.put("searchText", getArguments().getString("searchText"));
                    // The callback reads the parsed response from its inherited result field
                    // rather than from the raw string s.
                    NetUtil.handleResultWithException("https://w.shop.example/MDD_API/DSP_API/dxGroupBuy/getAllGroupBuy", map, new SimpleHandleResultCallback(null) {
                        @Override
                        public void onSuccess(String s) throws Exception {
                            JSONObject userData = result.getJSONObject("userData");
                            // Server time is used, not the device clock, to decide which
                            // time-limited deals have already ended.
                            final long serverTime = userData.getLong("serverTime");

                            String data = result.getString("data");
                            List<GroupBuy> groupBuyList = NetUtil.analyzeList(data, GroupBuy.class);
                            // The count is taken before expired deals are removed, so a full page
                            // still allows load-more. For example, 10 returned with 3 expired
                            // shows 7 rows but pageCount stays 10 and loadMoreComplete is called.
                            final int pageCount = groupBuyList.size();

                            List<GroupBuy> deleteList = new ArrayList<>();

                            for (GroupBuy groupBuy : groupBuyList) {
                                if (groupBuy.isTimeLimit() && groupBuy.getLimitBuyTime() < serverTime) {
                                    deleteList.add(groupBuy);
                                }
                            }

                            // Removal is done after the loop because removing inside the for-each
                            // would throw ConcurrentModificationException.
                            groupBuyList.removeAll(deleteList);

                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPage = page + 1;
                                    if (isRefresh) {
                                        // On refresh the old rows, including any error notice, are
                                        // cleared before the new page is added.
                                        mAdapter.setNewData(null);
                                    }
                                    mAdapter.addData(groupBuyList);
                                    // A short page marks the end; with 6 rows returned, load-more
                                    // is ended.
                                    if (pageCount < 10) {
                                        mAdapter.loadMoreEnd(true);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    if (isRefresh) {
                                        // The countdown range is set to rows 0 through 10 because
                                        // the list is jumped back to the top just below.
                                        mFirstItemPosition = 0;
                                        mLastItemPosition = 10;
                                        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailOrCatchException() {
                            // Refresh failures keep the current list and only stop the indicator
                            // in onFinally; load-more failures switch the footer to its failed
                            // state.
                            if (!isRefresh) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.loadMoreFail();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFinally() {
                            // Runs after success or failure, so the indicator always stops and the
                            // list is shown even when the first request fails.
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshLayout.finishRefresh();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into the base fragment's EventBus registration, which onMessageEvent depends on.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case MessageEvent.EVENT_TYPE_RECEIVE_LOCATION:
                String key = messageEvent.getKey();
                // Location events carry the tag given to LocationJobService.start; events for
                // other keys are ignored.
                switch (key) {
                    case "SearchDetailGroupBuyFragment":
                        refreshData(true);
                        break;
                }
                break;

            case MessageEvent.EVENT_TYPE_UPDATE_SERVER_DATA:
                key = messageEvent.getKey();
                switch (key) {
                    case "time":
                        // Countdown work is skipped while the fragment is paused.
                        if (mIsResume) {
                            // 屏幕上可见的团购处理秒杀结束时间倒计时
                            List<GroupBuy> data = mAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Only time-limited rows inside the recorded visible range are
                                // checked: those whose end time has passed the server time are
                                // removed, the others are repainted with the "time" payload for a
                                // partial rebind.
                                if (data.get(i).isTimeLimit() && i >= mFirstItemPosition && i <= mLastItemPosition) {
                                    if (data.get(i).getLimitBuyTime() < ServerDataService.SERVER_TIME) {
                                        mAdapter.remove(i);
                                        // Removing shifts later rows down by one, so the index
                                        // steps back to revisit the same slot; removing row 3
                                        // moves the old row 4 into index 3.
                                        i--;
                                    } else {
                                        mAdapter.notifyItemChanged(i, "time");
                                    }
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The search text goes into the arguments because refreshData reads it from there on every
     * request.
     */
    public static SearchDetailGroupBuyFragment newInstance(String searchText) {
        SearchDetailGroupBuyFragment fragment = new SearchDetailGroupBuyFragment();
        Bundle args = new Bundle();
        args.putString("searchText", searchText);
        fragment.setArguments(args);
        return fragment;
    }
}
