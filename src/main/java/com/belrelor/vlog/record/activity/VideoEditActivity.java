/*
 * Runs a video editing screen that takes a video path from its launch intent and first
 * preprocesses the file with a TXVideoEditer, which yields per-second thumbnails. The user can
 * then trim, apply filters, add background music and pick a cover, and finally generates a new
 * file that is handed to ReleaseVideoActivity. Control runs onCreate → initData, after a 200 ms
 * delay behind a progress dialog → initVideoEditer → processVideo. Only a successful process fills
 * the timeline and cover list, starts playback and swaps in the preview and generate listeners.
 * Playback, seeking and generation share mCurrentState and the trim window
 * mCutterStartTime/mCutterEndTime, which bounds both preview and output.
 */
package com.belrelor.vlog.record.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.util.CommonDialogUtil;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.ReleaseVideoActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.record.RecordConstant;
import com.belrelor.vlog.record.adapter.VideoCoverHListAdapter;
import com.belrelor.vlog.record.adapter.VideoRecordFilterHListAdapter;
import com.belrelor.vlog.record.entity.VideoFilter;
import com.belrelor.vlog.record.helper.VideoHelper;
import com.belrelor.vlog.record.util.RecordFileUtil;
import com.belrelor.vlog.record.widget.RangeSliderViewContainer;
import com.belrelor.vlog.record.widget.VideoProgressController;
import com.belrelor.vlog.record.widget.VideoProgressView;
import com.belrelor.vlog.record.widget.VideoThubm;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns one editer instance, created in initVideoEditer and released in onDestroy; the tool buttons
 * and the play area route their taps through onClick.
 */
