/*
 * Full-screen video pager that shows a list of videos passed in the Intent, snapping a
 * RecyclerView one page at a time and moving one shared VOD player and one TXCloudVideoView into
 * whichever item is current. Page changes come from the snap helper's findSnapView and from the
 * layout-change listener, and both call obtainVideoView then startVideo. startVideo first reports
 * watch statistics for the previous video, then plays the current item's URL. Progress events fill
 * mPlayVideoId, mPlayVideoDuration and mPlayVideoLength until the next start or onDestroy, while
 * mIsResume keeps playback paused whenever the activity is not in the foreground.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.helper.CommonVideoHelper;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.dialog.CommentDialogActivity;
import com.belrelor.vlog.activity.dialog.ReportVideoDialogActivity;
import com.belrelor.vlog.adapter.video.VideoListAdapter;
import com.belrelor.vlog.base.BaseUIActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频页
 */

public class VideoActivity extends BaseUIActivity {
    private RecyclerView mRecyclerView;
    private VideoListAdapter mAdapter;
    /**
     * Created once in initData and reused for every page; obtainVideoView calls setPlayerView and
     * setRenderMode on it without a null check, so it must exist before any page is bound.
     */
    private TXVodPlayer mTXVodPlayer;
    /**
     * Single render view, created lazily on the first page and reparented into the current item's
     * lyt_video_view container on every page change.
     */
    private TXCloudVideoView mTxCloudVideoView;
    /**
     * Cover and play-icon views of the current item, looked up again in obtainVideoView; the old
     * item's cover is shown and its play icon hidden before they are replaced.
     */
    private View mCoverIv;
    private ImageView mPlayIv;

    /**
     * Set after a deletion so the next layout pass rebinds and restarts the player on the item now
     * at the current index; the layout listener clears it.
     */
    private boolean mIsRefreshLayout;

    /**
     * Furthest playback position seen for the tracked video, kept as a maximum so a loop back to
     * the start does not lower it.
     */
    private int mPlayVideoDuration;
    /**
     * Together with mPlayVideoDuration and mPlayVideoId this forms one pending play record, which
     * is sent and reset when mPlayVideoId is non-zero.
     */
    private int mPlayVideoLength;
    private long mPlayVideoId;

    /**
     * Item view that currently hosts the player; null until the first page is bound.
     */
    private View mItemView;

    // 4: 已停止, 1: 播放中
    private int mPlayState = 4;
    /**
     * True between onResume and onPause; player events arriving while it is false pause playback,
     * so a video started in the background stays paused.
     */
    private boolean mIsResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView must run first so the snap helper and layout listener are installed before
        // initData creates the player and sets the adapter.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = v(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling settle on one full page; findSnapView is overridden as
        // the page-change hook because the helper calls it whenever it snaps.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager manager) {
                LogUtils.v("findSnapView");

                View snapView = super.findSnapView(manager);

