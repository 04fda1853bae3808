/*
 * Lets the user describe a video and publish it or keep it as a draft. The video comes from a
 * recording, a local file or a saved draft. The screen shows the cover, a description counter, a
 * map pin for the chosen place and a row of recommended businesses. The chosen business, address,
 * coordinates and label all live in one shared mBusiness object, which the picker screens update
 * through onActivityResult. Publishing checks mBusiness, fetches an upload signature, uploads the
 * video and cover, then sends the returned file ids with the business details to the release
 * endpoint. Saving a draft copies the media into draft storage and writes a Draft row, and every
 * failed publish step ends in uploadFailed, which offers to save a draft.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.helper.MapHelper;
import com.belrelor.common.util.CommonDialogUtil;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.ReleaseLabel;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.record.RecordConstant;
import com.belrelor.vlog.record.activity.VideoChooseActivity;
import com.belrelor.vlog.record.entity.Draft;
import com.belrelor.vlog.record.entity.DraftDao;
import com.belrelor.vlog.record.helper.DBHelper;
import com.belrelor.vlog.record.helper.upload.TXUGCPublish;
import com.belrelor.vlog.record.helper.upload.TXUGCPublishTypeDef;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * State is kept in fields rather than passed between methods. Background callbacks read mBusiness,
 * mVideoPath and mCoverPath at the moment they run, so changing these fields while an upload is in
 * flight changes what gets saved or sent.
 */
