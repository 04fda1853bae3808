/*
 * Runs a short-video recording screen on the Tencent UGC recorder: it previews the camera, records
 * one or more parts, and hands the joined video to the edit screen. onResume checks permissions,
 * startPreview sets up the shared TXUGCRecord, and the play button starts, pauses or resumes
 * parts. Swipes on the mask layer cross-fade between two adjacent filters and pinch sets zoom.
 * Background music chosen in another screen comes back through onActivityResult and plays in step
 * with recording. Flags such as mRecording, mPause and mIsDoingAnimator are shared by the touch,
 * button and lifecycle callbacks, and they gate which actions are allowed.
 */
package com.belrelor.vlog.record.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.ReleaseVideoActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.record.RecordConstant;
import com.belrelor.vlog.record.adapter.VideoRecordFilterHListAdapter;
import com.belrelor.vlog.record.entity.VideoFilter;
import com.belrelor.vlog.record.helper.VideoHelper;
import com.belrelor.vlog.record.util.RecordFileUtil;
import com.belrelor.vlog.record.widget.RecordProgressView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_BGM = 11110;

    private ConstraintLayout mContentLyt, mSpeedLyt;
    private TXCloudVideoView mTxCloudVideoView;
    private RecordProgressView mRecordProgressView;
    private View mFucLyt, mSwitchIv, mTorchIv, mMusicIv, mFilterIv, mBgmTipsLyt, mPlayIv, mNextIv, mSpeedIndicator,
            mDeleteIv, mFilterLyt, mMaskLyt;
    private TextView mSlowestSpeedTv, mSlowSpeedTv, mNormalSpeedTv, mFastSpeedTv, mFastestSpeedTv, mBgmNameTv, mFilterTipsTv;
    private RecyclerView mFilterRv;

    private TXUGCRecord mTXUGCRecord;
    /**
     * True when the front camera is in use; it is flipped by the switch button and also read into
     * the preview config.
     */
    private boolean mIsFront = Boolean.FALSE;
    private boolean mIsTorch = Boolean.FALSE;
    /**
     * Set only after startRecord succeeds and cleared only when deleteLastPart removes the last
     * part, so it means at least one take has begun in this session.
     */
    private boolean mRecording = Boolean.FALSE;
    /**
     * Guards startPreview against running twice. onPause and onDestroy clear it so the next
     * onResume starts the camera again.
     */
    private boolean mStartPreview = Boolean.FALSE;
    /**
     * True while a started recording is paused. With mRecording it tells play() and onPause
     * whether a pause or resume is needed.
     */
    private boolean mPause = Boolean.FALSE;

    /**
     * The music the user chose. The range is in milliseconds as returned by the music picker.
     */
    private long mBgmId, mBgmStartTime, mBgmEndTime;
    /**
     * The music actually handed to the recorder, with mBgmPlayingPath. resumeRecord compares these
     * with the chosen values to decide between restarting and resuming.
     */
    private long mBgmPlayingStartTime, mBgmPlayingEndTime;
    private String mBgmPath;
    private String mBgmPlayingPath;
    private float mBgmVolumePercent;

    /**
     * Arms the two-tap delete: the first tap on the delete button highlights the last part, and
     * the second tap removes it.
     */
    private boolean isSelected = Boolean.FALSE;

    /**
     * Zoom as a fraction of the camera's maximum, kept between 0 and 1. It carries over from one
     * pinch to the next.
     */
    private float mScaleFactor;
    private float mLastScaleFactor;
    private boolean mStartScroll;
    private boolean mMoveRight;
    /**
     * Raw drag distance as a share of the mask width, before it is flipped for leftward swipes.
     * doFilterAnimator uses it to decide whether to commit.
     */
    private float mMoveRatio;
    /**
     * Current split value between the left and right filter bitmaps; the finishing animation
     * starts from it.
     */
    private float mLeftBitmapRatio;
    /**
     * Set when a swipe is committed, so that the end of the animation shows the new filter's name.
     */
    private boolean mIsNeedChange;
    /**
     * Blocks new swipe scrolls while a filter transition or its name fade is still running.
     */
    private boolean mIsDoingAnimator;
    private Bitmap mLeftBitmap, mRightBitmap;

    private VideoRecordFilterHListAdapter mFilterAdapter;
    private List<VideoFilter> mFilterList;
    /**
     * Index in mFilterList of the applied filter. During a swipe, mLeftIndex and mRightIndex hold
     * the adjacent pair being blended.
     */
    private int mCurrentIndex = 0;
    private int mLeftIndex = 0, mRightIndex = 1;
    /**
     * Indexes of the last decoded bitmaps, starting at -1 so the first swipe always decodes. A
     * bitmap is decoded again only when its side's index changes.
     */
    private int mLastLeftIndex = -1, mLastRightIndex = -1;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;

    private ValueAnimator mFilterAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        initView();
        initData();
    }

    /**
     * Looks up the views and wires click handling. The speed bar starts with the normal speed in
     * bold, matching setSpeed(2). The filter list scrolls horizontally.
     */
    private void initView() {
        // 视屏预览图
        mTxCloudVideoView = v(R.id.txCloudVideoView);
        mContentLyt = v(R.id.lyt_content);
        initMask();
        // 底部按钮 - 区域
        mFucLyt = v(R.id.lyt_fuc);
        // 底部按钮 - 闪光灯
        mTorchIv = v(R.id.iv_torch, this);
        // 底部按钮 - 滤镜
        mFilterIv = v(R.id.iv_filter, this);
        // 底部按钮 - 音乐
        mMusicIv = v(R.id.iv_music, this);
        // 底部按钮 - 切换摄像头
        mSwitchIv = v(R.id.iv_switch, this);
        // bgm 提示信息
        mBgmTipsLyt = v(R.id.lyt_bgm_tips);
        mBgmNameTv = v(R.id.tv_bgm_name);
        v(R.id.iv_delete_bgm, this);
        // 录制进度
        mRecordProgressView = v(R.id.recordProgressView);
        mRecordProgressView.setMinDuration(RecordConstant.MIN_DURATION);
        mRecordProgressView.setMaxDuration(RecordConstant.MAX_DURATION);
        // 录制速度图
        mSpeedLyt = v(R.id.lyt_speed);
        mSlowestSpeedTv = v(R.id.tv_speed_slowest, this);
        mSlowSpeedTv = v(R.id.tv_speed_slow, this);
        (mNormalSpeedTv = (TextView) v(R.id.tv_speed_normal, this)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mFastSpeedTv = v(R.id.tv_speed_fast, this);
        mFastestSpeedTv = v(R.id.tv_speed_fastest, this);
        mSpeedIndicator = v(R.id.indicator_speed);
        mDeleteIv = v(R.id.iv_delete, this);
        mPlayIv = v(R.id.iv_play, this);
        mNextIv = v(R.id.iv_next, this);
        // 滤镜
        mFilterLyt = v(R.id.lyt_filter);
        mFilterTipsTv = v(R.id.tv_tips_filter);
        mFilterRv = v(R.id.rv_filter);
        mFilterRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initMask() {
        mMaskLyt = v(R.id.lyt_mask);
        // 将手势事件传递 手势监听器
        mMaskLyt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getPointerCount() >= 2) {
                    mScaleGestureDetector.onTouchEvent(motionEvent);
                } else if (motionEvent.getPointerCount() == 1) { // 手指数 == 1
                    mGestureDetector.onTouchEvent(motionEvent);

                    if (mStartScroll && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        doFilterAnimator();
                    }
                }
                return true;
            }
        });

        // 监听手势事件
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Each new touch clears the swipe flag, so a plain tap never triggers
                // doFilterAnimator on lift.
                mStartScroll = false;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // A tap closes the filter panel if it is open; otherwise it asks the recorder to
                // focus at the tap point.
                if (mFilterLyt.getVisibility() == View.VISIBLE) {
                    showRecord();
                } else {
                    if (mTXUGCRecord != null) {
                        mTXUGCRecord.setFocusPosition(event.getX(), event.getY());
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
                if (mIsDoingAnimator) {
                    return true;
                }
                boolean moveRight = event1.getX() > event.getX();
                if (moveRight && mCurrentIndex == 0) {
                    return true;
                }
                if (!moveRight && mCurrentIndex == mFilterList.size() - 1) {
                    return true;
                }

                mStartScroll = true;

                // Dragging right pairs the previous filter (left) with the current one (right).
                // Dragging left pairs the current one (left) with the next one (right).
                if (moveRight) {
                    mLeftIndex = mCurrentIndex - 1;
                    mRightIndex = mCurrentIndex;
                } else {
                    mLeftIndex = mCurrentIndex;
                    mRightIndex = mCurrentIndex + 1;
                }

                if (mLastLeftIndex != mLeftIndex) {
                    mLeftBitmap = VideoHelper.decodeResource(getResources(), mFilterList.get(mLeftIndex).getFilterDrawableResId());
                    mLastLeftIndex = mLeftIndex;
                }

                if (mLastRightIndex != mRightIndex) {
                    mRightBitmap = VideoHelper.decodeResource(getResources(), mFilterList.get(mRightIndex).getFilterDrawableResId());
                    mLastRightIndex = mRightIndex;
                }

                int width = mMaskLyt.getWidth();
                // Share of the screen width covered since touch-down. For example, a 300 px drag
                // on a 1000 px mask gives 0.3.
                float moveRatio = Math.abs(event1.getX() - event.getX()) / (width * 1F);

                float leftRatio = mFilterList.get(mLeftIndex).getSpecialRatio();
                float rightRatio = mFilterList.get(mRightIndex).getSpecialRatio();
                mMoveRatio = moveRatio;
                // When dragging left the split is measured from the other side, so the 0.3 drag
                // above becomes 0.7 and the left filter still covers most of the view.
                if (!moveRight) {
                    moveRatio = 1 - moveRatio;
                }
                mMoveRight = moveRight;
                mLeftBitmapRatio = moveRatio;
                if (mTXUGCRecord != null) {
                    mTXUGCRecord.setFilter(mLeftBitmap, leftRatio, mRightBitmap, rightRatio, moveRatio);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {

            }

            @Override
            public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
                return true;
            }
        });

        // 监听手势缩放事件
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mTXUGCRecord == null) {
                    return false;
                }
                int maxZoom = mTXUGCRecord.getMaxZoom();
                // A zero maximum means the camera cannot zoom, so the gesture is ignored.
                if (maxZoom == 0) {
                    return false;
                }
                float scaleFactor = detector.getScaleFactor();
                float scale = scaleFactor - mLastScaleFactor;
                mScaleFactor += scale;
                mLastScaleFactor = detector.getScaleFactor();
                if (mScaleFactor < 0) {
                    mScaleFactor = 0;
                }
                if (mScaleFactor > 1) {
                    mScaleFactor = 1;
                }
                int ratio = Math.round(mScaleFactor * maxZoom);
                mTXUGCRecord.setZoom(ratio);
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Sets the baseline so the first onScale step adds only the change within this
                // gesture, not the whole factor.
                mLastScaleFactor = detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the bottom-bar, speed, delete, play and next buttons by view id.
        switch (v.getId()) {
            // 闪光灯
            case R.id.iv_torch:
                toggleTorch();
                break;
            // 滤镜
            case R.id.iv_filter:
                if (mFilterLyt.getVisibility() == View.VISIBLE) {
                    showRecord();
                } else {
                    showFilter();
                }
                break;
            // 音乐
            case R.id.iv_music:
                BgmListDialogActivity.start(this, mBgmId, mBgmPath, -1, mBgmVolumePercent, mBgmStartTime, mBgmEndTime);
                break;
            // 切换摄像头
            case R.id.iv_switch:
                // Switching to the front camera also clears the torch icon and hides the torch
                // button.
                mTXUGCRecord.switchCamera(mIsFront = !mIsFront);
                if (mIsFront) {
                    mTorchIv.setSelected(false);
                }
                mTorchIv.setVisibility(mIsFront ? View.INVISIBLE : View.VISIBLE);
                break;
            // 删除 bgm 音乐
            case R.id.iv_delete_bgm:
                // The music button is disabled once a paused take has parts, so the chosen music
                // can only be cleared before recording begins. An empty path means no music for
                // startRecord and resumeRecord.
                if (mMusicIv.isEnabled()) {
                    mBgmPath = "";
                    mBgmTipsLyt.setVisibility(View.GONE);
                }
                break;
            // 录制速度
            case R.id.tv_speed_slowest:
                setSpeed(0);
                break;
            case R.id.tv_speed_slow:
                setSpeed(1);
                break;
            case R.id.tv_speed_normal:
                setSpeed(2);
                break;
            case R.id.tv_speed_fast:
                setSpeed(3);
                break;
            case R.id.tv_speed_fastest:
                setSpeed(4);
                break;
            // 删除最后一段
            case R.id.iv_delete:
                deleteLastPart();
                break;
            // 录制控制按钮
            case R.id.iv_play:
                play();
                break;
            // 下一步
            case R.id.iv_next:
                nextStep();
                break;
            default:
                break;
        }
    }

    // 显示 滤镜
    private void showFilter() {
        TransitionManager.beginDelayedTransition(mContentLyt);
        ConstraintSet set = new ConstraintSet();
        set.clone(mContentLyt);

        set.setVisibility(mFucLyt.getId(), View.GONE);
        set.setVisibility(mRecordProgressView.getId(), View.GONE);
        set.setVisibility(mSpeedLyt.getId(), View.GONE);
        set.setVisibility(mDeleteIv.getId(), View.GONE);

        set.setVisibility(mFilterLyt.getId(), View.VISIBLE);
        // Clearing first drops the off-screen top anchor that showRecord set, so only the bottom
        // anchor applies.
        set.clear(mFilterLyt.getId());
        set.connect(mFilterLyt.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(mFilterLyt.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(mFilterLyt.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.constrainWidth(mFilterLyt.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(mFilterLyt.getId(), ConstraintSet.WRAP_CONTENT);

        // 将约束集应用于布局
        set.applyTo(mContentLyt);
    }

    // 显示 录制
    private void showRecord() {
        TransitionManager.beginDelayedTransition(mContentLyt);
        ConstraintSet set = new ConstraintSet();
        set.clone(mContentLyt);

        set.setVisibility(mFucLyt.getId(), View.VISIBLE);
        set.setVisibility(mRecordProgressView.getId(), View.VISIBLE);
        set.setVisibility(mSpeedLyt.getId(), View.VISIBLE);
        if (mTXUGCRecord.getPartsManager().getPartsPathList().size() > 0) {
            set.setVisibility(mDeleteIv.getId(), View.VISIBLE);
        }

        // The panel's top is tied to the parent's bottom, which parks it just below the visible
        // area, so the next showFilter slides it up.
        set.clear(mFilterLyt.getId());
        set.setVisibility(mFilterLyt.getId(), View.GONE);
        set.connect(mFilterLyt.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(mFilterLyt.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(mFilterLyt.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.constrainWidth(mFilterLyt.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(mFilterLyt.getId(), ConstraintSet.WRAP_CONTENT);

        // 将约束集应用于布局
        set.applyTo(mContentLyt);
    }

    // 开关闪光灯
    private void toggleTorch() {
        // The icon state and the recorder are set from one value so they cannot drift apart.
        boolean selected = !mIsTorch;
        mTorchIv.setSelected(selected);
        mTXUGCRecord.toggleTorch(mIsTorch = selected);
    }

    // 设置录制速度
    private void setSpeed(int index) {
        VideoHelper.setSpeed(mTXUGCRecord, index);
        mSlowestSpeedTv.setTypeface(Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD : Typeface.NORMAL));
        mSlowSpeedTv.setTypeface(Typeface.defaultFromStyle(index == 1 ? Typeface.BOLD : Typeface.NORMAL));
        mNormalSpeedTv.setTypeface(Typeface.defaultFromStyle(index == 2 ? Typeface.BOLD : Typeface.NORMAL));
        mFastSpeedTv.setTypeface(Typeface.defaultFromStyle(index == 3 ? Typeface.BOLD : Typeface.NORMAL));
        mFastestSpeedTv.setTypeface(Typeface.defaultFromStyle(index == 4 ? Typeface.BOLD : Typeface.NORMAL));

        int id;
        switch (index) {
            case 0:
                id = mSlowestSpeedTv.getId();
                break;
            case 1:
                id = mSlowSpeedTv.getId();
                break;
            case 3:
                id = mFastSpeedTv.getId();
                break;
            case 4:
                id = mFastestSpeedTv.getId();
                break;
            case 2:
            default:
                id = mNormalSpeedTv.getId();
                break;
        }

        ConstraintSet set = new ConstraintSet();
        set.clone(mSpeedLyt);
        set.connect(mSpeedIndicator.getId(), ConstraintSet.START, id, ConstraintSet.START);
        set.connect(mSpeedIndicator.getId(), ConstraintSet.END, id, ConstraintSet.END);

        TransitionManager.beginDelayedTransition(mSpeedLyt);
        // 将约束集应用于布局
        set.applyTo(mSpeedLyt);
    }

    // 播放
    private void play() {
        boolean selected = mPlayIv.isSelected();
        if (selected) { // 点击的时候
            if (mRecording && !mPause) {
                pauseRecord();
            }
            playView(false);
        } else { // 点击的时候
            showRecord();
            // marked as recording first, so that a refused start can reset the button
            playView(true);
            // If mRecording is true but no part is on disk, a new recording is started instead of
            // resuming.
            if (mRecording && mTXUGCRecord.getPartsManager().getPartsPathList().size() != 0) {
                if (mPause) {
                    resumeRecord();
                }
            } else {
                startRecord();
            }
        }
    }

    // 播放 - view
    private void playView(boolean selected) {
        mPlayIv.setSelected(selected);
        mFucLyt.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        mSpeedLyt.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        mSwitchIv.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);

        if (selected) {
            mDeleteIv.setVisibility(View.GONE);
            mNextIv.setVisibility(View.GONE);
        } else {
            // Both sides use integer division by 1000. With a minimum of 5000, a length of 5999
            // gives 5 > 5 and stays hidden, while 6000 shows the button.
            mNextIv.setVisibility(mTXUGCRecord != null && mTXUGCRecord.getPartsManager().getDuration() / 1000 > RecordConstant.MIN_DURATION / 1000 ? View.VISIBLE : View.GONE);
        }
    }

    // 删除最后一段
    private void deleteLastPart() {
        // 正在录制 - 不可删
        if (mRecording && !mPause) {
            return;
        }
        // 没有视频 - 不可删
        if (mTXUGCRecord.getPartsManager().getPartsPathList().size() == 0) {
            return;
        }
        // 选中 可删除的
        if (!isSelected) {
            isSelected = Boolean.TRUE;
            mRecordProgressView.selectLast();

            return;
        }

        // 删除 最后一段
        isSelected = Boolean.FALSE;
        // The progress bar is updated before the recorder drops the file, so both remove the same
        // last part.
        mRecordProgressView.deleteLast();

        mTXUGCRecord.getPartsManager().deleteLastPart();
        mNextIv.setVisibility(mTXUGCRecord.getPartsManager().getDuration() / 1000 > RecordConstant.MIN_DURATION / 1000 ? View.VISIBLE : View.GONE);

        if (mTXUGCRecord.getPartsManager().getPartsPathList().size() == 0) {
            mRecording = Boolean.FALSE;
            mPause = Boolean.FALSE;

            mDeleteIv.setVisibility(View.GONE);
            mMusicIv.setEnabled(true);
        }
    }

    /**
     * Loads the filter list into the strip. Tapping an entry applies that single filter directly,
     * with no blend, and records its index as current.
     */
    private void initData() {
        mFilterList = VideoHelper.getFilterList(this);
        mFilterAdapter = new VideoRecordFilterHListAdapter(mFilterList);
        mFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurrentIndex = position;
                if (mTXUGCRecord != null) {
                    mTXUGCRecord.setSpecialRatio(mFilterList.get(position).getSpecialRatio());
                    mTXUGCRecord.setFilter(VideoHelper.decodeResource(VideoRecordActivity.this.getResources(), mFilterList.get(position).getFilterDrawableResId()));
                }
                // Marks the tapped entry now; doTextAnimator marks it again when the name fade
                // ends.
                mFilterAdapter.notifyChoose(mCurrentIndex);
                doTextAnimator();
            }
        });
        mFilterRv.setAdapter(mFilterAdapter);
    }

    /**
     * Runs on every onResume. The annotation with request code 1 makes EasyPermissions call it
     * again once the user grants the request, and then the preview starts.
     */
    @AfterPermissionGranted(1)
    private void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            startPreview();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, permissions)
                    .setRationale(R.string.record_tips_permission)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .build());
        }
    }

    /**
     * Starts the camera into the preview view and registers the record listener. It then resets
     * beauty, filter, green-screen and motion settings to zero or null, so no effect is active
     * when the screen opens.
     */
    private void startPreview() {
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;

        mTXUGCRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXUGCRecord.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
                LogUtils.v("onRecordEvent event = " + event);
                // Event 1 closes the current segment on the progress bar. Events 3 and 4 show the
                // permission hint and close the screen.
                if (event == 1) {
                    mRecordProgressView.clipComplete();
                } else if (event == 3 || event == 4) {
                    CommonMsgToast.showShort(getString(R.string.record_tips_permission_check));
                    finish();
                }
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                LogUtils.v("onRecordProgress = " + milliSecond);
                if (mRecordProgressView != null) {
                    mRecordProgressView.setProgress((int) milliSecond);
                }
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                LogUtils.v("onRecordComplete path = " + result.videoPath);
                // Closes the dialog that stopRecord opened. A non-empty path opens the editor with
                // the music id.
                dismissProgressDialog();
                if (TextUtils.isEmpty(result.videoPath)) {
                    CommonMsgToast.showShort(getString(R.string.record_tips_video_file_not_work));
                    return;
                }
                VideoEditActivity.start(VideoRecordActivity.this, result.videoPath, mBgmId, ReleaseVideoActivity.TYPE_FROM_RECORD);
                RecordOperationHelper.record("17");
            }
        });
        TXRecordCommon.TXUGCCustomConfig recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.isFront = mIsFront;
        recordConfig.minDuration = RecordConstant.MIN_DURATION;
        recordConfig.maxDuration = RecordConstant.MAX_DURATION;
        recordConfig.touchFocus = true;
        recordConfig.needEdit = true;

        mTXUGCRecord.setMute(false);
        mTXUGCRecord.setHomeOrientation(1);
        mTXUGCRecord.setRenderRotation(0);
        mTXUGCRecord.startCameraCustomPreview(recordConfig, mTxCloudVideoView);
        mTXUGCRecord.setAspectRatio(0);
        mTXUGCRecord.setBeautyDepth(0, 0, 0, 0);
        mTXUGCRecord.setFaceScaleLevel(0);
        mTXUGCRecord.setEyeScaleLevel(0);
        mTXUGCRecord.setSpecialRatio(0);
        mTXUGCRecord.setFilter(null);
        mTXUGCRecord.setGreenScreenFile(null, false);
        mTXUGCRecord.setMotionTmpl(null);
        mTXUGCRecord.setFaceShortLevel(0);
        mTXUGCRecord.setFaceVLevel(0);
        mTXUGCRecord.setChinLevel(0);
        mTXUGCRecord.setNoseSlimLevel(0);
    }

    // 开始录制
    private void startRecord() {
        if (mTXUGCRecord == null) {
            mTXUGCRecord = TXUGCRecord.getInstance(getApplicationContext());
        }
        String videoRecordCachePath = RecordFileUtil.getVideoRecordCachePath(this);
        String imagePath = videoRecordCachePath.replace(".mp4", ".jpg");
        int result = mTXUGCRecord.startRecord(videoRecordCachePath, imagePath);
        LogUtils.v("start result = " + result);
        if (result == 0) {
            //用户点击录制且开始播放
            if (!TextUtils.isEmpty(mBgmPath)) {
                //播放音乐
                playBgm();
            }
            mRecording = Boolean.TRUE;
            mPause = Boolean.FALSE;

            requestAudioFocus();
        } else {
            // A refused start puts the play button back to idle, and the error code is logged.
            // Code -5 also runs the application's config setup again.
            playView(Boolean.FALSE);
            switch (result) {
                case -2:
                    LogUtils.v("视频文件路径为空");
                    break;
                case -3:
                    LogUtils.v("版本小于18");
                    break;
                case -4:
                    LogUtils.v("未初始化");
                    break;
                case -5:
                    LogUtils.v("licence校验失败");
                    BaseApplication.getInstance().initConfig();
                    break;
                case -1:
                    LogUtils.v("存在未完成的任务");
                    break;
                default:
                    break;
            }
        }
    }

    // 继续录制
    private void resumeRecord() {
        if (mTXUGCRecord != null) {
            int ret = mTXUGCRecord.resumeRecord();
            LogUtils.v("resume result = " + ret);

            if (!TextUtils.isEmpty(mBgmPath)) {
                if (TextUtils.isEmpty(mBgmPlayingPath) || !mBgmPath.equals(mBgmPlayingPath) || mBgmPlayingStartTime != mBgmStartTime || mBgmPlayingEndTime != mBgmEndTime) {
                    playBgm();
                } else {
                    mTXUGCRecord.resumeBGM();
                }
            }

        }
        // Cleared even when no recorder exists, so play() sees the take as running.
        mPause = Boolean.FALSE;

        requestAudioFocus();
    }

    // 播放音乐
    private void playBgm() {
        long duration = mTXUGCRecord.setBGM(mBgmPath);
        LogUtils.v("bgm duration = " + duration);

        mTXUGCRecord.playBGMFromTime((int) mBgmStartTime, (int) mBgmEndTime);
        mBgmPlayingPath = mBgmPath;
        mBgmPlayingStartTime = mBgmStartTime;
        mBgmPlayingEndTime = mBgmEndTime;
    }

    // 暂停录制
    private void pauseRecord() {
        if (mTXUGCRecord != null) {
            int ret = mTXUGCRecord.pauseRecord();
            LogUtils.v("pause result = " + ret);
            if (!TextUtils.isEmpty(mBgmPlayingPath)) {
                mTXUGCRecord.pauseBGM();
            }
            if (mTXUGCRecord.getPartsManager().getPartsPathList().size() > 0) {
                mDeleteIv.setVisibility(View.VISIBLE);
                mMusicIv.setEnabled(false);
            } else {
                mMusicIv.setEnabled(true);
            }
        }
        mPause = Boolean.TRUE;

        abandonAudioFocus();
    }

    // 下一步
    private void nextStep() {
        stopRecord();
    }

    // 停止录制
    private void stopRecord() {
        if (mRecording || mTXUGCRecord.getPartsManager().getPartsPathList().size() != 0) {
            if (mTXUGCRecord != null) {
                int ret;
                mTXUGCRecord.pauseBGM();
                ret = mTXUGCRecord.stopRecord();
                LogUtils.v("stop result = " + ret);
                if (ret == 0) {
                    showProgressDialog();
                }
            }
            mPause = Boolean.TRUE;

            abandonAudioFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked again on each return, because onPause stopped the preview and
        // cleared mStartPreview.
        checkPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playView(Boolean.FALSE);
        if (mTXUGCRecord != null) {
            mTXUGCRecord.stopCameraPreview();
            mStartPreview = Boolean.FALSE;
        }
        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (mTXUGCRecord != null) {
            mTXUGCRecord.pauseBGM();
        }
        if (mIsTorch) {
            mTorchIv.setSelected(false);
            mTXUGCRecord.toggleTorch(mIsTorch = false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }
        if (mTXUGCRecord != null) {
            mTXUGCRecord.stopBGM();
            mTXUGCRecord.stopCameraPreview();
            mTXUGCRecord.setVideoRecordListener(null);
            mTXUGCRecord.getPartsManager().deleteAllParts();
            mTXUGCRecord.release();
            mTXUGCRecord = null;
            mStartPreview = Boolean.FALSE;
        }

        abandonAudioFocus();
    }

    // 生成并开启滤镜变化动画
    private void doFilterAnimator() {
        if (mMoveRatio >= 0.2F) {
            mIsNeedChange = true;
            if (mMoveRight) {
                mCurrentIndex--;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1);
            } else {
                mCurrentIndex++;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0);
            }
        } else {
            // mCurrentIndex equals mLeftIndex only for a leftward drag, so the split goes back to
            // 1 for a left drag and back to 0 for a right drag, restoring the current filter. For
            // example, a left drag of 0.1 animates 0.9 to 1.
            if (mCurrentIndex == mLeftIndex) {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1);
            } else {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0);
            }
        }

        mFilterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Set on every frame so swipes stay blocked. At the end value the flag is cleared
                // directly after a snap-back. After a commit, the name fade clears it when it
                // ends.
                mIsDoingAnimator = true;
                if (mTXUGCRecord == null) {
                    return;
                }
                float ratio = (Float) animation.getAnimatedValue();
                if (ratio == 0 || ratio == 1) {
                    mLeftBitmapRatio = ratio;
                    if (mIsNeedChange) {
                        mIsNeedChange = false;
                        doTextAnimator();
                    } else {
                        mIsDoingAnimator = false;
                    }
                }

                float leftRatio = mFilterList.get(mLeftIndex).getSpecialRatio();
                float rightRatio = mFilterList.get(mRightIndex).getSpecialRatio();

                mTXUGCRecord.setFilter(mLeftBitmap, leftRatio, mRightBitmap, rightRatio, ratio);
            }
        });
        mFilterAnimator.start();
    }

    // 生成值动画
    private ValueAnimator generateValueAnimator(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        return animator;
    }

    // 进行 Text 动画
    private void doTextAnimator() {
        mFilterTipsTv.setText(mFilterList.get(mCurrentIndex).getName());

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400L);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFilterTipsTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilterTipsTv.setVisibility(View.GONE);
                mIsDoingAnimator = false;
                mFilterIv.setSelected(mCurrentIndex != 0);
                mFilterAdapter.notifyChoose(mCurrentIndex);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFilterTipsTv.startAnimation(alphaAnimation);
    }

    /**
     * Creates the manager and listener once and reuses them, so abandonAudioFocus removes the same
     * listener. Any focus change other than a full gain pauses the take.
     */
    public void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                        try {
                            pauseRecord();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }

        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until requestAudioFocus has run, so onDestroy can call it even if recording
     * never started.
     */
    public void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (!perms.contains(Manifest.permission.CAMERA) || !perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || !perms.contains(Manifest.permission.RECORD_AUDIO)) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (perms.contains(Manifest.permission.CAMERA) || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || perms.contains(Manifest.permission.RECORD_AUDIO)) {
            finish();
        }
    }

    @Override
    public void backEvent() {
        if (mFilterLyt.getVisibility() == View.VISIBLE) {
            showRecord();
        } else if (!mPlayIv.isSelected()) {
            new AlertDialogFragment.Builder(getSupportFragmentManager())
                    .setContent(getString(R.string.record_tips_exit))
                    .setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BGM && resultCode == RESULT_OK) {
            // Reads the picker's choice. The volume defaults to 0.5 and is doubled for the
            // recorder, so 0.5 becomes 1.0. The music name banner shows only when a path came
            // back, and the name is updated only when one is given.
            mBgmPath = data.getStringExtra("path");
            mBgmId = data.getLongExtra("bgmId", 0);
            mBgmVolumePercent = data.getFloatExtra("bgmVolumePercent", 0.5f);
            mBgmStartTime = data.getLongExtra("startTime", 0);
            mBgmEndTime = data.getLongExtra("endTime", 0);
            mTXUGCRecord.setBGMVolume(mBgmVolumePercent * 2);
            mMusicIv.setSelected(!TextUtils.isEmpty(mBgmPath));
            if (TextUtils.isEmpty(mBgmPath)) {
                mBgmTipsLyt.setVisibility(View.GONE);
            } else {
                mBgmTipsLyt.setVisibility(View.VISIBLE);

                String bgmName = data.getStringExtra("bgmName");
                if (!TextUtils.isEmpty(bgmName)) {
                    mBgmNameTv.setText(bgmName);
                }
            }
        }
    }

    /**
     * Opens the recording screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoRecordActivity.class));
    }

}