public class VideoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the delayed runnable in initData runs, so the play methods guard against
     * null and ignore taps made before then.
     */
    private TXVideoEditer mTXVideoEditer;
    /**
     * Serves both as the surface the editer renders its preview into and as the play/pause tap
     * target.
     */
    private FrameLayout mPlayLyt;
    private TextView mLabelTv;
    private ImageView mPlayIv;

    private String mVideoPath;
    private String mGenPath;
    /**
     * Set to the full-size frame grabbed in generate; it is reset to null at each generate, so if
     * that grab produces no file, onGenerateComplete falls back to a list thumbnail.
     */
    private String mCoverPath;
    /**
     * Created only after preprocessing succeeds, at the same point the preview listener that
     * drives it is registered.
     */
    public VideoProgressController mVideoProgressController;
    private VideoProgressView mVideoProgressView;

    /**
     * Taken from the intent (default TYPE_FROM_RECORD); it is passed on to the release screen and
     * selects which operation code is recorded.
     */
    private int mFromType;
    private View mFilterContentLyt;
    private RecyclerView mFilterRv;
    private CoverItemDecoration mCoverItemDecoration;
    private View mCutoutContentLyt;
    private View mCoverContentLyt;
    private RecyclerView mCoverRv;
    private VideoCoverHListAdapter mCoverListAdapter;
    private List<VideoThubm> mCoverList;

    private View mCutoutLyt;
    private View mFilterLyt;
    private View mCoverLyt;
    private CommonDialogUtil.ProgressDialogFragment mProgressDialogFragment;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    /**
     * Trim window: it starts as 0 to the full duration and is updated by the range slider;
     * startPlay uses it for preview bounds and generate uses it for the cut.
     */
    private long mCutterStartTime;
    private long mCutterEndTime;
    /**
     * 0 idle or generation finished, 1 playing after startPlay, 2 playing after resumePlay, 3
     * paused, 4 stopped, 6 showing a single frame after a seek, 8 generating.
     */
    private int mCurrentState = 0;
    /**
     * -1 means no seek point; otherwise the next startPlay begins here. It is cleared by stopPlay
     * and when a preview run finishes.
     */
    private long mPreviewAtTime = -1;

    /**
     * Music settings filled from the picker's result and handed back to the picker, so it reopens
     * with the current choice.
     */
    private long mBgmId;
    private String mBgmPath;
    private float mVideoVolumePercent;
    private float mBgmVolumePercent;
    private long mBgmStartTime;
    private long mBgmEndTime;

    private VideoRecordFilterHListAdapter mFilterListAdapter;
    private List<VideoFilter> mFilterList;
    /**
     * Preprocessing thumbnails in timestamp order; being a CopyOnWriteArrayList, it can take
     * appends from the thumbnail callback while other code reads it without extra locking.
     */
    private List<VideoThubm> mThubmList;
    /**
     * Selected tool tab, where 0 is trim, 1 filter and 3 cover; it starts at -1 so the first
     * choice(0) is not swallowed by the same-index early return.
     */
    private int mIndex = -1;
    private int mCurrentIndex = 0;

    /**
     * Registered only after preprocessing succeeds, and cleared in onDestroy.
     */
    private TXVideoEditer.TXVideoPreviewListener mTXVideoPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {
            // Cursor updates are forwarded only while playing (states 1 or 2), so a seek preview
            // in state 6 does not move it; the time is divided by 1000, e.g. 2,500,000 becomes
            // 2500 for setCurrentTimeMs.
            if (mCurrentState == 1
                    || mCurrentState == 2) {
                mVideoProgressController.setCurrentTimeMs(time / 1000);
            }
        }

        @Override
        public void onPreviewFinished() {
            if (mCurrentState == 1
                    || mCurrentState == 2) {
                // Clearing the seek point before restarting makes playback loop from
                // mCutterStartTime rather than from the last seek position.
                mPreviewAtTime = -1;
                startPlay();
            }
        }
    };

    private TXVideoEditer.TXVideoGenerateListener mTXVideoGenerateListener = new TXVideoEditer.TXVideoGenerateListener() {
        @Override
        public void onGenerateProgress(float progress) {
            if (mProgressDialogFragment != null) {
                // Progress arrives as a fraction and is shown as a percent, e.g. 0.37 → 37.
                mProgressDialogFragment.setProgress((int) (progress * 100));
            }
        }

        @Override
        public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
            LogUtils.v("onGenerateComplete");
            mCurrentState = 0;
            if (mProgressDialogFragment != null) {
                mProgressDialogFragment.dismissAllowingStateLoss();
                mProgressDialogFragment = null;
            }
            // A retCode of 0 is success; any other code shows the editer's own descMsg.
            if (result.retCode == 0) {
                if (!TextUtils.isEmpty(mGenPath)) {
                    if (TextUtils.isEmpty(mCoverPath)) {
                        // Used when generate's full-size frame grab set no cover: it takes the
                        // thumbnail at the decoration's choice index (0 by default), preferring
                        // mCoverList and using mThubmList only if the cover list is empty.
                        mCoverPath = mCoverList.size() != 0
                                ? mCoverList.get(mCoverItemDecoration.getChoiceIndex()).getThumbPath()
                                : mThubmList.get(mCoverItemDecoration.getChoiceIndex()).getThumbPath();
                    }
                    ReleaseVideoActivity.start(VideoEditActivity.this, mCoverPath, mGenPath, mBgmId, mFromType);
                    // Records a different operation code depending on whether the video came from
                    // recording or from local files; other source types record nothing.
                    switch (mFromType) {
                        case ReleaseVideoActivity.TYPE_FROM_RECORD:
                            RecordOperationHelper.record("18");
                            break;
                        case ReleaseVideoActivity.TYPE_FROM_LOCAL:
                            RecordOperationHelper.record("32");
                            break;
                    }
                }
            } else {
                CommonMsgToast.showShort(result.descMsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        // Order matters: initPrepare fills mVideoPath before initData reads it, and initView binds
        // the views that choice and the listeners touch.
        setContentView(R.layout.activity_video_edit);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mFromType = getIntent().getIntExtra("fromType", ReleaseVideoActivity.TYPE_FROM_RECORD);
        mVideoPath = getIntent().getStringExtra("path");
        // A non-zero value means the video arrived with music already, which makes the music
        // button refuse.
        mBgmId = getIntent().getLongExtra("bgmId", 0);
    }

    private void initView() {
        v(R.id.lyt_generate, this);
        mPlayLyt = v(R.id.lyt_play, this);
        mPlayIv = v(R.id.iv_play);
        mLabelTv = v(R.id.tv_label);

        mCutoutContentLyt = v(R.id.lyt_content_cut_out);
        mVideoProgressView = v(R.id.videoProgressView);
        // The timeline width is the screen width minus the 20dp dimension on each side, e.g. a
        // 1080 px screen with a 60 px dimension gives 960 px.
        mVideoProgressView.setViewWidth(MeasureUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.xxhdpi_20dp) * 2);

        mFilterContentLyt = v(R.id.lyt_content_filter);
        mFilterRv = v(R.id.rv_filter);
        mFilterRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mCoverContentLyt = v(R.id.lyt_content_cover);
        mCoverRv = v(R.id.rv_cover);
        mCoverRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCoverItemDecoration = new CoverItemDecoration();
        mCoverRv.addItemDecoration(mCoverItemDecoration);

        mCutoutLyt = v(R.id.lyt_cut_out, this);
        mFilterLyt = v(R.id.lyt_filter, this);
        // The music button keeps no field because it never takes a selected state and opens a
        // separate screen instead of a panel.
        v(R.id.lyt_music, this);
        mCoverLyt = v(R.id.lyt_cover, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_generate:
                generate();
                break;
            case R.id.lyt_play:
                // Playing (1 or 2) pauses and paused (3) resumes; any other state, including idle,
                // stopped and seek preview, starts play from the seek point or the trim start.
                switch (mCurrentState) {
                    case 1:
                    case 2:
                        pausePlay();
                        break;
                    case 3:
                        resumePlay();
                        break;
                    default:
                        startPlay();
                        break;
                }
                break;
            case R.id.lyt_cut_out:
                choice(0);
                break;
            case R.id.lyt_filter:
                choice(1);
                break;
            case R.id.lyt_music:
                // Reads the launch intent rather than mBgmId, so only music present when the
                // screen opened blocks the picker; music chosen here can still be changed.
                if (getIntent().getLongExtra("bgmId", 0) != 0) {
                    CommonMsgToast.showShort(getString(R.string.record_tips_video_edit_has_bgm));
                } else {
                    BgmListDialogActivity.start(this, mBgmId, mBgmPath, mVideoVolumePercent, mBgmVolumePercent, mBgmStartTime, mBgmEndTime);
                }
                break;
            case R.id.lyt_cover:
                choice(3);
                break;
        }
    }

    private void choice(int index) {
        // Repeated taps on the already selected tab do nothing.
        if (mIndex == index) {
            return;
        }
        mIndex = index;
        mCutoutLyt.setSelected(index == 0);
        // Hidden panels use INVISIBLE, so they keep their layout space and the area does not
        // reflow when switching tabs.
        mCutoutContentLyt.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        mFilterLyt.setSelected(index == 1);
        mFilterContentLyt.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        mCoverLyt.setSelected(index == 3);
        mCoverContentLyt.setVisibility(index == 3 ? View.VISIBLE : View.INVISIBLE);
        switch (index) {
            case 0:
                // The trim tab rewrites the time label because the filter and cover tabs reuse
                // mLabelTv for their titles.
                setCutoutTimeLabel();
                break;
            case 1:
                mLabelTv.setText(getString(R.string.record_title_video_record_filter));
                break;
            case 3:
                mLabelTv.setText(getString(R.string.record_label_video_edit_cover));
                break;
            default:
                break;
        }
    }

    private void showProgress(String title) {
        mProgressDialogFragment = CommonDialogUtil.ProgressDialogFragment.showDialog(getSupportFragmentManager(), title);
        // The dialog is kept so the progress callbacks can update and dismiss it; being
        // non-cancelable, the user cannot close it during preprocessing or generation.
        mProgressDialogFragment.setCancelable(false);
    }

    private void initData() {
        showProgress(getString(R.string.record_tips_video_preprocessing));
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The trim tab is selected before the path check, so the label and panel are set
                // even on the failing path.
                choice(0);
                // With no path there is nothing to edit: the screen shows a toast, dismisses the
                // dialog and closes itself.
                if (TextUtils.isEmpty(mVideoPath)) {
                    CommonMsgToast.showShort(getString(R.string.record_tips_video_file_not_work));
                    if (mProgressDialogFragment != null) {
                        mProgressDialogFragment.dismissAllowingStateLoss();
                    }
                    finish();
                    return;
                }
                mTXVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoPath);
                mCutterStartTime = 0;
                // The duration is treated as milliseconds here and by the mm:ss label, so the
                // initial trim window is the whole video.
                mCutterEndTime = mTXVideoInfo.duration;
                //初始化裁剪
                initCutout();
                //初始化滤镜
                initFilter();
                //初始化封面选择
                initCover();
                //预处理
                mThubmList = new CopyOnWriteArrayList<>();
                // mThubmList must exist before initVideoEditer starts processing, because the
                // thumbnail callback appends to it.
                initVideoEditer();
            }
        }, 200);
    }

    private void initCutout() {
        setCutoutTimeLabel();
    }

    private void setCutoutTimeLabel() {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // The formatter uses UTC so millisecond counts format as elapsed time rather than local
        // clock time, e.g. 0 and 75,000 give "00:00/01:15".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        mLabelTv.setText(String.format("%s/%s",
                TimeUtils.millis2String(mCutterStartTime, format),
                TimeUtils.millis2String(mCutterEndTime, format)));
    }

    private void initFilter() {
        // The filter list is built on a single background thread, then the adapter is created and
        // attached in a runnable sent through ThreadUtils.post.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                mFilterList = VideoHelper.getFilterList(VideoEditActivity.this);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mFilterListAdapter = new VideoRecordFilterHListAdapter(mFilterList);
                        mFilterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap stores and highlights the choice, and if the editer exists
                                // it applies the filter's special ratio and decoded bitmap.
                                mCurrentIndex = position;
                                mFilterListAdapter.notifyChoose(mCurrentIndex);
                                if (mTXVideoEditer != null) {
                                    mTXVideoEditer.setSpecialRatio(mFilterList.get(position).getSpecialRatio());
                                    mTXVideoEditer.setFilter(VideoHelper.decodeResource(getResources(), mFilterList.get(position).getFilterDrawableResId()));
                                    // The switch makes the filter change visible: default shares
                                    // the 0/4 branch, so states 6 and 8 also start play; playing
                                    // states are left alone and a paused preview resumes.
                                    switch (mCurrentState) {
                                        default:
                                        case 0:
                                        case 4:
                                            startPlay();
                                            break;
                                        case 1:
                                        case 2:
                                            break;
                                        case 3:
                                            resumePlay();
                                            break;
                                    }
                                }
                            }
                        });
                        mFilterRv.setAdapter(mFilterListAdapter);
                    }
                });
            }
        });
    }

    private void initCover() {
        // The cover list starts empty and gets the preprocessing thumbnails only when processing
        // succeeds.
        mCoverList = new ArrayList<>();
        mCoverListAdapter = new VideoCoverHListAdapter(mCoverList);
        mCoverListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the old and new positions are rebound, since the decoration's border and
                // offsets depend solely on the choice index.
                int preIndex = mCoverItemDecoration.getChoiceIndex();
                if (position != preIndex) {
                    mCoverItemDecoration.setChoiceIndex(position);
                    mCoverListAdapter.notifyItemChanged(preIndex);
                    mCoverListAdapter.notifyItemChanged(position);
                }
            }
        });
        mCoverRv.setAdapter(mCoverListAdapter);
    }

    private void initVideoEditer() {
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mVideoPath);
        // The editer starts cut to the whole file; the user's trim window is applied only in
        // generate, while preview is bounded by startPlayFromTime.
        mTXVideoEditer.setCutFromTime(0, mTXVideoInfo.duration);
        TXVideoEditConstants.TXPreviewParam txPreviewParam = new TXVideoEditConstants.TXPreviewParam();
        txPreviewParam.renderMode = 2;
        txPreviewParam.videoView = mPlayLyt;
        mTXVideoEditer.initWithPreview(txPreviewParam);
        mTXVideoEditer.setRenderRotation(0);

        TXVideoEditConstants.TXThumbnail thumbnail = new TXVideoEditConstants.TXThumbnail();
        // One 68×120 thumbnail per whole second, truncated, e.g. a 7,800 ms video gives 7.
        thumbnail.count = (int) (mTXVideoInfo.duration / 1000);
        thumbnail.width = 68;
        thumbnail.height = 120;
        mTXVideoEditer.setThumbnail(thumbnail);
        mTXVideoEditer.setThumbnailListener(new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(int i, long timestamp, Bitmap bitmap) {
                LogUtils.v("onThumbnail thread = " + Thread.currentThread().getName());
                LogUtils.v("onThumbnail time=" + timestamp);
                // Each bitmap is written to disk on the callback thread, so frames stay in order
                // and are in the list before preprocessing completes. Only frames whose file
                // exists are added to the list.
                File file = addThumb(bitmap, timestamp);
                if (file.exists()) {
                    mThubmList.add(new VideoThubm(timestamp, file.getPath()));
                }
            }
        });
        mTXVideoEditer.setVideoProcessListener(new TXVideoEditer.TXVideoProcessListener() {
            @Override
            public void onProcessProgress(float progress) {
                LogUtils.v("onProcessProgress thread = " + Thread.currentThread().getName());
                LogUtils.v("onProcessProgress = " + (int) (progress * 100));
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
                LogUtils.v("onProcessComplete thread = " + Thread.currentThread().getName());
                LogUtils.v("onProcessComplete = " + result.retCode);
                // On success the thumbnails feed the timeline, controller and cover list, playback
                // starts, and then the preprocessing listeners are dropped and the preview and
                // generate listeners attached.
                if (result.retCode == 0) {
                    mVideoProgressView.setThumbnailData(mThubmList);
                    initVideoProgressController();
                    mCoverList.addAll(mThubmList);
                    mCoverListAdapter.notifyDataSetChanged();

                    startPlay();
                    mTXVideoEditer.setThumbnailListener(null);
                    mTXVideoEditer.setVideoProcessListener(null);
                    mTXVideoEditer.setTXVideoPreviewListener(mTXVideoPreviewListener);
                    mTXVideoEditer.setVideoGenerateListener(mTXVideoGenerateListener);
                } else {
                    CommonMsgToast.showShort("预处理失败");
                }
                // The dialog is dismissed on both success and failure; after a failure the screen
                // stays open with no timeline or playback.
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismissAllowingStateLoss();
                    mProgressDialogFragment = null;
                }
            }
        });
        mTXVideoEditer.processVideo();
    }

    /**
     * Writes the bitmap as a quality-50 JPEG to the thumbnail cache path and recycles the bitmap
     * in finally whether or not the write worked. The file is returned even when writing threw, so
     * callers check exists().
     */
    private File addThumb(Bitmap bitmap, long timestamp) {
        File coverFile = new File(RecordFileUtil.getVideoThubmnailCachePath(this));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(coverFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return coverFile;
    }

    private void initVideoProgressController() {
        long videoDuration = mTXVideoInfo.duration;
        mVideoProgressController = new VideoProgressController(videoDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        // Both drag updates and the drag's end seek the preview through previewAtTime.
        mVideoProgressController.setVideoProgressSeekListener(new VideoProgressController.VideoProgressSeekListener() {
            @Override
            public void onVideoProgressSeek(long currentTimeMs) {
                previewAtTime(currentTimeMs);
            }

            @Override
            public void onVideoProgressSeekFinish(long currentTimeMs) {
                previewAtTime(currentTimeMs);
            }
        });
        mVideoProgressController.setVideoProgressDisplayWidth(mVideoProgressView.getViewWidth());

        RangeSliderViewContainer rangeSliderViewContainer = new RangeSliderViewContainer(this);
        // The slider spans the whole video; its changes update the trim window and the label.
        rangeSliderViewContainer.init(mVideoProgressController, 0, videoDuration, videoDuration);
        rangeSliderViewContainer.setDurationChangeListener(new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationLimit() {
                // The minimum shown is whole seconds by integer division, e.g. a MIN_DURATION of
                // 3000 gives 3.
                CommonMsgToast.showShort(String.format(getString(R.string.record_tips_video_choose_join_video_duration_lower_limit_format), (RecordConstant.MIN_DURATION / 1000)));
            }

            @Override
            public void onDurationChange(long startTime, long endTime) {
                mCutterStartTime = startTime;
                mCutterEndTime = endTime;
                setCutoutTimeLabel();
            }
        });
        mVideoProgressController.addRangeSliderView(2, rangeSliderViewContainer);
    }

    /**
     * Pauses first if playing so the editer is not playing while it shows a single frame. State 6
     * then makes the next play tap call startPlay, which begins at the remembered position.
     */
    public void previewAtTime(long currentTimeMs) {
        if (mCurrentState == 1
                || mCurrentState == 2) {
            pausePlay();
        }
        mCurrentState = 6;
        mTXVideoEditer.previewAtTime(currentTimeMs);
        mPreviewAtTime = currentTimeMs;
    }

    /**
     * Stops preview, enters state 8 and shows the dialog, then requests one full-resolution frame
     * for the cover before starting generation of the trimmed video to mGenPath.
     */
    private void generate() {
        stopPlay();
        mCurrentState = 8;
        showProgress(getString(R.string.record_tips_video_processing));
        mCoverPath = null;
        List<Long> times = new ArrayList<>();
        // Uses the timestamp of the selected thumbnail, or 0 when preprocessing produced none.
        times.add(mThubmList.isEmpty() ? 0L : mThubmList.get(mCoverItemDecoration.getChoiceIndex()).getTime());
        mTXVideoEditer.getThumbnail(times, mTXVideoInfo.width, mTXVideoInfo.height, false, new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(int i, long timestamp, Bitmap bitmap) {
                LogUtils.v("onThumbnail thread = " + Thread.currentThread().getName());
                LogUtils.v("onThumbnail time=" + timestamp);
                File file = addThumb(bitmap, timestamp);
                if (file.exists()) {
                    mCoverPath = file.getPath();
                }
            }
        });
        mGenPath = RecordFileUtil.getVideoGenCachePath(this);
        // The trim window chosen on the slider is applied to the output only here.
        mTXVideoEditer.setCutFromTime(mCutterStartTime, mCutterEndTime);
        LogUtils.v("cutter duration = " + (mCutterEndTime - mCutterStartTime));
        mTXVideoEditer.generateVideo(3, mGenPath);
    }

    private void stopGenerate() {
        // Acts only while generating: it cancels the editer and returns to idle.
        if (mCurrentState == 8) {
            if (mProgressDialogFragment != null) {
                mProgressDialogFragment.dismissAllowingStateLoss();
            }
            mCurrentState = 0;
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses a running preview and cancels any generation in progress.
        if (mCurrentState == 1
                || mCurrentState == 2) {
            pausePlay();
        }
        if (mCurrentState == 8) {
            stopGenerate();
        }
    }

    private void startPlay() {
        if (mTXVideoEditer == null) {
            return;
        }
        // Starts from the seek point if one is set, otherwise from the trim start, and always ends
        // at the trim end.
        mTXVideoEditer.startPlayFromTime(mPreviewAtTime == -1 ? mCutterStartTime : mPreviewAtTime, mCutterEndTime);
        mCurrentState = 1;
        mPlayIv.setVisibility(View.GONE);
    }

    private void stopPlay() {
        if (mTXVideoEditer == null) {
            return;
        }
        mTXVideoEditer.stopPlay();
        mCurrentState = 4;
        // Clearing the seek point makes the next startPlay begin at the trim start.
        mPreviewAtTime = -1;
        mPlayIv.setVisibility(View.VISIBLE);
    }

    private void resumePlay() {
        if (mTXVideoEditer == null) {
            return;
        }
        mTXVideoEditer.resumePlay();
        mCurrentState = 2;
        mPlayIv.setVisibility(View.GONE);
    }

    private void pausePlay() {
        if (mTXVideoEditer == null) {
            return;
        }
        mTXVideoEditer.pausePlay();
        mCurrentState = 3;
        mPlayIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXVideoEditer != null) {
            LogUtils.v("release");
            // The preview and generate listeners are detached before release, and the field is
            // nulled so later play calls become no-ops.
            mTXVideoEditer.setTXVideoPreviewListener(null);
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
    }

    @Override
    public void backEvent() {
        // Asks for confirmation before leaving; confirming stops playback and closes the screen.
        new AlertDialogFragment.Builder(getSupportFragmentManager())
                .setTitle(getString(R.string.record_tips_title_video_edit_finish))
                .setContent(getString(R.string.record_tips_msg_video_edit_finish))
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11110 with RESULT_OK is handled; the music path comes from data.
        if (requestCode == 11110 && resultCode == RESULT_OK) {
            mBgmPath = data.getStringExtra("path");
            // An empty path means no music: the id and times are reset and both volumes return to
            // 0.5, while setBGM is still called with that path.
            if (!TextUtils.isEmpty(mBgmPath)) {
                mBgmId = data.getLongExtra("bgmId", 0);
                mVideoVolumePercent = data.getFloatExtra("videoVolumePercent", 0.5f);
                mBgmVolumePercent = data.getFloatExtra("bgmVolumePercent", 0.5f);
                mBgmStartTime = data.getLongExtra("startTime", 0);
                mBgmEndTime = data.getLongExtra("endTime", 0);
            } else {
                mBgmId = 0;
                mVideoVolumePercent = 0.5f;
                mBgmVolumePercent = 0.5f;
                mBgmStartTime = 0;
                mBgmEndTime = 0;
            }
            mTXVideoEditer.setVideoVolume(mVideoVolumePercent);
            mTXVideoEditer.setBGMVolume(mBgmVolumePercent);
            int result = mTXVideoEditer.setBGM(mBgmPath);
            LogUtils.v("onActivityResult setBgmResult = " + result);
            // The music start and end times are narrowed to int for the editer.
            mTXVideoEditer.setBGMStartTime((int) mBgmStartTime, (int) mBgmEndTime);
            mTXVideoEditer.setBGMLoop(true);
            // Music loops, and preview restarts from the seek point or trim start so the new mix
            // is heard.
            startPlay();
        }
    }

    public static void start(Context context, String videoPath, int fromType) {
        // A bgmId of 0 means the video has no music, so the music button stays usable.
        start(context, videoPath, 0, fromType);
    }

    public static void start(Context context, String videoPath, long bgmId, int fromType) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("path", videoPath);
        intent.putExtra("bgmId", bgmId);
        context.startActivity(intent);
    }

    /**
     * Marks the chosen cover with a frame mSpacing wide in colorPrimary; every item gets top and
     * bottom spacing, and only the chosen one gets side offsets so its frame does not cover its
     * neighbours.
     */
    class CoverItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpacing;
        private int mColor;
        private Paint mPaint;
        private int mChoiceIndex;

        public CoverItemDecoration() {
            super();
            mSpacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_2dp);
            mColor = getResources().getColor(R.color.colorPrimary);
            mChoiceIndex = 0;
            mPaint = new Paint();
            mPaint.setColor(mColor);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            View view;
            int position;
            for (int index = 0; index < childCount; index++) {
                view = parent.getChildAt(index);
                position = parent.getChildAdapterPosition(view);
                if (position == mChoiceIndex) {
                    // Draws four strips (left, top, right, bottom) just outside the view, e.g.
                    // with spacing 6 and a view at 100..168 × 0..120 the left strip spans x
                    // 94..100 and y -6..126.
                    canvas.drawRect(view.getLeft() - mSpacing,
                            view.getTop() - mSpacing,
                            view.getLeft(),
                            view.getBottom() + mSpacing,
                            mPaint);
                    canvas.drawRect(view.getLeft() - mSpacing,
                            view.getTop() - mSpacing,
                            view.getRight() + mSpacing,
                            view.getTop(),
                            mPaint);
                    canvas.drawRect(view.getRight(),
                            view.getTop() - mSpacing,
                            view.getRight() + mSpacing,
                            view.getBottom() + mSpacing,
                            mPaint);
                    canvas.drawRect(view.getLeft() - mSpacing,
                            view.getBottom(),
                            view.getRight() + mSpacing,
                            view.getBottom() + mSpacing,
                            mPaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are read per item each layout, so a change of choice index only shows on
            // items that are rebound.
            int position = parent.getChildAdapterPosition(view);
            outRect.top = mSpacing;
            outRect.bottom = mSpacing;
            if (position == mChoiceIndex) {
                outRect.left = mSpacing;
                outRect.right = mSpacing;
            }
        }

        /**
         * Does not redraw anything; the caller notifies the old and new positions.
         */
        public void setChoiceIndex(int choiceIndex) {
            mChoiceIndex = choiceIndex;
        }

        public int getChoiceIndex() {
            return mChoiceIndex;
        }
    }
}