public class ReleaseVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The source type decides which analytics code each action records. It is also the default
     * when the launching intent carries no fromType extra.
     */
    public static final int TYPE_FROM_RECORD = 1;
    public static final int TYPE_FROM_LOCAL = 2;
    public static final int TYPE_FROM_DRAFT = 3;

    /**
     * Limits the fromType argument of start to the three source constants; the check happens at
     * lint time only.
     */
    @IntDef({TYPE_FROM_RECORD, TYPE_FROM_LOCAL, TYPE_FROM_DRAFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM_TYPE {}

    /**
     * Starts the screen for a new video. No draftId extra is added, so initPrepare sees 0 and
     * reads the cover path, video path and bgmId from the intent.
     */
    public static void start(Context context, String coverPath, String videoPath, long bgmId, @FROM_TYPE int fromType) {
        Intent intent = new Intent(context, ReleaseVideoActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("coverPath", coverPath);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("bgmId", bgmId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a saved draft. Only the draft key is passed; paths, description and
     * bgmId are read from the Draft row in initData.
     */
    public static void start(Context context, long draftId) {
        Intent intent = new Intent(context, ReleaseVideoActivity.class);
        intent.putExtra("fromType", TYPE_FROM_DRAFT);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * The map view is created in onCreate; mAMap is obtained from it in initAMap and must be set
     * before moveCamera or updateView run.
     */
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Hidden until moveCamera first places a pin.
     */
    private View mMapContainer;

    private EditText mDscEt;
    private TextView mTipsTv;
    private ImageView mVideoIv;
    private TextView mNameTv;
    private RecyclerView mRecommendRv;

    private TextView mLabelTv;
    private TextView mLocTv;

    /**
     * The adapter is built on this same list instance, so refreshRecommend changes the list in
     * place instead of replacing it.
     */
    private List<Business> mRecommendList;
    private RecommendBusinessHListAdapter mRecommendAdapter;
    /**
     * Holds the current choice of business, address, coordinates and label. An id of 0 means the
     * user entered a business by hand, and release then needs the full details; a nonzero id means
     * an existing business, and only its id is sent.
     */
    private Business mBusiness = new Business();
    /**
     * These start as the intent paths, or as the draft paths once the draft has loaded. saveDraft
     * replaces them with the draft-storage copies, so a later release uploads from the copies.
     */
    private String mCoverPath;
    private String mVideoPath;
    private long mBgmId;
    /**
     * Null whenever no upload progress dialog is showing; code that closes it sets it back to null
     * so it is not closed twice.
     */
    private CommonDialogUtil.ProgressDialogFragment mProgressDialogFragment;
    /**
     * 0 means the screen did not come from a draft. A nonzero value switches initData to loading
     * the draft, and releaseVideo deletes that draft after a successful release.
     */
    private long mDraftId;
    private int mFromType;


    /**
     * The order of the init calls matters. The map must exist before initData can call moveCamera,
     * and initPrepare must fill mDraftId and the paths before initData reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_video);
        mMapView = v(R.id.mapView);
        // The saved state reaches the map view here, before initAMap calls getMap.
        MapHelper.MapLifecycleObserver.onCreate(mMapView, savedInstanceState);
        getLifecycle().addObserver(new MapHelper.MapLifecycleObserver(mMapView));
        initAMap();
        initPrepare();
        initView();
        initData();
    }

    /**
     * The map is fetched only once; style and defaults are applied on every call.
     */
    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MapHelper.updateAMapStyle(this, mAMap);
        MapHelper.updateDefaultAMap(mAMap);
    }

    /**
     * With a draftId the paths stay null here; initData fills them from the Draft row on the main
     * thread.
     */
    private void initPrepare() {
        mFromType = getIntent().getIntExtra("fromType", TYPE_FROM_RECORD);
        mDraftId = getIntent().getLongExtra("draftId", 0);
        if (mDraftId == 0) {
            mCoverPath = getIntent().getStringExtra("coverPath");
            mVideoPath = getIntent().getStringExtra("videoPath");
            mBgmId = getIntent().getLongExtra("bgmId", 0);
        }
    }

    /**
     * The description field also gets the click listener, which forces focus and the keyboard in
     * onClick.
     */
    private void initView() {
        mDscEt = v(R.id.et_dsc, this);
        mDscEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length over 100, for example "hello" shows "5/100";
                // nothing in this class stops input beyond 100.
                mTipsTv.setText(String.format(Locale.getDefault(), "%d/100", s.toString().length()));
            }
        });
        mTipsTv = v(R.id.tv_tips);
        mVideoIv = v(R.id.iv_video);

        mNameTv = v(R.id.tv_name, this);
        mRecommendRv = v(R.id.rv_recommend);
        // Recommended businesses scroll horizontally; RecommendItemDecoration supplies the
        // spacing.
        mRecommendRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecommendRv.addItemDecoration(new RecommendItemDecoration());

        v(R.id.click_label, this);
        mLabelTv = v(R.id.tv_label);

        mLocTv = v(R.id.tv_loc);
        v(R.id.lyt_loc, this);
        mMapContainer = v(R.id.mapContainer);

        v(R.id.tv_save_draft, this);
        v(R.id.tv_release, this);
    }

    /**
     * Each branch starts its action and then records one analytics code chosen by mFromType. The
     * code is recorded whether or not the action later succeeds; release, for example, may return
     * early on a failed check and the code is still recorded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // Passes the current name text and source type to the business search screen; the
                // chosen business comes back through onActivityResult.
                SearchReleaseBusinessActivity.start(this, mNameTv.getText().toString(), mFromType);
                break;
            case R.id.et_dsc:
                // The field is made focusable and focused from code before showSoftInput, so the
                // keyboard opens on this field on a tap.
                mDscEt.setFocusable(true);
                mDscEt.setFocusableInTouchMode(true);
                mDscEt.requestFocus();
                mDscEt.requestFocusFromTouch();
                KeyboardUtils.showSoftInput(mDscEt);
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("47");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("33");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("19");
                        break;
                }
                break;
            case R.id.click_label:
                SearchReleaseLabelActivity.start(this, mLabelTv.getText().toString());
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("51");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("37");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("23");
                        break;
                }
                break;
            case R.id.lyt_loc:
                // Coordinates are stored as strings on mBusiness and are parsed here. -1 is passed
                // for each one that is missing, for example when nothing has been located yet.
                SearchLocationActivity.start(this
                        , !TextUtils.isEmpty(mBusiness.getLatitude()) ? Double.valueOf(mBusiness.getLatitude()) : -1
                        , !TextUtils.isEmpty(mBusiness.getLongitude()) ? Double.valueOf(mBusiness.getLongitude()) : -1);
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("52");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("38");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("24");
                        break;
                }
                break;
            case R.id.tv_save_draft:
                saveDraft();
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("53");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("39");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("25");
                        break;
                }
                break;
            case R.id.tv_release:
                release();
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("54");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("40");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("26");
                        break;
                }
                break;
        }
    }

    /**
     * Runs on a cached background thread behind a progress dialog. If no row exists yet for the
     * video path, it copies the video and cover into draft storage and measures the duration. It
     * then copies every field of mBusiness, the trimmed description, bgmId and user id into the
     * Draft and upserts it. Any exception ends in a toast, and the finally block always closes the
     * dialog.
     */
    private void saveDraft() {
        showProgressDialog();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    DraftDao dao = DBHelper.getDaoSession().getDraftDao();
                    // unique() yields null when no row matches. Matching on the video path means a
                    // screen opened from a draft already points at the draft copy. That draft is
                    // found, so the files are not copied again and only its fields are updated.
                    Draft draft = dao.queryBuilder()
                            .where(DraftDao.Properties.VideoPath.eq(mVideoPath))
                            .unique();
                    if (draft == null) {
                        draft = new Draft();
                        if (!TextUtils.isEmpty(mVideoPath)) {
                            String path = FileUtil.getDraftVideoPath(ReleaseVideoActivity.this);
                            boolean copy = FileUtils.copy(mVideoPath, path);
                            LogUtils.v("video = " + copy);
                            // Throwing here skips the rest of the try, so no row is written that
                            // still points at the original file; the catch below handles the
                            // error.
                            if (!copy) {
                                CommonMsgToast.showShort(getString(R.string.tips_try));
                                throw new IllegalStateException("copy file failed");
                            }
                            // The field now points at the copy, so both the Draft row and any
                            // later publish from this screen use the draft-storage file.
                            mVideoPath = path;
                        }
                        if (!TextUtils.isEmpty(mCoverPath)) {
                            String path = FileUtil.getDraftCoverPath(ReleaseVideoActivity.this);
                            boolean copy = FileUtils.copy(mCoverPath, path);
                            LogUtils.v("cover = " + copy);
                            if (!copy) {
                                CommonMsgToast.showShort(getString(R.string.tips_try));
                                throw new IllegalStateException("copy file failed");
                            }
                            mCoverPath = path;
                        }
                        // The duration is measured only for a new draft. A clip shorter than
                        // RecordConstant.MIN_DURATION is stored as that minimum; longer clips keep
                        // their real length in milliseconds.
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(ReleaseVideoActivity.this, Uri.parse(mVideoPath));
                            player.prepare();
                            int duration = player.getDuration();
                            draft.setDuration(duration < RecordConstant.MIN_DURATION ? RecordConstant.MIN_DURATION : duration);
                        } finally {
                            player.release();
                        }
                    }
                    draft.setVideoPath(mVideoPath);
                    draft.setCoverPath(mCoverPath);
                    draft.setAddrDetails(mBusiness.getAddrDetails());
                    draft.setAddrProvince(mBusiness.getAddrProvince());
                    draft.setLabelId(mBusiness.getLabelId());
                    draft.setLatitude(mBusiness.getLatitude());
                    draft.setVendorName(mBusiness.getVendorName());
                    draft.setId(mBusiness.getId());
                    draft.setLabel(mBusiness.getLabel());
                    draft.setAddrCity(mBusiness.getAddrCity());
                    draft.setAddrDistrict(mBusiness.getAddrDistrict());
                    draft.setLongitude(mBusiness.getLongitude());
                    draft.setDsc(mDscEt.getText().toString().trim());
                    draft.setBgmId(mBgmId);
                    draft.setUserId(DataUtil.getUserId());
                    // insertOrReplace updates the row when it already exists, otherwise it inserts
                    // one.
                    dao.insertOrReplace(draft);
                    // Returns to the main screen first, then opens the chooser in draft mode so
                    // the user lands on the draft list.
                    BeanHelper.backToMainActivity(ReleaseVideoActivity.this);
                    VideoChooseActivity.start(ReleaseVideoActivity.this, VideoChooseActivity.TYPE_DRAFT);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMsgToast.showShort(getString(R.string.tips_try));
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so it stays up until onPublishComplete or uploadFailed
     * closes it; onPublishProgress updates its progress in between.
     */
    private void showProgress(String msg) {
        mProgressDialogFragment = CommonDialogUtil.ProgressDialogFragment.showDialog(getSupportFragmentManager(), msg);
        mProgressDialogFragment.setCancelable(false);
    }

    /**
     * Checks the selection, then runs three chained steps, each on the single-thread executor: get
     * the signature, upload the files, post the release. Every failure path in these steps ends in
     * uploadFailed.
     */
    private void release() {
        // Only hand-entered businesses are checked. Publishing needs a nonzero label, a vendor
        // name, an address and both coordinates. For example, label 5 and vendor "Cafe" with an
        // empty latitude makes locEnable true, so the user gets the empty-params toast and nothing
        // uploads.
        if (mBusiness.getId() == 0L) {
            boolean operationsEnable = TextUtils.isEmpty(mBusiness.getVendorName());
            boolean locEnable = TextUtils.isEmpty(mBusiness.getAddrDetails()) || TextUtils.isEmpty(mBusiness.getLatitude()) || TextUtils.isEmpty(mBusiness.getLongitude());
            operationsEnable = operationsEnable || locEnable;
            // A label id of 0 always rejects; otherwise the call is rejected when any of the name
            // or location checks failed.
            if (mBusiness.getLabelId() != 0L ? operationsEnable : true) {
                CommonMsgToast.showShort(getString(R.string.tips_release_video_params_empty));
                return;
            }
        }
        showProgress(getString(R.string.tips_video_uploading));
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                // The request runs on the executor thread; a successful response continues
                // straight into uploadInThread on that same thread.
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/common/getUploadVideoSign", null, new SimpleHandleResultCallback(ReleaseVideoActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The callback's result field holds the parsed response; its data string
                        // is the upload signature.
                        String sign = this.result.getString("data");
                        uploadInThread(sign);
                    }

                    @Override
                    public void onFail(String id, String msg) throws Exception {
                        uploadFailed();
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        uploadFailed();
                    }
                });
            }
        });
    }

    /**
     * Builds a publisher tied to the current user id, attaches a listener and starts the upload of
     * mVideoPath and mCoverPath. A nonzero return code means the upload did not start, and that is
     * treated as a failure. Otherwise the listener reports progress and completion.
     */
    private void uploadInThread(String sign) {
        TXUGCPublish publish = new TXUGCPublish(MDDApplication.getInstance(), String.valueOf(DataUtil.getUserId()));
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // The multiply happens before the divide so integer division keeps the percentage,
                // for example 512 of 2048 bytes gives 51200/2048 = 25. The long type keeps
                // uploadBytes*100 from overflowing past about 21 million bytes, which would happen
                // in int.
                long p = uploadBytes * 100 / totalBytes;
                int progress = (int) p;
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.setProgress(progress);
                }
                LogUtils.v("public progress = " + progress);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                LogUtils.v(result.retCode + " Msg:" + (result.retCode == 0 ? "id = " + result.videoId + "videoUrl = " + result.videoURL + "coverUrl = " + result.coverURL : result.descMsg));
                // The dialog is closed on every completion, success or not, and the field is
                // cleared so a later uploadFailed does not close it again.
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismissAllowingStateLoss();
                    mProgressDialogFragment = null;
                }
                // retCode 0 means success; only then are the file id, URL and cover URL sent on to
                // releaseVideo.
                if (result.retCode == 0) {
                    releaseVideo(result.videoId, result.videoURL, result.coverURL);
                } else {
                    uploadFailed();
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        int code = publish.publishVideo(param);
        LogUtils.v("upload code = " + code);
        if (code != 0) {
            uploadFailed();
        }
    }

    /**
     * Posts the uploaded file id, URL and snapshot together with either the existing business id
     * or the full hand-entered business details. On success it returns to the main screen and
     * deletes the source draft. It then parses the returned video, broadcasts an update event,
     * opens the video player and records the source-specific code.
     */
    private void releaseVideo(String id, String url, String cover) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("video_file_id", id);
                params.put("video_file_url", url);
                params.put("video_snapshot", cover);
                // A hand-entered business sends its name, address, coordinates and label id; an
                // existing business sends only its id.
                if (mBusiness.getId() == 0L) {
                    params.put("business_name", mBusiness.getVendorName());
                    // Joins the non-empty parts with underscores. For example, province "A", empty
                    // city and district "C" give "A_C"; an empty province with city "B" gives
                    // "_B".
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(mBusiness.getAddrProvince())) {
                        builder.append(mBusiness.getAddrProvince());
                    }
                    if (!TextUtils.isEmpty(mBusiness.getAddrCity())) {
                        builder.append("_");
                        builder.append(mBusiness.getAddrCity());
                    }
                    if (!TextUtils.isEmpty(mBusiness.getAddrDistrict())) {
                        builder.append("_");
                        builder.append(mBusiness.getAddrDistrict());
                    }
                    params.put("addr", builder.toString());
                    params.put("addr_detail", mBusiness.getAddrDetails());
                    params.put("latitude", mBusiness.getLatitude());
                    params.put("longitude", mBusiness.getLongitude());
                    params.put("labels", String.valueOf(mBusiness.getLabelId()));
                } else {
                    params.put("business_id", String.valueOf(mBusiness.getId()));
                }
                params.put("videoDescribe", mDscEt.getText().toString().trim());
                // The music id is left out entirely when no background music was chosen (0).
                if (mBgmId != 0) {
                    params.put("musicId", String.valueOf(mBgmId));
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/video/releaseVideo", params, new SimpleHandleResultCallback(ReleaseVideoActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        CommonMsgToast.showShort(getString(R.string.tips_release_success));
                        BeanHelper.backToMainActivity(ReleaseVideoActivity.this);
                        // The draft is deleted only after the server accepts the release, so a
                        // failed release keeps the draft.
                        if (mDraftId != 0) {
                            DBHelper.getDaoSession().getDraftDao().deleteByKey(mDraftId);
                        }
                        Video video = NetUtil.analyzeObject(this.result.getJSONObject("data").getString("video"), Video.class);
                        Map<String, Object> data = new HashMap<>();
                        data.put("videoId", video.getId());
                        // The event carries only the new video id under "videoId", tagged with the
                        // "releaseVideo" source.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_VIDEO, "releaseVideo", data));
                        VideoActivity.start(ReleaseVideoActivity.this, new ArrayList<>(Arrays.asList(video)), 0);
                        switch (mFromType) {
                            case TYPE_FROM_LOCAL:
                                RecordOperationHelper.record("41");
                                break;
                            case TYPE_FROM_RECORD:
                                RecordOperationHelper.record("27");
                                break;
                            case TYPE_FROM_DRAFT:
                                RecordOperationHelper.record("55");
                                break;
                        }
                    }

                    @Override
                    public void onFail(String id, String msg) throws Exception {
                        uploadFailed();
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        uploadFailed();
                    }
                });
            }
        });
    }

    /**
     * Callers are background threads, so the work is posted to the main thread before any dialog
     * is touched. It closes any progress dialog and offers to save the video as a draft, then
     * records the failure code for the source type.
     */
    private void uploadFailed() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismissAllowingStateLoss();
                    mProgressDialogFragment = null;
                }
                // Once the activity is finishing, no new fragment dialog is shown; the progress
                // dialog above is still closed first.
                if (isFinishing()) {
                    return;
                }
                new AlertDialogFragment.Builder(getSupportFragmentManager())
                        .setTitle(getString(R.string.tips_upload_fail))
                        .setConfirmStr(getString(R.string.tips_upload_fail_confirm))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming reuses saveDraft, so it copies the media and writes a
                                // Draft row just as the save button does.
                                saveDraft();
                            }
                        })
                        .setCancelStr(getString(R.string.tips_upload_fail_cancel))
                        .show();
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("56");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("42");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("28");
                        break;
                }
            }
        });
    }

    /**
     * A new video shows its cover at once and fills the address from LocationJobService when a
     * location is available. A draft is read on a background thread and applied on the main
     * thread. In both cases the recommended list is then set up and its first request is started.
     */
    private void initData() {
        if (mDraftId == 0) {
            Glide.with(this)
                    .load(new File(mCoverPath))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp)))
                    )
                    .into(mVideoIv);

            if (LocationJobService.hasBeenLocation()) {
                mBusiness.setAddrProvince(LocationJobService.LocProvince);
                mBusiness.setAddrCity(LocationJobService.LocCity);
                mBusiness.setAddrDistrict(LocationJobService.LocDistrict);
                // The address detail joins street, street number and area name with no separator;
                // the location text adds city and district in front.
                mBusiness.setAddrDetails(LocationJobService.LocStreet + LocationJobService.LocStreetNum + LocationJobService.LocAoiName);
                mLocTv.setText(mBusiness.getAddrCity() + mBusiness.getAddrDistrict() + mBusiness.getAddrDetails());
                mBusiness.setLatitude(LocationJobService.getLocLatitudeStr());
                mBusiness.setLongitude(LocationJobService.getLocLongitudeStr());
                moveCamera(LocationJobService.LocLatitude, LocationJobService.LocLongitude);
            }
        } else {
            // The database read stays off the main thread; all field and view updates are posted
            // back to it.
            ThreadUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    Draft draft = DBHelper.getDaoSession().getDraftDao().load(mDraftId);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mBusiness.setId(draft.getId());
                            mBusiness.setVendorName(draft.getVendorName());
                            mBusiness.setAddrProvince(draft.getAddrProvince());
                            mBusiness.setAddrCity(draft.getAddrCity());
                            mBusiness.setAddrDistrict(draft.getAddrDistrict());
                            mBusiness.setAddrDetails(draft.getAddrDetails());
                            mBusiness.setLabelId(draft.getLabelId());
                            mBusiness.setLabel(draft.getLabel());
                            // Coordinates are copied only when both are present, so updateView
                            // sees either a full pair or none.
                            if (!TextUtils.isEmpty(draft.getLatitude()) && !TextUtils.isEmpty(draft.getLongitude())) {
                                mBusiness.setLatitude(draft.getLatitude());
                                mBusiness.setLongitude(draft.getLongitude());
                            }
                            // Business views are refreshed before the description and paths are
                            // set; this call does not read the paths.
                            updateView();

                            mDscEt.setText(draft.getDsc());
                            mBgmId = draft.getBgmId();
                            mCoverPath = draft.getCoverPath();
                            mVideoPath = draft.getVideoPath();
                            Glide.with(ReleaseVideoActivity.this)
                                    .load(new File(mCoverPath))
                                    .apply(new RequestOptions()
                                            .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp)))
                                    )
                                    .into(mVideoIv);
                        }
                    });
                }
            });

        }
        mRecommendList = new ArrayList<>();
        mRecommendAdapter = new RecommendBusinessHListAdapter(mRecommendList);
        // Tapping a recommendation replaces mBusiness with that list item, so its id, name and
        // location become the current selection.
        mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBusiness = mRecommendList.get(position);
                updateView();
                switch (mFromType) {
                    case TYPE_FROM_DRAFT:
                        RecordOperationHelper.record("48");
                        break;
                    case TYPE_FROM_LOCAL:
                        RecordOperationHelper.record("34");
                        break;
                    case TYPE_FROM_RECORD:
                        RecordOperationHelper.record("20");
                        break;
                }
            }
        });
        mRecommendRv.setAdapter(mRecommendAdapter);
        refreshRecommend();
    }

    /**
     * Asks for 10 hot businesses near the common location params. Only onSuccess is overridden
     * here, so a failed request leaves the list as it was.
     */
    private void refreshRecommend() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pageSize", "10");
                params.putAll(LocationJobService.getCommonParams());
                // The district value is sent a second time under the key addrDistinct; if
                // addrDistrict is absent, that key holds null.
                params.put("addrDistinct", params.get("addrDistrict"));
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/business/recommendHotBusiness", params, new SimpleHandleResultCallback(ReleaseVideoActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        List<Business> list = NetUtil.analyzeList(this.result.getString("data"), Business.class);
                        // The list is changed only on the main thread because the adapter bound to
                        // it reads it there.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecommendList.clear();
                                mRecommendList.addAll(list);
                                mRecommendAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Copies mBusiness into the name, label and location views and the map. It also turns the
     * label and location pickers on or off.
     */
    private void updateView() {
        mNameTv.setText(mBusiness.getVendorName());
        mLabelTv.setText(mBusiness.getLabel());
        String latitude = mBusiness.getLatitude();
        String longitude = mBusiness.getLongitude();
        // Without both coordinates the location text is cleared and all map markers are removed,
        // but the map container keeps its current visibility.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            mLocTv.setText("");
            mAMap.clear();
        } else {
            // String.format writes "null" for any address part that is null.
            mLocTv.setText(String.format(Locale.getDefault(), "%s%s%s", mBusiness.getAddrProvince(), mBusiness.getAddrCity(), mBusiness.getAddrDetails()));
            moveCamera(Double.valueOf(latitude), Double.valueOf(longitude));
        }
        // An existing business (id > 0) fixes its own label and location, so both pickers are
        // turned off; a hand-entered one (id 0) can edit them.
        v(R.id.click_label).setEnabled(mBusiness.getId() <= 0);
        v(R.id.lyt_loc).setEnabled(mBusiness.getId() <= 0);
    }

    /**
     * Shows the map, swaps any previous marker for a single pin at the point and centres the
     * camera there at zoom 14. The anchor (0.5, 1) puts the bottom centre of the pin icon on the
     * coordinate.
     */
    private void moveCamera(double lat, double lng) {
        mMapContainer.setVisibility(View.VISIBLE);
        mAMap.clear();
        LatLng latLng = new LatLng(lat, lng);
        mAMap.addMarker(new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 1f)
        ).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loc));
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(latLng, 14f))
        );
    }

    /**
     * Going back asks for confirmation; only the confirm button finishes the screen, and no draft
     * is saved.
     */
    @Override
    public void backEvent() {
        new AlertDialogFragment.Builder(getSupportFragmentManager())
                .setTitle(getString(R.string.tips_exit))
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MapHelper.MapLifecycleObserver.onLowMemory(mMapView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map state is written before the activity's own state is saved.
        MapHelper.MapLifecycleObserver.onSaveInstanceState(mMapView, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 8160: location picked, 7050: business picked, 7051: label picked
        if (requestCode == 8160) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            String name = data.getStringExtra("address");
            // Missing extras give -1, which is stored as the string "-1.0" on mBusiness.
            double lat = data.getDoubleExtra("lat", -1);
            double lng = data.getDoubleExtra("lng", -1);
            mBusiness.setAddrProvince(province);
            mBusiness.setAddrCity(city);
            mBusiness.setAddrDistrict(district);
            mBusiness.setAddrDetails(name);
            mBusiness.setLatitude(String.valueOf(lat));
            mBusiness.setLongitude(String.valueOf(lng));
            // Unlike updateView, only the address detail is shown here, without province or city.
            mLocTv.setText(mBusiness.getAddrDetails());
            moveCamera(lat, lng);
        } else if (requestCode == 7050) {
            if (data.hasExtra("business")) {
                // The returned business replaces mBusiness entirely, including its id, so an
                // existing business switches release to id-only mode.
                mBusiness = data.getParcelableExtra("business");
            } else {
                // A typed name with no match clears the current selection and keeps only the new
                // vendor name.
                mBusiness.clear();
                mBusiness.setVendorName(data.getStringExtra("name"));
            }
            updateView();
        } else if (requestCode == 7051) {
            // Only the label fields change; the business and location stay as they were.
            ReleaseLabel item = data.getParcelableExtra("releaseLabel");
            mBusiness.setLabelId(item.getId());
            mBusiness.setLabel(item.getLabelName());
            mLabelTv.setText(item.getLabelName());
        }
    }

    /**
     * Binds each recommended business to a single text view showing its vendor name.
     */
    class RecommendBusinessHListAdapter extends BaseQuickAdapter<Business, BaseViewHolder> {

        public RecommendBusinessHListAdapter(List<Business> data) {
            super(R.layout.item_h_list_recommend_business, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Business item) {
            helper.setText(R.id.tv_name, item.getVendorName());
        }
    }

    /**
     * Spaces the horizontal list. For three items the left offsets are mLR, 0, 0 and the right
     * offsets are mLR/2, mLR/2, mLR, so items sit mLR/2 apart with mLR at both outer ends. Top and
     * bottom are always mTB.
     */
    class RecommendItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Read when the decoration is created, from the outer activity's resources, so it must be
         * created after the activity has been attached; initView does that.
         */
        private int mLR = getResources().getDimensionPixelSize(R.dimen.xxhdpi_20dp);
        private int mTB = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = mLR;
            }
            // The last-item check uses the adapter's count, not the number of visible children, so
            // only the true final item gets the full mLR.
            if (adapter.getItemCount() - 1 == position) {
                outRect.right = mLR;
            } else {
                outRect.right = mLR / 2;
            }
            outRect.top = mTB;
            outRect.bottom = mTB;
        }
    }
}
