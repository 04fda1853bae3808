/*
 * Shows a two-column grid of videos near the device's location, below a header that holds two
 * horizontal video strips and a distance selector, and each list is fed by its own request. Every
 * load builds its parameters and calls NetUtil on a ThreadUtils cached worker, then posts the
 * parsed list back to the main thread, where the adapters change and the page counters advance.
 * The grid needs a location fix: without one, initData shows a placeholder item whose prompt
 * starts the permission flow and LocationJobService, and the resulting location event triggers the
 * first load. Sequence counters discard replies made stale by a later refresh of the grid or the
 * focus strip, and a login event reloads the focus strip.
 */
package com.belrelor.vlog.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.britetix.util.LogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.activity.pay.CouponListActivity;
import com.belrelor.vlog.activity.pay.GroupBuyListActivity;
import com.belrelor.vlog.adapter.DiscoverFocusVideoListAdapter;
import com.belrelor.vlog.adapter.DiscoverNearVideoGridAdapter;
import com.belrelor.vlog.adapter.DiscoverRecommendVideoListAdapter;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.widget.adapter.CustomHLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private DiscoverNearVideoGridAdapter mAdapter;
    private DiscoverFocusVideoListAdapter mFocusAdapter;
    private DiscoverRecommendVideoListAdapter mRecommendAdapter;
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private View mHeaderLyt;
    private RecyclerView mFocusRv;
    private RecyclerView mRecommendRv;
    private PopupWindow mDistancePopup;
    private View mDistanceLyt;
    private TextView mDistanceTv;
    private View mDistanceType1Tv;
    private View mDistanceType2Tv;
    private View mDistanceType3Tv;
    /**
     * Next page number of the nearby grid, reset to 1 by a refresh and advanced after each
     * accepted reply. It is read and written both by the worker runnable and by the main-thread
     * callback.
     */
    private int mPage;
    /**
     * Next page number of the focus strip, kept the same way as mPage.
     */
    private int mFocusPage;
    /**
     * Search radius sent as the km parameter; it is 3, 5 or 10, set by initHeader and by the popup
     * options in onClick.
     */
    private int mDistance;
    /**
     * mNearSeq and mFocusSeq count refreshes, and replies carrying an older captured value are
     * ignored. For example, refresh A captures 1, a distance change bumps the counter to 2, and
     * A's late reply compares 1 with 2 and is dropped.
     */
    private int mNearSeq;
    private int mFocusSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout_ attributes are not resolved
        // against a container; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_discover, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The retry action reruns a full grid refresh, and that is what the error view from
        // refreshData offers after a failed refresh.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(view, new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
        // Loading stays visible until a grid refresh succeeds or initData shows the no-location
        // placeholder.
        mStatusViewHelper.showLoading();
        // initView must run first because initData binds load-more to mRecyclerView. initHeader,
        // called from initData, creates mDistanceLyt, which the no-location branch then hides.
        initView(view);
        initData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Spaces the two-column grid so the outer edges get the full spacing and the gap between
     * columns is two halves. With spacing 42px and spanCount 2, data position 0 gets left 42 and
     * right 21, and position 1 gets left 21 and right 42, so the middle gap is also 42; every item
     * gets 42 below.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpacing;
        public GridItemDecoration(int spacing) {
            mSpacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            int type = adapter.getItemViewType(position);
            // No spacing for the location tip item and the adapter's header, loading, footer and empty views
            if (type == 5 || type == 273 || type == 546 || type == 819 || type == 1365) {
                return;
            }
            // Positions are shifted past the header so the first video counts as column 0.
            int headerLayoutCount = adapter.getHeaderLayoutCount();
            position = position - headerLayoutCount;
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // With more than two spans, a middle column matches neither branch below and gets only
            // bottom spacing.
            int spanCount = layoutManager.getSpanCount();
            //0, 2, 4
            if (position % spanCount == 0) {
                outRect.left = mSpacing;
                outRect.right = (int)((float)mSpacing / 2F);
                //1, 3, 5
            } else if ((position+1) % spanCount == 0) {
                outRect.left = (int)((float)mSpacing / 2F);
                outRect.right = mSpacing;
            }
            outRect.bottom = mSpacing;
        }
    }

    /**
     * Spaces the horizontal header strips. The item at adapter position 0 gets left spacing and
     * every item gets right spacing, so spacing 42 gives 42 before the first item and 42 after
     * each item.
     */
    public class LinearItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpacing;
        public LinearItemDecoration(int spacing) {
            mSpacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            int type = adapter.getItemViewType(position);
            // No spacing for the adapter's header, loading, footer and empty views
            if (type == 273 || type == 546 || type == 819 || type == 1365) {
                return;
            }
            // This is the raw adapter position; the strip adapters get no header views in this
            // class.
            if (position == 0) {
                outRect.left = mSpacing;
            }
            outRect.right = mSpacing;
        }
    }

    /**
     * Sets up only the grid view itself; its adapter and layout manager are attached later in
     * initData. The same 14dp dimension serves every spacing and the popup offset.
     */
    private void initView(View rootView) {
        mRecyclerView = v(rootView, R.id.rv_video);
        mRecyclerView.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp)));
        RecyclerViewHelper.disableAnimator(mRecyclerView);
    }
    /**
     * Builds the grid adapter with its click, child-click and load-more handlers, inserts the
     * header, installs a 2-span layout manager, then starts the first loads of all three lists.
     */
    private void initData() {
        mAdapter = new DiscoverNearVideoGridAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole current data list and the tapped index go to VideoActivity; the cast
                // needs getData() to return an ArrayList.
                VideoActivity.start(getContext(), (ArrayList<Video>)mAdapter.getData(), position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A tap on the tv_loc child starts the permission check; once a fix arrives,
                    // onMessageEvent refreshes the grid.
                    case R.id.tv_loc:
                        checkPermissions();
                        break;
                }
            }
        });
        // Bound to mRecyclerView, so initView must already have run. A load-more calls
        // refreshData(false), which keeps both the page counter and the sequence number.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        // Called while the adapter is still empty, before any data arrives.
        mAdapter.disableLoadMoreIfNotFullPage();
        // Must come before setAdapter and before the no-location branch, which uses mDistanceLyt
        // created there.
        initHeader();
        mRecyclerView.setAdapter(mAdapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtils.test("itemtype = " + mAdapter.getItemViewType(position));
                // Full width by default: in this two-span grid the header, the type 5 placeholder
                // and the load-more footer each take a whole row, while videos pair up two per
                // row.
                int result = 2;
                int type = mAdapter.getItemViewType(position);
                // Video items take one column, everything else the full row
                if (type == 1) {
                    result = 1;
                }
                return result;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // The focus strip is fetched only for a logged-in user; otherwise it waits for the login
        // event in onMessageEvent.
        if (SPUtils.getBoolean("isLogin")) {
            refrehFocusData(true);
        }
        // Recommendations load whether or not the user is logged in or located; coordinates are
        // added only when known.
        refreshRecommendData(true);
        // Without a location the grid request is skipped. The header shows without the distance
        // selector, a single type 5 item stands in for the videos, and the content view replaces
        // the loading view. A later refreshData(true) clears the placeholder through
        // setNewData(null).
        if (LocationJobService.hasBeenLocation()) {
            refreshData(true);
        } else {
            mDistanceLyt.setVisibility(View.GONE);
            Video video = new Video();
            video.setItemType(5);
            mAdapter.addData(video);
            mStatusViewHelper.showContent();
        }
    }

    /**
     * EasyPermissions calls this method again once every permission of request code 1 is granted,
     * so the code in the builder below must stay 1. The check uses the application instance as its
     * context.
     */
    @AfterPermissionGranted(1)
    private void checkPermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(MDDApplication.getInstance(), perms)) {
            grantedPermissions();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, perms)
                    .setRationale(R.string.tips_permission_location)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .build());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // When both are granted, the annotated checkPermissions starts the job instead.
        if (!EasyPermissions.hasPermissions(MDDApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            grantedPermissions();
        }
    }

    /**
     * A denial leaves the placeholder item in place, and no request is made.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * This tag comes back as the key of the location event, and onMessageEvent refreshes the grid
     * only for that key.
     */
    private void grantedPermissions() {
        LocationJobService.start("DiscoverFragment");
    }

    /**
     * Builds the header once and adds it to the grid adapter, so mAdapter must already exist. The
     * header holds the focus strip, the recommendation strip and the distance selector; both
     * strips scroll horizontally and use a custom horizontal load-more view.
     */
    private void initHeader() {
        mHeaderLyt = LayoutInflater.from(getContext()).inflate(R.layout.view_header_discover, null);
        mFocusRv = v(mHeaderLyt, R.id.rv_focus);
        mFocusRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFocusRv.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp)));
        mFocusAdapter = new DiscoverFocusVideoListAdapter(null);
        mFocusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoActivity.start(getContext(), (ArrayList<Video>)mFocusAdapter.getData(), position);
            }
        });
        mFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_group_buy:
                        // Both buttons act on the vendor of the tapped item, identified by its
                        // bmsId.
                        GroupBuyListActivity.start(getContext(), mFocusAdapter.getItem(position).getBmsId());
                        break;
                    case R.id.tv_pay:
                        CouponListActivity.start(getContext(), mFocusAdapter.getItem(position).getBmsId(), mFocusAdapter.getItem(position).getVendorName());
                        break;
                }
            }
        });
        // A load-more here calls refrehFocusData(false), which continues from mFocusPage under the
        // current sequence number.
        mFocusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refrehFocusData(false);
            }
        }, mFocusRv);
        mFocusAdapter.setLoadMoreView(new CustomHLoadMoreView());
        mFocusRv.setAdapter(mFocusAdapter);

        mRecommendRv = v(mHeaderLyt, R.id.rv_recommend);
        mRecommendRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecommendRv.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp)));
        mRecommendAdapter = new DiscoverRecommendVideoListAdapter(null);
        mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoActivity.start(getContext(), (ArrayList<Video>)mRecommendAdapter.getData(), position);
            }
        });
        mRecommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshRecommendData(false);
            }
        }, mRecommendRv);
        mRecommendAdapter.setLoadMoreView(new CustomHLoadMoreView());
        mRecommendRv.setAdapter(mRecommendAdapter);

        // The selector tap is handled in this fragment's onClick, which opens the distance popup.
        mDistanceLyt = v(mHeaderLyt, R.id.lyt_distance, this);
        mDistanceTv = v(mHeaderLyt, R.id.tv_distance);
        // The label and mDistance start at 3, matching the first popup option, which
        // showDistancePopup marks as selected when it builds the popup.
        mDistanceTv.setText(String.format(Locale.getDefault(), getString(R.string.text_discover_distance_format), 3));
        mDistance = 3;
        mAdapter.addHeaderView(mHeaderLyt);
    }

    /**
     * The popup is built once and reused, so the chosen option stays marked between openings.
     */
    private void showDistancePopup() {
        if (mDistancePopup == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_discover_distance, null);
            mDistanceType1Tv = v(contentView, R.id.tv_type_1, this);
            mDistanceType1Tv.setSelected(true);
            mDistanceType2Tv = v(contentView, R.id.tv_type_2, this);
            mDistanceType3Tv = v(contentView, R.id.tv_type_3, this);
            // Created focusable, so it takes input focus while shown. Dismissing it clears the
            // selected state that onClick put on the selector.
            mDistancePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDistancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDistanceLyt.setSelected(false);
                }
            });
        }
        // The position is recomputed on every opening because the header may have scrolled since
        // the last one. The result is then moved 14dp left from the screen's right edge.
        int[] pos = calculatePopWindowPos(mDistanceLyt, mDistancePopup.getContentView());
        pos[0] -= getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        mDistancePopup.showAtLocation(mDistanceLyt, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    /**
     * Returns screen coordinates for the popup, right-aligned to the screen. The popup opens below
     * the anchor unless the space under the anchor is smaller than its measured height, in which
     * case it opens above. Example: screen height 1920, anchor top 1700 and height 100, popup
     * height 300 leaves 120 free pixels, so y = 1700 - 300 = 1400.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        // Measure specs of 0 mean UNSPECIFIED, so the content reports its natural size even before
        // it has ever been shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Handles the selector and the three popup options. Each option returns early if it is already
     * chosen, so picking the current radius again neither closes the popup nor refetches.
     * Otherwise it moves the selection, closes the popup, updates the label and mDistance, and
     * refreshes the grid from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_distance:
                mDistanceLyt.setSelected(true);
                showDistancePopup();
                break;
            case R.id.tv_type_1:
                if (mDistanceType1Tv.isSelected()) {
                    return;
                }
                mDistanceType1Tv.setSelected(true);
                mDistanceType2Tv.setSelected(false);
                mDistanceType3Tv.setSelected(false);
                mDistancePopup.dismiss();
                mDistanceTv.setText(String.format(Locale.getDefault(), getString(R.string.text_discover_distance_format), 3));
                mDistance = 3;
                refreshData(true);
                break;
            case R.id.tv_type_2:
                if (mDistanceType2Tv.isSelected()) {
                    return;
                }
                mDistanceType1Tv.setSelected(false);
                mDistanceType2Tv.setSelected(true);
                mDistanceType3Tv.setSelected(false);
                mDistancePopup.dismiss();
                mDistanceTv.setText(String.format(Locale.getDefault(), getString(R.string.text_discover_distance_format), 5));
                mDistance = 5;
                refreshData(true);
                break;
            case R.id.tv_type_3:
                if (mDistanceType3Tv.isSelected()) {
                    return;
                }
                mDistanceType1Tv.setSelected(false);
                mDistanceType2Tv.setSelected(false);
                mDistanceType3Tv.setSelected(true);
                mDistancePopup.dismiss();
                mDistanceTv.setText(String.format(Locale.getDefault(), getString(R.string.text_discover_distance_format), 10));
                mDistance = 10;
                refreshData(true);
                break;
        }
    }

    /**
     * Loads the focus strip with the same paging and sequence scheme as refreshData, ten items per
     * page. It has no location requirement; coordinates are sent only when known.
     */
    private void refrehFocusData(final boolean isRefresh) {
        if (isRefresh) {
            // Incremented on the calling thread before the worker starts, so a later refresh
            // invalidates every earlier reply still in flight.
            mFocusSeq++;
        }
        final int seq = mFocusSeq;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // The reset happens on the worker when the parameters are built, not on the
                    // calling thread.
                    mFocusPage = 1;
                }
                Map<String, String> map = new HashMap<>();
                map.put("pageNum", String.valueOf(mFocusPage));
                map.put("pageSize", "10");
                if (LocationJobService.hasBeenLocation()) {
                    map.put("latitude", LocationJobService.getLocLatitudeStr());
                    map.put("longitude", LocationJobService.getLocLongitudeStr());
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/video/getMyFocusVideo", map, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String status) throws Exception {
                        final List<Video> beanList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Incremented after success on the main thread. A failed load-more
                                // asks for the same page again. Results of a request started
                                // before a newer refresh are dropped.
                                if (seq != mFocusSeq) {
                                    return;
                                }
                                mFocusPage++;
                                if (isRefresh) {
                                    mFocusAdapter.setNewData(null);
                                }
                                mFocusAdapter.addData(beanList);
                                // An empty page ends load-more; in BaseQuickAdapter the true
                                // argument hides the end view.
                                if (beanList.size() > 0) {
                                    mFocusAdapter.loadMoreComplete();
                                } else {
                                    mFocusAdapter.loadMoreEnd(true);
                                }
                                // The label and the strip are hidden while the strip holds no
                                // items, for example after a refresh that returns an empty first
                                // page.
                                int visibility;
                                if (mFocusAdapter.getData().size() == 0) {
                                    visibility = View.GONE;
                                } else {
                                    visibility = View.VISIBLE;
                                }
                                v(mHeaderLyt, R.id.tv_label_focus).setVisibility(visibility);
                                mFocusRv.setVisibility(visibility);
                            }
                        });
                    }
                    @Override
                    public void onFail(String status, String errMsg) throws Exception {
                        // A failed refresh changes nothing on screen; only a failed load-more is
                        // reported, through the strip's footer.
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mFocusAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                    @Override
                    public void onCatchException(Exception e) {
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mFocusAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches ten recommended videos per request. No page number is sent, so every load-more
     * repeats the same parameters and appends whatever the reply holds; an empty reply ends
     * load-more.
     */
    private void refreshRecommendData(final boolean isRefresh) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pageSize", "10");
                if (LocationJobService.hasBeenLocation()) {
                    map.put("latitude", LocationJobService.getLocLatitudeStr());
                    map.put("longitude", LocationJobService.getLocLongitudeStr());
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/video/mustSeeVideo", map, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String status) throws Exception {
                        final List<Video> beanList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    mRecommendAdapter.setNewData(null);
                                }
                                mRecommendAdapter.addData(beanList);
                                if (beanList.size() > 0) {
                                    mRecommendAdapter.loadMoreComplete();
                                } else {
                                    mRecommendAdapter.loadMoreEnd(true);
                                }
                            }
                        });
                    }
                    @Override
                    public void onFail(String status, String errMsg) throws Exception {
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecommendAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                    @Override
                    public void onCatchException(Exception e) {
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecommendAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the nearby grid for the current radius, city and district. Without a location fix it
     * returns before touching any view, so the error view's retry also does nothing until a fix
     * exists.
     */
    private void refreshData(final boolean isRefresh) {
        if (!LocationJobService.hasBeenLocation()) {
            return;
        }
        if (isRefresh) {
            mNearSeq++;
        }
        final int seq = mNearSeq;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mPage = 1;
                }
                Map<String, String> map = new HashMap<>();
                map.put("pageNum", String.valueOf(mPage));
                // Forty per page, four times the strips' page size, to fill the two-column grid.
                map.put("pageSize", "40");
                map.put("latitude", LocationJobService.getLocLatitudeStr());
                map.put("longitude", LocationJobService.getLocLongitudeStr());
                map.put("addrCity", LocationJobService.LocCity);
                map.put("addrDistrict", LocationJobService.LocDistrict);
                map.put("km", String.valueOf(mDistance));
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/video/getNearVideo", map, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String status) throws Exception {
                        final List<Video> beanList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The page advances only after a successful response, on the main
                                // thread. A failed load-more therefore retries the same page. A
                                // refresh resets it to 1 before the request and leaves it at 2
                                // afterwards. Results of a request started before a newer
                                // refresh are dropped.
                                if (seq != mNearSeq) {
                                    return;
                                }
                                mPage++;
                                if (isRefresh) {
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Success shows the distance selector again, which initData hides
                                // while no location is known.
                                mDistanceLyt.setVisibility(View.VISIBLE);
                                if (beanList.size() > 0) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd(true);
                                }
                                // Replaces the loading or error view, and this also runs on a
                                // load-more reply.
                                mStatusViewHelper.showContent();
                            }
                        });
                    }
                    @Override
                    public void onFail(String status, String errMsg) throws Exception {
                        // A failed refresh shows the error view, whose retry runs
                        // refreshData(true); a failed load-more is reported through the grid's
                        // footer instead.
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
                    @Override
                    public void onCatchException(Exception e) {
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

    /**
     * Delivered on the main thread, so it can touch the adapters directly. A location event
     * refreshes the grid only when its key equals the tag passed in grantedPermissions; a login
     * event reloads the focus strip from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_RECEIVE_LOCATION:
                String key = event.getKey();
                switch (key) {
                    case "DiscoverFragment":
                        refreshData(true);
                        break;
                }
                break;
            case MessageEvent.EVENT_TYPE_LOGIN:
                refrehFocusData(true);
                break;
        }
    }
}
