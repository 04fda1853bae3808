/*
 * Shows a vertically paged feed of videos, one page at a time, and plays the current page with a
 * single shared player whose view is moved into whichever row becomes current. refreshData fetches
 * pages on a single-thread executor and posts results to the main thread into the adapter. A snap
 * or layout pass then calls obtainVideoView, which re-hosts the player view and goes through
 * checkGuide and checkNetStatus before startVideo can run. Playback stats gathered from player
 * progress events are recorded on the next startVideo. EventBus messages update likes, remove
 * rows, switch the browsing area or reload after a location fix.
 */
package com.belrelor.vlog.fragment;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.StayConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.blankj.utilcode.util.LogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.helper.CommonVideoHelper;
import com.belrelor.common.helper.NetHelper;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.common.widget.CommonRefreshLayout;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.dialog.LocationDialogActivity;
import com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity;
import com.belrelor.vlog.adapter.video.HomeVideoListAdapter;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.fragment.dialog.GuideDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.search.SearchActivity;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.viewmodel.MainViewModel;
import com.belrelor.vlog.widget.HomeRefreshLayoutHeader;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the rationale callback for the location permission request and as the click listener
 * for the location label, search icon and event icon.
 */
public class HomeFragment extends BaseFragment implements EasyPermissions.RationaleCallbacks, View.OnClickListener {

    /**
     * Holds the feed rows, the current index that marks which row hosts the player, and the
     * auto-play status that checkNetStatus reads as 0 (ask), 1 (play) or -1 (declined).
     */
    private HomeVideoListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Kept as a field because the snap helper and refreshData both use it, to find the fully
     * visible row and to scroll back to the top.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private CommonRefreshLayout mRefreshLayout;

    /**
     * Obtained from the activity's ViewModelProvider, so its LiveData is shared with the activity;
     * it is null until onViewCreated reaches that line.
     */
    private MainViewModel mViewModel;
    private ViewHelper.StatusViewHelper mStatusViewHelper;

    private TextView mLocTv;
    private View mEventGroupIv;

    /**
     * Filled from "userData.userid" on each successful first-page load and sent as the userid
     * header for next-page requests while not logged in; it stays empty until the first refresh
     * succeeds.
     */
    private String mUserId = "";
    /**
     * Pending play record: a video id of 0 means nothing is pending. The progress handler fills
     * all three values, and startVideo flushes them to RecordOperationHelper and zeroes them.
     */
    private long mPlayVideoId;
    private int mPlayVideoDuration;
    private int mPlayVideoLength;

    /**
     * A single video view reused by every row; it is created lazily in obtainVideoView and bound
     * to the player only once.
     */
    private TXCloudVideoView mTxCloudVideoView;
    private TXVodPlayer mTXVodPlayer;
    /**
     * resumeVideo restarts from the URL when this is 4, and onShow skips auto-resume when it is
     * 10.
     */
    private int mPlayState = 4; //1：播放中，2：恢复播放，4：停止，10：手动暂停

    /**
     * The row currently hosting the player, plus its cover and play icon; obtainVideoView restores
     * the old row's cover before switching to a new row.
     */
    private View mItemView;
    private View mCoverIv;
    private View mPlayIv;

    /**
     * True from onHide until onShow. Playback can still begin while hidden, because delayed guide
     * or network checks may call startVideo, so several player events pause again when this is
     * set.
     */
    private boolean mIsHide;
    /**
     * Read once from preferences when the fragment is constructed, so the guide shows at most once
     * while the stored flag stays true.
     */
    private boolean mIsShowedGuide = SPUtils.getBoolean("isShowGuide", false);

    /**
     * Set after a refresh that returned rows, so the next layout pass attaches the player to row 0
     * even though the listener's first-layout flag is already used up.
     */
    private boolean mIsRefreshLayout = false;
    /**
     * Makes NetUtil.userOnline run only on the first refresh of this fragment instance.
     */
    private boolean isOnlineUser;