                if (snapView != null) {
                    // The index comes from the first completely visible position, so while no page
                    // is fully visible it is -1 and nothing changes.
                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    LogUtils.v("findSnapView index = " + index);
                    // Out-of-range or unchanged indices return early, so repeated snap calls on
                    // one page do not restart it; with the adapter at 3, index 3 is a no-op while
                    // index 4 stops, rebinds and plays item 4.
                    if (index < 0 || index >= mAdapter.getData().size() || index == mAdapter.getIndex()) {
                        return snapView;
                    }
                    // setIndex must come before startVideo, because startVideo reads the adapter
                    // index to choose the URL.
                    stopVideo();
                    mAdapter.setIndex(index);
                    obtainVideoView(snapView);
                    startVideo();
                }
                return snapView;
            }
        }.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Per-listener flag: only the first layout, or a layout after a deletion, starts
            // playback; every other layout pass is ignored.
            boolean isInit;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.v("onLayoutChange");
                if (!isInit || mIsRefreshLayout) {
                    if (!isInit) {
                        LogUtils.v("onLayoutChange isInit");
                    } else {
                        LogUtils.v("onLayoutChange isRefresh");
                    }
                    isInit = true;
                    mIsRefreshLayout = false;
                    // The 200 ms delay lets the list finish positioning after scrollToPosition so
                    // the holder at the current index can be found; if it is still absent nothing
                    // plays until a later snap.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(mAdapter.getIndex());
                            if (viewHolder != null) {
                                obtainVideoView(viewHolder.itemView);
                                startVideo();
                            }
                        }
                    }, 200);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerViewHelper.disableAnimator(mRecyclerView);
    }

    /**
     * Moves the shared render view into itemView: stops playback, restores the old item's cover,
     * creates the view on first use, detaches it from its previous parent and adds it to the new
     * item's video container.
     */
    private void obtainVideoView(View itemView) {
        stopVideo();
        if (mItemView != null) {
            if (mCoverIv != null) {
                mCoverIv.setVisibility(View.VISIBLE);
            }
            if (mPlayIv != null) {
                mPlayIv.setVisibility(View.GONE);
            }
        }

        mItemView = itemView;
        if (mTxCloudVideoView == null) {
            mTxCloudVideoView = new TXCloudVideoView(this);
            mTXVodPlayer.setPlayerView(mTxCloudVideoView);
        }


        // A view can have only one parent, so it must be removed from the previous item before
        // addView or Android throws.
        ViewGroup parent = (ViewGroup) mTxCloudVideoView.getParent();
        if (parent != null) {
            parent.removeView(mTxCloudVideoView);
        }

        // Render mode is reset for each item because the 2008 event may have changed it for a
        // portrait video.
        mTXVodPlayer.setRenderMode(1);
        ((ViewGroup) v(mItemView, R.id.lyt_video_view)).addView(mTxCloudVideoView);
        mCoverIv = v(mItemView, R.id.iv_cover);
        mPlayIv = v(mItemView, R.id.iv_play);

    }

    /**
     * Sends the delete request on a background thread and, on success, posts an update event with
     * key delVideo; this screen removes the item itself in the dialog callback without waiting,
     * and its own onMessageEvent handles only the like key.
     */
    private void delVideo(long videoId) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String url = "https://w.example/MDD_API/DSP_API/video/delVideo";
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("video_id", String.valueOf(videoId));
                NetUtil.handleResultWithException(url, paramsMap, new SimpleHandleResultCallback(VideoActivity.this) {
                    @Override
                    public void onSuccess(String responseBody) throws Exception {
                        Map<String, Object> map = new HashMap<>();
                        // Stored as a boxed Long, matching the (long) cast done by onMessageEvent
                        // receivers.
                        map.put("videoId", videoId);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_VIDEO, "delVideo", map));
                    }
                });
            }
        });
    }

    private void initData() {

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {

            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    // Progress events keep firing during playback, so pausing on each one while
                    // not resumed catches a start that happened in the background.
                    case 2005: // 播放进度
                        if (!mIsResume) {
                            pauseVideo();
                        }

                        // Stats are updated on the main thread, in order with startVideo's reset.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                float playableDuration = mTXVodPlayer.getCurrentPlaybackTime();
                                float duration = mTXVodPlayer.getDuration();
                                // A duration of 0 means the length is not known yet; the index
                                // check guards against the list shrinking after a delete.
                                // Positions 3.0, 7.5, then 1.2 after a loop leave
                                // mPlayVideoDuration at 7.
                                if (duration != 0 && mAdapter.getIndex() < mAdapter.getData().size()) {
                                    // The id is overwritten with the current item, so the pending
                                    // record always belongs to the video playing now.
                                    mPlayVideoId = mAdapter.getItem(mAdapter.getIndex()).getId();

                                    if (mPlayVideoDuration < playableDuration) {
                                        mPlayVideoDuration = (int) playableDuration;
                                    }

                                    mPlayVideoLength = (int) duration;
                                }
                            }
                        });
                        break;
                    case 2003: // 首帧画面
                        if (mCoverIv != null) {
                            mCoverIv.setVisibility(View.GONE);
                        }
                        // 继续检查是否需要暂停
                    case 2013: // 点播已准备好
                        if (!mIsResume) {
                            pauseVideo();
                        }
                        break;
                    case 2008:
                        // 竖屏视频改为铺满
                        if (!(txVodPlayer.getWidth() == 0 || txVodPlayer.getHeight() == 0 || txVodPlayer.getWidth() >= txVodPlayer.getHeight())) {
                            txVodPlayer.setRenderMode(0);
                        }
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.setRenderMode(1);
        mTXVodPlayer.enableHardwareDecode(true);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(FileUtil.getCacheDirPath(this));
        // Up to 50 videos are cached in the app cache folder, and looping makes each page repeat
        // until the user swipes.
        config.setMaxCacheItems(50);
        mTXVodPlayer.setConfig(config);
        mTXVodPlayer.setLoop(true);

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager or a silent or vibrate ringer starts playback muted; onKeyDown
        // unmutes.
        boolean isOpenMusic = am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        mTXVodPlayer.setMute(!isOpenMusic);

        // List and start index come from start or startByInteract; a missing index becomes -1,
        // which the range check in startVideo rejects.
        ArrayList<Video> videoList = getIntent().getParcelableArrayListExtra("videoList");
        mAdapter = new VideoListAdapter(videoList);
        mAdapter.setIndex(getIntent().getIntExtra("index", -1));
        mAdapter.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single tap toggles between paused and playing using the player's own state.
                if(mTXVodPlayer.isPlaying()) {
                    pauseVideo();
                }else {
                    resumeVideo();
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only ever likes and never unlikes.
                if (!mAdapter.getItem(mAdapter.getIndex()).isUserLike()) {
                    mAdapter.like(mAdapter.getItem(mAdapter.getIndex()).getId());
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ReportVideoDialogActivity.start(VideoActivity.this, mAdapter.getItem(mAdapter.getIndex()).getId());
            }
        }));
        mAdapter.addOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_right:
                        // Both login and phone binding are required before delete or report.
                        if (!(BeanHelper.checkIsLogin(VideoActivity.this) && BeanHelper.checkIsBindPhone(VideoActivity.this))) {
                            return;
                        }
                        if (mAdapter.getItem(position) == null) {
                            return;
                        }
                        Video video = mAdapter.getItem(position);
                        // When release role is 1 and the publisher id equals the current user id,
                        // deletion is offered after confirmation; otherwise a report screen opens.
                        if (video.getReleaseRole() == 1 && DataUtil.getUserId() == video.getReleaseId()) {
                            new AlertDialogFragment.Builder(getSupportFragmentManager())
                                    .setContent(getString(R.string.tips_del_video))
                                    .setConfirmStr(getString(R.string.delete))
                                    .setOnConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The id is read before remove(position) shifts the
                                            // list, and playback stops before removal so the
                                            // removed item does not keep playing.
                                            delVideo(mAdapter.getItem(position).getId());

                                            stopVideo();
                                            mAdapter.remove(position);
                                            if (mAdapter.getData().size() == 0) {
                                                finish();
                                            } else {
                                                // If the last item was removed the index steps back:
                                                // with 5 items and position 4 deleted, size becomes
                                                // 4 and the index becomes 3; otherwise the next item
                                                // slides into the same position.
                                                if (position == mAdapter.getData().size()) {
                                                    mAdapter.setIndex(mAdapter.getData().size() - 1);
                                                }
                                                mIsRefreshLayout = true;
                                            }
                                        }
                                    }).show();
                        } else {
                            ReportVideoActivity.start(VideoActivity.this, mAdapter.getItem(position).getId());
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Posted so the scroll and dialog run after the adapter is attached; the layout listener
        // then starts playback.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(mAdapter.getIndex());

                //打开评论界面
                if (getIntent().hasExtra("commentId")) {
                    CommentDialogActivity.start(VideoActivity.this, mAdapter.getItem(mAdapter.getIndex()).getId(),
                            getIntent().getLongExtra("commentId", -1), getIntent().getLongExtra("answerId", -1));
                }
            }
        });
    }

    /**
     * Handles only like updates; videoId is cast before the switch, so every update event must
     * carry a Long videoId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() != MessageEvent.EVENT_TYPE_UPDATE_VIDEO) {
            return;
        }
        Map<String, Object> map = messageEvent.getDatas();
        final long videoId = (long) (map.get("videoId"));
        switch (messageEvent.getKey()) {
            case "like":
                if (mAdapter.getData().size() == 0) {
                    return;
                }

                final int isLike = (int) (map.get("isUserLike"));
                final int likeTimes = (int) (map.get("likeTimes"));
                // The list is searched on a background thread and the item is changed on the main
                // thread; payload likeWithAnim is used when the new value is 1 so the adapter can
                // animate.
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getItem(i).getId() == videoId) {
                                final int position = i;
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.getItem(position).setIsUserLike(isLike);
                                        mAdapter.getItem(position).setLikeTimes(likeTimes);
                                        mAdapter.notifyItemChanged(position, isLike == 1 ? "likeWithAnim" : "like");
                                    }
                                });
                                // Only the first item with a matching id is updated.
                                break;
                            }
                        }
                    }
                });

                break;
        }
    }

    /**
     * Reports and resets the pending record of the previous video, then plays the item at the
     * adapter index.
     */
    public void startVideo() {
        if (mPlayVideoId != 0) {
            RecordOperationHelper.recordVideoPlay(mPlayVideoId, mPlayVideoDuration, mPlayVideoLength);
            mPlayVideoId = 0;
            mPlayVideoDuration = 0;
            mPlayVideoLength = 0;
        }

        if (mTXVodPlayer != null && mAdapter.getIndex() >= 0 && mAdapter.getIndex() < mAdapter.getData().size()) {
            // Prefers the transcoded URL and falls back to the original file URL when it is empty;
            // either is passed through encryptUrl before playing.
            String url = mAdapter.getItem(mAdapter.getIndex()).getCloudFileTranscode30Url();
            if (TextUtils.isEmpty(url)) {
                url = mAdapter.getItem(mAdapter.getIndex()).getCloudFileUrl();
            }
            url = CommonVideoHelper.encryptUrl(url);
            mTXVodPlayer.startPlay(url); // 播放腾讯云vod地址
            mPlayState = 1;
        }
    }

    public void stopVideo() {
        if (mTXVodPlayer != null) {
            // mPlayState 4 makes the next resumeVideo restart through startVideo instead of
            // calling resume.
            mTXVodPlayer.stopPlay(true); // true代表清除最后一帧画面
            mPlayState = 4;
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.stop(true);
        }

    }

    /**
     * Shows the play icon and pauses without changing mPlayState, so a later resume continues from
     * the same point.
     */
    public void pauseVideo() {
        LogUtils.v("pauseVideo");
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.VISIBLE);
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    public void resumeVideo() {
        LogUtils.v("resumeVideo");
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.GONE);
        }

        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.setVisibility(View.VISIBLE);
        }

        // A stopped player cannot resume, so it is restarted from the current item's URL.
        if (mTXVodPlayer != null && mPlayState == 4) {
            startVideo();
        } else {
            if (mTxCloudVideoView != null) {
                mTxCloudVideoView.onResume();
            }
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.v("onPause");
        // Pausing first and then clearing mIsResume makes player events that arrive later also
        // pause.
        pauseVideo();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v("onResume");
        // On the first resume onAttachedToWindow has not run yet, so the player is null and the
        // null checks skip everything; playback then starts from the layout listener.
        resumeVideo();
        mIsResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.v("onDestroy");
        // Final flush of the pending play record; mPlayVideoDuration and mPlayVideoLength are not
        // needed afterwards.
        if (mPlayVideoId != 0) {
            RecordOperationHelper.recordVideoPlay(mPlayVideoId, mPlayVideoDuration, mPlayVideoLength);
            mPlayVideoId = 0;
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true); // true代表清除最后一帧画面
        }
        if (mTxCloudVideoView != null) {
            mTxCloudVideoView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either of these two key codes unmutes the player; the event is still passed on to the
        // default handling.
        if(mTXVodPlayer != null &&(keyCode == 24||keyCode == 25)) {
            mTXVodPlayer.setMute(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public static void start(Context context, ArrayList<Video> videoList, int index) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putParcelableArrayListExtra("videoList", videoList);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 从互动打开
     */
    public static void startByInteract(Context context, Video video) {
        // Passing -1 for both ids adds no extras, so initData does not open the comment dialog.
        startByInteract(context, video, -1, -1);
    }

    /**
     * 打开首先显示为评论列表
     */
    public static void startByInteract(Context context, Video video, long commentId, long answerId) {
        Intent intent = new Intent(context, VideoActivity.class);
        // A one-item list with index 0 makes the pager show just this video.
        intent.putParcelableArrayListExtra("videoList", new ArrayList<Video>(Arrays.asList(video)));
        intent.putExtra("index", 0);
        if (commentId != -1) {
            intent.putExtra("commentId", commentId);
        }
        if (answerId != -1) {
            intent.putExtra("answerId", answerId);
        }
        context.startActivity(intent);
    }
}