    /**
     * Slides the event icon back in. toggleEvent schedules it 5000 ms after the icon is hidden and
     * cancels any pending run on every toggle.
     */
    private Runnable mToggleEventRunnable = new Runnable() {
        @Override
        public void run() {
            toggleEvent(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The status view's retry action reloads the first page and checks the event state again.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(view, new Runnable() {
            @Override
            public void run() {
                refreshData(true);
                if (null != mViewModel) {
                    mViewModel.checkEvent();
                }
            }
        });
        // The loading state lasts until refreshData posts either showContent on success or
        // showError on a failed first-page load.
        mStatusViewHelper.showLoading();

        // initView must run before initData, because initData registers load-more on mRecyclerView
        // and sets the adapter on it.
        initView(view);
        initData();

        mViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // The first value calls toggleEvent(true, false): the icon is hidden and slides in 5000 ms
        // later. Later values call toggleEvent(false, false), which shows it at once. When
        // activities are closed, toggleEvent returns early and the icon is hidden here.
        mViewModel.getIsOpenActivitys().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            boolean isInit = true;
            @Override
            public void onChanged(Boolean isOpenActivitys) {
                toggleEvent(isInit, false);
                isInit = false;
                if (!isOpenActivitys) {
                    mEventGroupIv.setVisibility(View.GONE);
                }
            }
        });
        // Initial mute follows the ringer mode in initData; a volume key press reported through
        // the shared model turns sound on for the player.
        mViewModel.getIsPressVolumeBtn().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPressVolumeBtn) {
                if (isPressVolumeBtn && null != mTXVodPlayer) {
                    mTXVodPlayer.setMute(false);
                }
            }
        });

        // A right swipe opens the business page of the current video; the item is null-checked
        // since the list may be empty.
        // The feed is wrapped, not the fragment's root: a wrapper in the root's place stays over the
        // other tabs (and takes their touches) once this one is hidden.
        SmartSwipe.wrap(view.findViewById(R.id.multipleStatusView)).addConsumer(new StayConsumer())
                .enableRight()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        Video info = mAdapter.getItem(mAdapter.getIndex());
                        if (getContext() != null && info != null) {
                            BusinessActivity.start(getContext(), info.getBmsId());
                        }
                    }
                });
    }

    /**
     * Binds the location label, search icon and pull-to-refresh, and sets up the list as a pager
     * whose snap and layout callbacks decide which row gets the player.
     */
    private void initView(View lyt) {
        v(lyt, R.id.lyt_loc, HomeFragment.this);
        mLocTv = v(lyt, R.id.tv_loc);
        // Shows the district known at creation; the location event and area change update it
        // later.
        mLocTv.setText(LocationJobService.LocDistrict);
        v(lyt, R.id.iv_search, HomeFragment.this);

        mRefreshLayout = v(lyt, R.id.srl);
        mRefreshLayout.setRefreshHeader(new HomeRefreshLayoutHeader(getContext()));
        mRefreshLayout.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });

        mRecyclerView = v(lyt, R.id.rv);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // findSnapView runs when a scroll settles, so this override detects a page change at that
        // moment. findFirstCompletelyVisibleItemPosition returns -1 when no row is fully shown,
        // and the range check drops that case. The check against the current index avoids
        // re-hosting the player on repeated calls for the same page. For example, settling from
        // row 2 onto row 3 stops playback, sets index 3, and then moves the player into row 3.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                LogUtils.v("findSnapView");
                View view = super.findSnapView(layoutManager);
                if (null != view) {
                    int index = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    LogUtils.v("findSnapView index = " + index);
                    if (index >= 0 && index < mAdapter.getData().size() && index != mAdapter.getIndex()) {
                        stopVideo();

                        // The index must be set before obtainVideoView, because the chain that
                        // follows it reads getIndex to choose the URL in startVideo.
                        mAdapter.setIndex(index);
                        obtainVideoView(view);
                    }
                }
                return view;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Covers the cases where no snap happens: the very first layout, and the layout after a
        // refresh that moved back to row 0. findViewHolderForLayoutPosition returns null when that
        // row isn't laid out, for example while the list is still empty; the first-layout flag is
        // consumed anyway, and later attachment relies on mIsRefreshLayout.
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            boolean isInit = false;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.v("onLayoutChange");
                if (!isInit || mIsRefreshLayout) {
                    if (!isInit) {
                        LogUtils.v("onLayoutChange isInit");
                    }
                    else {
                        LogUtils.v("onLayoutChange isRefresh");
                    }

                    isInit = true;
                    mIsRefreshLayout = false;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(mAdapter.getIndex());
                    if (null != holder) {
                        obtainVideoView(holder.itemView);
                    }
                }
            }
        });
        // Pauses Glide image requests while dragging or settling and resumes them at idle. At
        // idle, when the list is non-empty and can't scroll further down, it shows an end-of-feed
        // dialog whose confirm button opens the area picker.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isLoadEnd = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtils.v("SCROLL_STATE_IDLE");
                        Glide.with(MDDApplication.getInstance()).resumeRequests();
                        if (!mRecyclerView.canScrollVertically(1) && mAdapter.getData().size() > 0) {
                            // isLoadEnd keeps the end dialog from stacking on repeated idle
                            // events; the dialog's dismiss runnable clears the flag.
                            if (!isLoadEnd) {
                                isLoadEnd = true;
                                new AlertDialogFragment.Builder(getFragmentManager())
                                        .setContent(MDDApplication.getInstance().getString(R.string.tips_home_video_load_end))
                                        .setOnConfirmClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showLocationDialog();
                                            }
                                        }).show().setDismissRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoadEnd = false;
                                    }
                                });
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.v("SCROLL_STATE_DRAGGING");
                        Glide.with(MDDApplication.getInstance()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.v("SCROLL_STATE_SETTLING");
                        Glide.with(MDDApplication.getInstance()).pauseRequests();
                        break;
                }
            }
        });
        RecyclerViewHelper.disableAnimator(mRecyclerView);

        // The event icon also routes its taps to onClick.
        mEventGroupIv = v(lyt, R.id.iv_event_group, HomeFragment.this);
    }

    /**
     * Schedules the check that can start playback for a newly hosted row. On first use, the flag
     * is saved at once, and 1000 ms later the screen positions of two placeholder views in the row
     * go to the guide dialog; the network check runs after the dialog is dismissed, or right away
     * if showDialog returns null. Otherwise the network check runs after 200 ms.
     */
    private void checkGuide(View itemView) {
        if (!mIsShowedGuide) {
            mIsShowedGuide = true;
            SPUtils.put("isShowGuide", true);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] locKm = new int[2];
                    v(itemView, R.id.space_holder_distance).getLocationOnScreen(locKm);
                    int[] locGroupBuy = new int[2];
                    v(itemView, R.id.space_holder_groupbuy).getLocationOnScreen(locGroupBuy);
                    GuideDialogFragment dialogFragment = GuideDialogFragment.showDialog(getFragmentManager(), locKm, locGroupBuy, mViewModel.getAddLocation());
                    if (null != dialogFragment) {
                        dialogFragment.setDismissRunnable(new Runnable() {
                            @Override
                            public void run() {
                                checkNetStatus();
                            }
                        });
                    } else {
                        checkNetStatus();
                    }
                }
            }, 1000);
        }
        else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkNetStatus();
                }
            }, 200);
        }
    }

    /**
     * Acts on the adapter's auto-play status: 1 starts playback, -1 does nothing, and 0 asks
     * first. Confirming the dialog sets status 1 and starts playback; it also saves the current
     * time under "videoNetStatusJudgeTime" when the radio button is checked, and removes that key
     * otherwise. Cancelling sets -1, so later pages don't ask again and onShow won't auto-resume.
     */
    private void checkNetStatus() {
        int status = mAdapter.getAutoPlayStatus();
        switch (status) {
            case 0:
                View view = getLayoutInflater().inflate(R.layout.view_dialog_video_net_status, null);
                final RadioButton radioButton = v(view, R.id.rb);
                new AlertDialogFragment.Builder(getFragmentManager())
                        .setContentView(view)
                        .setConfirmStr(getString(R.string.text_video_net_status_dialog_play))
                        .setOnConfirmClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (radioButton.isChecked()) {
                                    SPUtils.put("videoNetStatusJudgeTime", TimeUtils.getNowMills());
                                } else {
                                    SPUtils.remove("videoNetStatusJudgeTime");
                                }
                                mAdapter.setAutoPlayStatus(1);
                                startVideo();
                            }
                        })
                        .setCancelStr(getString(R.string.text_video_net_status_dialog_stop))
                        .setOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAdapter.setAutoPlayStatus(-1);
                            }
                        }).show();
                break;
            case 1:
                startVideo();
                break;
            case -1:
                break;
        }
    }

    /**
     * Moves the shared player view into itemView's video container and makes that row current. Any
     * playback is stopped first, so mPlayState is 4. The previous row gets its cover back, and its
     * play icon is hidden when auto-play is on. The method ends with checkGuide, which may start
     * playback after a delay.
     */
    private void obtainVideoView(View itemView) {
        stopVideo();

        if (null != mItemView) {
            if (null != mCoverIv) {
                mCoverIv.setVisibility(View.VISIBLE);
            }
            if (null != mPlayIv) {
                if (mAdapter.getAutoPlayStatus() == 1) {
                    mPlayIv.setVisibility(View.GONE);
                }
            }
        }
        mItemView = itemView;

        // Without a context the method returns here with mItemView already switched but no view
        // attached; the next snap or layout pass tries again.
        if (null == mTxCloudVideoView) {
            if (getContext() == null) {
                return;
            }
            mTxCloudVideoView = new TXCloudVideoView(getContext());
            mTXVodPlayer.setPlayerView(mTxCloudVideoView);
        }
        // A View can have only one parent, so the player view is removed from the old row before
        // addView; otherwise addView throws IllegalStateException.
        ViewGroup parent = (ViewGroup)(mTxCloudVideoView.getParent());
        if (null != parent) {
            parent.removeView(mTxCloudVideoView);
        }
        // Reset because the decoder-start handler may have switched to full-fill for a previous
        // portrait video.
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        ((ViewGroup) v(mItemView, R.id.lyt_video_view)).addView(mTxCloudVideoView);

        mCoverIv = v(mItemView, R.id.iv_cover);
        mPlayIv = v(mItemView, R.id.iv_play);
        // With auto-play off (0 or -1) the play icon stays visible. A tap then reaches
        // resumeVideo, which calls startVideo because the state is 4.
        mPlayIv.setVisibility(mAdapter.getAutoPlayStatus() == 1 ? View.GONE : View.VISIBLE);

        checkGuide(itemView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_loc:
                showLocationDialog();
                break;
            case R.id.iv_search:
                if (null != getActivity()) {
                    SearchActivity.start(getActivity());
                }
                break;
            case R.id.iv_event_group:
                toggleEvent(true);
                break;
        }
    }

    /**
     * Shorthand with isShow true. A click passes true to slide the icon out; the delayed runnable
     * passes false to slide it back in.
     */
    private void toggleEvent(boolean isAnim) {
        toggleEvent(isAnim, true);
    }

    /**
     * Does nothing unless activities are open. With isShow false it only sets visibility:
     * isLeftToRight hides the icon, otherwise it shows it. With isShow true it animates:
     * isLeftToRight slides the icon left off its edge, otherwise it slides the icon in from the
     * left. Every isLeftToRight call also schedules mToggleEventRunnable for 5000 ms. So a tap
     * hides the icon, and it returns 5 seconds later.
     */
    private void toggleEvent(boolean isLeftToRight, boolean isShow) {
        if (null == mViewModel || (null == mViewModel.getIsOpenActivitys() || !mViewModel.getIsOpenActivitys().getValue())) {
            return;
        }
        // Only one return of the icon is pending at a time; each toggle replaces the earlier
        // schedule.
        ThreadUtils.removeCallbacks(mToggleEventRunnable);

        if (isLeftToRight && mViewModel.getIsOpenActivitys().getValue()) {
            ThreadUtils.postDelayed(mToggleEventRunnable, 5000);
        }

        if (!isShow) {
            if (isLeftToRight) {
                mEventGroupIv.setVisibility(View.GONE);
            }
            else if (mViewModel.getIsOpenActivitys().getValue()) {
                mEventGroupIv.setVisibility(View.VISIBLE);
            }
        }
        else {
            // getResources below needs the fragment added; once removed it is not detached.
            if (!isAdded()) {
                return;
            }

            // The system's short animation duration is used for both slides.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            if (isLeftToRight) {
                if (mViewModel.getIsOpenActivitys().getValue()) {
                    // A TranslateAnimation only moves the drawing, not the view. Without setting
                    // GONE at the end, the icon would reappear in place once the slide finished.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, -mEventGroupIv.getWidth(), 0, 0);
                    translateAnimation.setDuration(shortAnimTime);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mEventGroupIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEventGroupIv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mEventGroupIv.startAnimation(translateAnimation);
                }
            }
            else {
                if (mViewModel.getIsOpenActivitys().getValue()) {
                    // Starts one icon width to the left and ends in place; visibility is set at
                    // the start so the slide is drawn.
                    TranslateAnimation translateAnimation = new TranslateAnimation(-mEventGroupIv.getWidth(), 0, 0, 0);
                    translateAnimation.setDuration(shortAnimTime);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mEventGroupIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mEventGroupIv.startAnimation(translateAnimation);
                }
            }
        }
    }

    /**
     * Builds the player and adapter, wires player events, tap gestures and paging, then asks for
     * location permission after 500 ms.
     */
    private void initData() {
        mTXVodPlayer = new TXVodPlayer(getActivity());
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                switch (i) {
                    // The first frame hides the cover so video shows through. This event, prepared
                    // and progress each pause again when hidden, since playback may start while
                    // the fragment is not visible.
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:

                        if (null != mCoverIv) {
                            mCoverIv.setVisibility(View.GONE);
                        }
                        if (mIsHide) {
                            pauseVideo();
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                        if (mIsHide) {
                            pauseVideo();
                        }
                        break;
                    // Portrait sources fill the screen. For example, 720x1280 has width below
                    // height and switches to full-fill, while 1280x720 keeps adjusted resolution.
                    // Zero dimensions are skipped.
                    case TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER:
                        if (txVodPlayer.getWidth() != 0 && txVodPlayer.getHeight() != 0) {
                            if (txVodPlayer.getWidth() < txVodPlayer.getHeight()) {
                                txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                            }
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        if (mIsHide) {
                            pauseVideo();
                        }
                        // Stats are updated on the main thread, in order with startVideo's reset.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The index is bounds-checked because the list may change
                                // meanwhile.
                                float currentPlaybackTime = mTXVodPlayer.getCurrentPlaybackTime();
                                float videoDuration = mTXVodPlayer.getDuration();
                                // A zero duration means nothing is loaded yet, and the stats are
                                // skipped.
                                if (videoDuration != 0 && mAdapter.getIndex() < mAdapter.getData().size() && mAdapter.getIndex() >= 0) {
                                    mPlayVideoId = mAdapter.getItem(mAdapter.getIndex()).getId();

                                    // Keeps the furthest position reached. Because looping is on,
                                    // the position drops back near 0 after each loop; after
                                    // reaching 14.7 the stored value stays 14 even when progress
                                    // later reports 2.0. Values are truncated to int.
                                    if (mPlayVideoDuration < currentPlaybackTime) {
                                        mPlayVideoDuration = (int) currentPlaybackTime;
                                    }
                                    mPlayVideoLength = (int) videoDuration;
                                }
                            }
                        });

                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        // Hardware decoding, a cache folder (only when a context exists) capped at 50 items, and
        // looping, so each video repeats until the page changes.
        mTXVodPlayer.enableHardwareDecode(true);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        if (getContext() != null) {
            mPlayConfig.setCacheFolderPath(FileUtil.getCacheDirPath(getContext()));
        }
        mPlayConfig.setMaxCacheItems(50);
        mTXVodPlayer.setConfig(mPlayConfig);
        mTXVodPlayer.setLoop(true);

        // Sound starts muted unless the ringer mode is normal, and also when no AudioManager is
        // returned.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mTXVodPlayer.setMute(audioManager == null || audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);

        // The adapter starts with no data; the first refreshData fills it.
        mAdapter = new HomeVideoListAdapter(null);
        if (BeanHelper.checkVideoNetStatus()) {
            mAdapter.setAutoPlayStatus(1);
        }
        // Gestures act on the row at getIndex. A single tap pauses and marks a manual pause (state
        // 10), so onShow won't resume; a tap while paused resumes. A double tap likes only when
        // the video isn't already liked. A long press opens the report dialog for the video.
        mAdapter.setGestureDetector(new GestureDetector(MDDApplication.getInstance(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTXVodPlayer.isPlaying()) {
                    mPlayState = 10; //用户主动暂停
                    pauseVideo();
                } else {
                    resumeVideo();
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mAdapter.getItem(mAdapter.getIndex()).isUserLike()) {
                    mAdapter.like(mAdapter.getItem(mAdapter.getIndex()).getId());
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ReportVideoDialogActivity.start(getContext(), mAdapter.getItem(mAdapter.getIndex()).getId());
            }
        }));
        // The empty-feed message is styled through a theme wrapper, since the view is built in
        // code.
        TextView textView = new TextView(new ContextThemeWrapper(getContext(), R.style.text_white_12sp));
        textView.setText(getString(R.string.tips_home_video_empty));
        textView.setGravity(Gravity.CENTER);
        mAdapter.setEmptyView(textView);
        // Paging loads the next page through refreshData(false); with a pre-load number of 3, the
        // request fires 3 rows before the end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);

        // The permission request is delayed by 500 ms; each outcome path eventually calls
        // refreshData(true).
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 500);
    }

    /**
     * Passes the current target city and district; both are null while the feed follows device
     * location.
     */
    private void showLocationDialog() {
        LocationDialogActivity.start(getContext(), LocationJobService.sTargetCity, LocationJobService.sTargetDistrict);
    }

    /**
     * EasyPermissions calls this method again after request code 1 is fully granted. The second
     * call then finds the permissions held and starts the location job.
     */
    @AfterPermissionGranted(1)
    private void checkPermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(MDDApplication.getInstance(), perms)) {
            grantedPermissions();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, perms)
                            .setRationale(R.string.tips_permission_location)
                            .setPositiveButtonText(R.string.tips_permission_confirm)
                            .setNegativeButtonText(R.string.tips_permission_cancel)
                            .build()
            );
        }
    }

    @Override
    public void onRationaleAccepted(int i) {
        LogUtils.v("onRationaleAccepted");
    }

    /**
     * Declining the rationale still loads the feed, using whatever location values
     * LocationJobService holds.
     */
    @Override
    public void onRationaleDenied(int i) {
        LogUtils.v("onRationaleDenied");
        refreshData(true);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        LogUtils.v("onPermissionsGranted");
        // When both are granted, the annotated checkPermissions starts the job instead.
        if (!EasyPermissions.hasPermissions(MDDApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            grantedPermissions();
        }
    }

    /**
     * Denial still loads the feed without a new location fix.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        LogUtils.v("onPermissionsDenied");
        refreshData(true);
    }

    /**
     * The key passed here matches the EVENT_TYPE_RECEIVE_LOCATION key that onMessageEvent reloads
     * on. When the start result isn't 1, the feed is reloaded right away.
     */
    private void grantedPermissions() {
        int result = LocationJobService.start("HomeFragment");
        if (result != 1) {
            refreshData(true);
        }
    }

    /**
     * Runs each request on a single-thread executor, so requests run one after another. isRefresh
     * loads the first page, sending location and area parameters. Otherwise it loads the next
     * page, sending a userid header: the logged-in id, or the id returned by the last first-page
     * load. UI changes are posted to the main thread.
     */
    private void refreshData(boolean isRefresh) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {

                if (isRefresh && !isOnlineUser) {
                    isOnlineUser = true;
                    NetUtil.userOnline();
                }
                Map<String, String> map = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                String url;
                if (isRefresh) {
                    map.put("latitude", LocationJobService.getLocLatitudeStr());
                    map.put("longitude", LocationJobService.getLocLongitudeStr());

                    String addCity;
                    String addDistrict;
                    // isInArea is "1" when no target area is set, or when the target matches the
                    // device city and district exactly. For example, the same city with a
                    // different district gives "0".
                    if (null == LocationJobService.sTargetCity || null == LocationJobService.sTargetDistrict) {
                        addCity = LocationJobService.LocCity;
                        addDistrict = LocationJobService.LocDistrict;
                        map.put("isInArea", "1");
                    } else {
                        addCity = LocationJobService.sTargetCity;
                        addDistrict = LocationJobService.sTargetDistrict;
                        map.put("isInArea", addCity.equals(LocationJobService.LocCity) && addDistrict.equals(LocationJobService.LocDistrict) ? "1" : "0");
                    }

                    map.put("addr_city", addCity);
                    map.put("addr_district", addDistrict);

                    url = "https://api.example/MDD_API/DSP_API/video/getVideoList";
                } else {
                    if (SPUtils.getBoolean("isLogin")) {
                        headers.put("userid", String.valueOf(DataUtil.getUserId()));
                    } else {
                        headers.put("userid", mUserId);
                    }
                    url = "https://api.example/MDD_API/DSP_API/video/getNextVideo";
                }
                // On success, a first-page load replaces the rows; when rows came back it resets
                // to index 0, scrolls to the top and sets mIsRefreshLayout. A later page appends
                // its rows. Null entries are dropped before either. An empty page ends paging with
                // loadMoreEnd(true).
                NetUtil.handleResultWithException(url, map, headers, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        if (isRefresh) {
                            mUserId = result.getJSONObject("userData").getString("userid");
                        }
                        final List<Video> beanList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        for (Iterator<Video> it = beanList.iterator(); it.hasNext(); ) {
                            if (null == it.next()) {
                                it.remove();
                            }
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showContent();
                                if (isRefresh) {
                                    mAdapter.setNewData(beanList);
                                    if (beanList.size() > 0) {
                                        mAdapter.setIndex(0);
                                        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                                        mIsRefreshLayout = true;
                                    }
                                } else {
                                    mAdapter.addData(beanList);
                                }
                                if (beanList.size() > 0) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        });
                    }

                    // A failed first-page load shows the error view, whose retry reloads; a failed
                    // next page marks load-more as failed so it can be retried.
                    @Override
                    public void onFailOrCatchException() {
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

                    // Stops the pull-to-refresh spinner whichever way the request ended.
                    @Override
                    public void onFinally() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.finishRefresh();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Delivered on the main thread. Login re-reads like status, and logout clears like and foot
     * flags with a "like" payload. Video updates change or remove the first row matching the id. A
     * location fix keyed "HomeFragment" updates the label and reloads. An area change switches the
     * target area and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Map<String, Object> datas = event.getDatas();
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_LOGIN:
                LogUtils.v("EVENT_TYPE_LOGIN");
                refreshVideoStatusAfterLogin();
                break;
            case MessageEvent.EVENT_TYPE_LOGOUT:
                LogUtils.v("EVENT_TYPE_LOGOUT");
                for (Video bean : mAdapter.getData()) {
                    bean.setIsUserLike(0);
                    bean.setIsUserFoot(0);
                }
                mAdapter.notifyItemRangeChanged(0, mAdapter.getData().size(), "like");
                break;
            case MessageEvent.EVENT_TYPE_UPDATE_VIDEO: {
                // The map must hold the id as a Long, since the cast unboxes it directly to long.
                final long videoId = (long) datas.get("videoId");
                switch (event.getKey()) {
                    case "like":
                        if (mAdapter.getData().size() == 0) {
                            return;
                        }
                        final int isUserLike = (int) datas.get("isUserLike");
                        final int likeTimes = (int) datas.get("likeTimes");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The id search and the row update run on the main thread. Only
                                // the first match is changed.
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    if (mAdapter.getItem(i).getId() == videoId) {
                                        final int finalIndex = i;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.getItem(finalIndex).setIsUserLike(isUserLike);
                                                mAdapter.getItem(finalIndex).setLikeTimes(likeTimes);
                                                // The "likeWithAnim" payload goes out only when the
                                                // new state is liked; unliking sends the plain
                                                // "like" payload.
                                                mAdapter.notifyItemChanged(finalIndex, isUserLike == 1 ? "likeWithAnim" : "like");
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                    // Only the first row with the matching id is removed, by its index found in
                    // the same main-thread pass.
                    case "delVideo":
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    if (mAdapter.getItem(i).getId() == videoId) {
                                        final int index = i;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.remove(index);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                }
                break;
            }
            case MessageEvent.EVENT_TYPE_RECEIVE_LOCATION: {
                switch (event.getKey()) {
                    case "HomeFragment":
                        mLocTv.setText(LocationJobService.LocDistrict);
                        refreshData(true);
                        break;
                }
                break;
            }
            // When isLoc is true, the target area is cleared so refreshData follows the device
            // location and the label shows the device district. Otherwise the chosen city and
            // district become the target. Playback stops before the reload, so the next page
            // starts from state 4.
            case MessageEvent.EVENT_TYPE_CHANGE_AREA:
                boolean locationDialog = (boolean) datas.get("isLoc");
                String city = String.valueOf(datas.get("city"));
                String district = String.valueOf(datas.get("district"));
                LocationJobService.sTargetCity = locationDialog ? null : city;
                LocationJobService.sTargetDistrict = locationDialog ? null : district;
                mLocTv.setText(locationDialog ? LocationJobService.LocDistrict : district);
                stopVideo();
                mRefreshLayout.autoRefresh();
                refreshData(true);
                break;
        }
    }

    /**
     * After login, posts every loaded video id as a JSON array to the interaction endpoint on a
     * cached executor. It then copies each returned like and foot flag onto the matching row and
     * refreshes rows that are now liked. Each status is removed once matched, so later rows search
     * fewer entries. A non-2xx response throws, and any exception is only printed.
     */
    private void refreshVideoStatusAfterLogin() {
        if (mAdapter.getData().size() == 0) {
            return;
        }
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();

                    JSONArray jsonArray = new JSONArray();
                    for (Video bean : mAdapter.getData()) {
                        jsonArray.put(bean.getId());
                    }
                    json.put("video_ids", jsonArray);
                    Request request = new Request.Builder()
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                            .url("https://api.example/MDD_API/DSP_API/user/watchVideoInteractive")
                            .build();
                    // Common headers are added one at a time; each pass rebuilds the request with
                    // one more header.
                    Map<String, String> map = MDDApplication.getInstance().getCommonHeader("https://api.example/MDD_API/DSP_API/user/watchVideoInteractive");
                    if (null != map) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            request = request.newBuilder().addHeader(entry.getKey(), entry.getValue()).build();
                        }
                    }
                    Response response = NetHelper.getOkHttpClient().newCall(request).execute();
                    if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                    NetUtil.handleResult(response.body().string(), new SimpleHandleResultCallback(getContext()) {
                        @Override
                        public void onSuccess(String data) throws Exception {
                            List<VideoStatus> beanList = NetUtil.analyzeList(result.getString("data"), VideoStatus.class);
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                for (Iterator<VideoStatus> it = beanList.iterator(); it.hasNext(); ) {
                                    VideoStatus bean = it.next();
                                    if (mAdapter.getItem(i).getId() == bean.getVideoId()) {
                                        mAdapter.getItem(i).setIsUserLike(bean.getIsLike());
                                        mAdapter.getItem(i).setIsUserFoot(bean.getIsDk());
                                        if (mAdapter.getItem(i).isUserLike()) {
                                            final int index = i;
                                            ThreadUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.notifyItemChanged(index, "like");
                                                }
                                            });
                                        }
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * First flushes the previous video's play record, so stats are saved once per start. It then
     * plays the current row's transcoded URL, or the original URL when that is empty, after
     * passing it through CommonVideoHelper.encryptUrl. The play icon is hidden even when the index
     * is out of range and nothing plays.
     */
    public void startVideo() {

        if (mPlayVideoId != 0) {
            RecordOperationHelper.recordVideoPlay(mPlayVideoId, mPlayVideoDuration, mPlayVideoLength);

            mPlayVideoId = 0;
            mPlayVideoDuration = 0;
            mPlayVideoLength = 0;
        }

        LogUtils.v("startVideo");
        if (null != mPlayIv) {
            mPlayIv.setVisibility(View.GONE);
        }
        if (mAdapter.getIndex() < 0 || mAdapter.getIndex() >= mAdapter.getData().size()) {
            return;
        }

        if (null == mTXVodPlayer) {
            return;
        }
        String videoUrl = mAdapter.getItem(mAdapter.getIndex()).getCloudFileTranscode30Url();
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = mAdapter.getItem(mAdapter.getIndex()).getCloudFileUrl();
        }
        videoUrl = CommonVideoHelper.encryptUrl(videoUrl);
        mTXVodPlayer.startPlay(videoUrl);
        mPlayState = 1;
    }

    /**
     * Stops both view and player and sets state 4, so the next resumeVideo restarts from the URL
     * instead of resuming.
     */
    public void stopVideo() {
        LogUtils.v("stopVideo");
        if (null != mTxCloudVideoView) {
            mTxCloudVideoView.stop(false);
        }
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(false);
            mPlayState = 4;
        }
    }

    /**
     * Leaves mPlayState unchanged, so a pause from onHide keeps state 1 and onShow resumes; a tap
     * pause sets 10 before calling this.
     */
    public void pauseVideo() {
        LogUtils.v("pauseVideo");
        if (null != mPlayIv) {
            mPlayIv.setVisibility(View.VISIBLE);
        }

        if (null != mTxCloudVideoView) {
            mTxCloudVideoView.onPause();
        }
        if (null != mTXVodPlayer) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * When the state is 4 it calls startVideo, which records stats and loads the URL again.
     * Otherwise it resumes in place and sets state 2; for example, a manual pause (10) followed by
     * a tap becomes 2.
     */
    public void resumeVideo() {
        LogUtils.v("resumeVideo");
        if (null != mPlayIv) {
            mPlayIv.setVisibility(View.GONE);
        }

        if (null != mTxCloudVideoView) {
            mTxCloudVideoView.setVisibility(View.VISIBLE);
        }
        if (null != mTXVodPlayer && mPlayState == 4) {
            startVideo();
        }
        else {
            if (null != mTxCloudVideoView) {
                mTxCloudVideoView.onResume();
            }
            if (null != mTXVodPlayer) {
                mTXVodPlayer.resume();
            }
            mPlayState = 2;
        }
    }

    /**
     * Pauses before setting the flag; player events that arrive afterwards see the flag and pause
     * again.
     */
    @Override
    public void onHide() {
        LogUtils.v("onHide");
        pauseVideo();
        mIsHide = true;
    }

    /**
     * Skips auto-resume after a manual pause or when auto-play was declined. The flag is cleared
     * after the resume call.
     */
    @Override
    public void onShow() {
        LogUtils.v("onShow");
        if (mPlayState != 10 && mAdapter.getAutoPlayStatus() != -1) {
            resumeVideo();
        }
        mIsHide = false;

        if (null != mViewModel) {
            mViewModel.checkEvent();
        }
    }

    /**
     * The player and its view are released before the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(true);
        }
        if (null != mTxCloudVideoView) {
            mTxCloudVideoView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Holds one entry of the interaction response parsed by NetUtil.analyzeList. isLike is copied
     * to the row's like flag and isDk to its foot flag, matched on videoId.
     */
    class VideoStatus {
        private int isDk;
        private int isLike;
        private long videoId;

        public int getIsDk() {
            return isDk;
        }

        public void setIsDk(int isDk) {
            this.isDk = isDk;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }
    }
}
