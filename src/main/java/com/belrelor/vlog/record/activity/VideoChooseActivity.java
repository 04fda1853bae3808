/*
 * Lets the user pick either MP4 videos from device storage or their saved drafts, shown in a
 * three-column grid; the "type" extra set by start decides which. onCreate builds the views, then
 * initData wires LocalVideoGridAdapter to the shared mBeanList and asks for storage permission
 * before anything is loaded. Each load runs on a cached background thread and posts the list swap
 * back to the main thread. The adapter's selection count enables or disables the next button. In
 * local mode, next copies one clip or joins several into a cache file and opens VideoEditActivity;
 * in draft mode it opens ReleaseVideoActivity, and delete removes the selected drafts' files and
 * database rows.
 */
package com.belrelor.vlog.record.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FileUtils;
import com.britetix.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.CustomHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.common.util.CommonDialogUtil;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.ReleaseVideoActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.record.RecordConstant;
import com.belrelor.vlog.record.adapter.LocalVideoGridAdapter;
import com.belrelor.vlog.record.entity.Draft;
import com.belrelor.vlog.record.entity.DraftDao;
import com.belrelor.vlog.record.helper.DBHelper;
import com.belrelor.vlog.record.util.RecordFileUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoJoiner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 本地视频/草稿选择页
 */
public class VideoChooseActivity extends BaseActivity {

    /**
     * Mode values passed through the "type" extra; every branch below compares mType against these
     * two.
     */
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_DRAFT = 2;

    /**
     * Marker annotation kept only in source; it lists no allowed values, so nothing checks that
     * callers pass TYPE_LOCAL or TYPE_DRAFT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Read once in onCreate, defaulting to TYPE_LOCAL when the extra is absent, and never changed
     * afterwards.
     */
    @TYPE
    private int mType;

    private RecyclerView mRecyclerView;
    private LocalVideoGridAdapter mAdapter;
    private View mNextLyt;
    private View mDelLyt;
    /**
     * The same list instance is handed to the adapter in initData, so the refresh methods clear
     * and refill it and then notify rather than replacing it.
     */
    private List<Draft> mBeanList;
    /**
     * True only while a multi-clip TXVideoJoiner run is in progress; stopJoinVideo checks it so
     * that cancel is only issued for a running join.
     */
    private boolean mIsJoining;

    /**
     * Non-null while a copy or join progress dialog is showing; every path that dismisses it also
     * nulls it, except stopJoinVideo.
     */
    private CommonDialogUtil.ProgressDialogFragment mProgressDialogFragment;
    /**
     * Created lazily on the first multi-clip join and reused for later joins.
     */
    private TXVideoJoiner mTXVideoJoiner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_choose);

        // Must be set before initView and initData, because both branch on the mode.
        mType = getIntent().getIntExtra("type", TYPE_LOCAL);

        initView();
        initData();
    }

    private void initView() {
        List<View> viewList = new ArrayList<>();

        CustomHeader ch_header = v(R.id.ch_header);
        ch_header.setCenterText(mType == TYPE_LOCAL ? getString(R.string.record_title_video_choose_local) : getString(R.string.record_tips_video_choose_draft));
        mNextLyt = v(R.id.lyt_next);
        // Starts disabled; only onChooseSizeChange turns it on once the selection is valid for the
        // current mode.
        mNextLyt.setEnabled(false);
        viewList.add(mNextLyt);
        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_2dp), true));
        RecyclerViewHelper.disableAnimator(mRecyclerView);
        mDelLyt = v(R.id.lyt_del);
        // The delete button is shown and given a click handler only in draft mode; in local mode
        // it keeps its layout visibility and gets no listener.
        if (mType == TYPE_DRAFT) {
            mDelLyt.setVisibility(View.VISIBLE);
            viewList.add(mDelLyt);
        }
        // One debounced listener serves both buttons, so taps within 300 ms of each other are
        // ignored and a join or release cannot be started twice by a double tap.
        ClickUtils.applyGlobalDebouncing(viewList.toArray(new View[0]), 300L, view -> {
            switch (view.getId()) {
                case R.id.lyt_next:
                    if (mType == TYPE_LOCAL) {
                        joinVideo();
                    } else {
                        // Draft mode can only get here with exactly one draft chosen, because the
                        // next button is enabled only when the selection size is 1.
                        ReleaseVideoActivity.start(VideoChooseActivity.this, mAdapter.getDraftChooseId());
                        RecordOperationHelper.record("45");
                    }
                    break;
                case R.id.lyt_del:
                    // Asks for confirmation before deleting; with nothing selected it shows a
                    // toast instead of opening the dialog.
                    if (mAdapter.getChooseList().size() > 0) {
                        new AlertDialogFragment.Builder(getSupportFragmentManager())
                                .setTitle(getString(R.string.record_tips_title_video_choose_del_draft))
                                .setContent(getString(R.string.record_tips_content_video_choose_del_draft))
                                .setOnConfirmClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delDraft();
                                    }
                                })
                                .show();
                    } else {
                        CommonMsgToast.showShort("\u8bf7\u9009\u62e9\u8349\u7a3f");
                    }
                    break;
            }
        });
    }

    /**
     * Deletes the cover file, the video file and the database row of each selected draft on a
     * background thread. The adapter's own list is updated on the main thread afterwards. If any
     * step throws, the loop stops, the adapter is not updated, and the progress dialog is still
     * closed by the finally block.
     */
    final void delDraft() {
        showProgressDialog();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    DraftDao draftDao = DBHelper.getDaoSession().getDraftDao();
                    List<Draft> drafts = mAdapter.getChooseList();
                    for (Draft draft : drafts) {
                        FileUtils.delete(draft.getCoverPath());
                        FileUtils.delete(draft.getVideoPath());
                        draftDao.delete(draft);
                    }
                    // Adapter changes must happen on the main thread, so the removal from the grid
                    // is posted there after the database work finishes.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.delDraft();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog so that the user cannot dismiss it while a copy or join is
     * running; it is closed in code when the work ends.
     */
    private void showProgress(String message) {
        mProgressDialogFragment = CommonDialogUtil.ProgressDialogFragment.showDialog(getSupportFragmentManager(), message);
        mProgressDialogFragment.setCancelable(false);
    }

    /**
     * Rejects selections whose total duration is outside the allowed range, then builds one video
     * at the generated cache path. A single clip is copied as is. Several clips are joined by
     * TXVideoJoiner, which reports progress into the dialog. Both paths end by opening
     * VideoEditActivity with that path.
     */
    private void joinVideo() {
        // Durations are in milliseconds; the toast divides the limit by 1000 to show it in
        // seconds.
        if (mAdapter.getTotalDuration() < RecordConstant.MIN_DURATION) {
            CommonMsgToast.showShort(String.format(getString(R.string.record_tips_video_choose_join_video_duration_lower_limit_format),
                    RecordConstant.MIN_DURATION / 1000));
            return;
        }
        // Allows up to 999 ms over the maximum. For example, with a 60000 ms limit a 60999 ms
        // total passes and a 61000 ms total is rejected. getLocalVideoList applies the same bound
        // to single files.
        if (mAdapter.getTotalDuration() > RecordConstant.MAX_DURATION + 999) {
            CommonMsgToast.showShort(String.format(getString(R.string.record_tips_video_choose_join_video_duration_upper_limit_format),
                    RecordConstant.MAX_DURATION / 1000));
            return;
        }
        showProgress(getString(R.string.record_tips_video_joining));
        String genCachePath = RecordFileUtil.getVideoGenCachePath(this);
        // A single selected clip needs no joining, so it is copied to the cache path off the main
        // thread instead of going through TXVideoJoiner.
        if (mAdapter.getVideoPathList().size() == 1) {
            ThreadUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    boolean isCopy = FileUtils.copy(mAdapter.getVideoPathList().get(0), genCachePath);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted back to the main thread because the dialog and the activity
                            // start must not run on the copy thread.
                            if (mProgressDialogFragment != null) {
                                mProgressDialogFragment.dismissAllowingStateLoss();
                                mProgressDialogFragment = null;
                            }
                            if (isCopy) {
                                VideoEditActivity.start(VideoChooseActivity.this, genCachePath, ReleaseVideoActivity.TYPE_FROM_LOCAL);
                                RecordOperationHelper.record("31");
                            } else {
                                CommonMsgToast.showShort(getString(R.string.record_tips_video_join_fail));
                            }
                        }
                    });
                }
            });
        } else {
            if (mTXVideoJoiner == null) {
                mTXVideoJoiner = new TXVideoJoiner(this);
            }
            // A non-zero return means the joiner refused the path list; the dialog is closed and
            // no join starts.
            int iRet = mTXVideoJoiner.setVideoPathList(mAdapter.getVideoPathList());
            if (iRet != 0) {
                CommonMsgToast.showShort(getString(R.string.record_tips_video_join_fail));
                if (mProgressDialogFragment != null) {
                    mProgressDialogFragment.dismissAllowingStateLoss();
                    mProgressDialogFragment = null;
                }
            } else {
                mIsJoining = true;
                mTXVideoJoiner.setVideoJoinerListener(new TXVideoJoiner.TXVideoJoinerListener() {
                    @Override
                    public void onJoinProgress(float progress) {
                        if (mProgressDialogFragment != null) {
                            // The joiner reports progress as a fraction from 0 to 1, so 0.42 is
                            // shown as 42.
                            mProgressDialogFragment.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
                        mIsJoining = false;
                        if (mProgressDialogFragment != null) {
                            mProgressDialogFragment.dismissAllowingStateLoss();
                            mProgressDialogFragment = null;
                        }
                        // A non-zero result code only closes the dialog; no screen is opened.
                        if (result.retCode == 0) {
                            VideoEditActivity.start(VideoChooseActivity.this, genCachePath, ReleaseVideoActivity.TYPE_FROM_LOCAL);
                            RecordOperationHelper.record("31");
                        }
                    }
                });
                mTXVideoJoiner.joinVideo(2, genCachePath);
            }
        }
    }

    /**
     * Called from onPause, so leaving the screen during a join cancels it. The flag is cleared
     * first, which makes repeated calls do nothing.
     */
    private void stopJoinVideo() {
        if (mIsJoining) {
            mIsJoining = false;
            if (mProgressDialogFragment != null) {
                mProgressDialogFragment.dismissAllowingStateLoss();
            }
            if (mTXVideoJoiner != null) {
                mTXVideoJoiner.cancel();
            }
        }
    }

    /**
     * Binds the adapter to mBeanList and wires the item, child and selection listeners. It only
     * asks for permission at the end, so the list is still empty when the adapter is attached.
     */
    private void initData() {
        mBeanList = new ArrayList<>();
        mAdapter = new LocalVideoGridAdapter(mBeanList);
        mAdapter.setType(mType);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View type 2 is the placeholder entry that refreshLocalVideo puts first in local
                // mode and opens the recorder; type 1 is a real video and opens a preview of its
                // path.
                switch (mAdapter.getItemViewType(position)) {
                    case 1:
                        SimplePreviewVideoActivity.start(VideoChooseActivity.this, mBeanList.get(position).getVideoPath());
                        break;
                    case 2:
                        VideoRecordActivity.start(VideoChooseActivity.this);
                        finish();
                        break;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on an item's child view toggle selection; the adapter keeps separate
                // selection logic for local videos and for drafts.
                switch (mType) {
                    case TYPE_LOCAL:
                        mAdapter.toggleLocaleChoose(position);
                        break;
                    case TYPE_DRAFT:
                        mAdapter.toggleDraftChoose(position);
                        break;
                }
            }
        });
        mAdapter.setOnChooseSizeChangeListener(new LocalVideoGridAdapter.OnChooseSizeChangeListener() {
            @Override
            public void onChooseSizeChange(int size) {
                switch (mType) {
                    case TYPE_LOCAL:
                        mNextLyt.setEnabled(size > 0);
                        break;
                    case TYPE_DRAFT:
                        // Local mode allows any number of clips to be joined, but a draft can only
                        // be released one at a time.
                        mNextLyt.setEnabled(size == 1);
                        break;
                }
            }
        });
        // Only the draft list can be empty, since the local list always holds the placeholder.
        // Tapping the empty view reloads the drafts.
        if (mType == TYPE_DRAFT) {
            mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
                    .setImgRes(R.mipmap.ps_wushipin_img_nor)
                    .setImgHeight(getResources().getDimensionPixelSize(R.dimen.xxhdpi_100dp))
                    .setTxt(getString(R.string.record_tips_video_choose_draft_empty))
                    .setTxtColor(getResources().getColor(android.R.color.white))
                    .setOnClickListener((View.OnClickListener) v -> refreshDraft())
                    .create());
        }
        mRecyclerView.setAdapter(mAdapter);
        checkPermission();
    }

    /**
     * EasyPermissions calls this method again once request code 1 is fully granted, so the list
     * loads right after the user grants access.
     */
    @AfterPermissionGranted(1)
    private void checkPermission() {
        // Both storage permissions must be held before the MediaStore or the draft files are read.
        String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, params)) {
            if (mType == TYPE_LOCAL) {
                refreshLocalVideo();
            } else {
                refreshDraft();
            }
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, params)
                    .setRationale(R.string.record_tips_permission)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .build());
        }
    }


    /**
     * Queries MediaStore on a background thread, then on the main thread rebuilds the list with
     * the placeholder entry first.
     */
    private void refreshLocalVideo() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                final List<Draft> beanList = getLocalVideoList();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mBeanList.clear();
                        // The placeholder entry has item type 2 and no path; it is always at
                        // position 0, so real videos start at position 1.
                        Draft draft = new Draft();
                        draft.setItemType(2);
                        mBeanList.add(draft);
                        mBeanList.addAll(beanList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads only the drafts whose UserId matches the current user from the application, then
     * replaces the list contents on the main thread.
     */
    private void refreshDraft() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                DraftDao draftDao = DBHelper.getDaoSession().getDraftDao();
                final List<Draft> beanList = draftDao.queryBuilder()
                        .where(DraftDao.Properties.UserId.eq(BaseApplication.getInstance().getUserId_2()))
                        .build().list();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mBeanList.clear();
                        mBeanList.addAll(beanList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (!perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            finish();
        }
    }

    /**
     * Leaves the screen if either storage permission is denied, because neither list can be loaded
     * without it.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopJoinVideo();
    }

    /**
     * 获取手机本地视频文件
     */
    private List<Draft> getLocalVideoList() {
        // Returns an empty list when the query yields no cursor; otherwise it keeps the MP4 files
        // within the duration limit, in the order the provider returns them.
        List<Draft> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        String selection = MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"video/mp4"};
        // Filters on MIME type in the query; the file extension is checked again per row below.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    int videoDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Same bound as the upper-limit check in joinVideo, so a single clip that is
                    // too long never appears in the list.
                    if (videoDuration > RecordConstant.MAX_DURATION + 999) continue;//过滤时长超过上限的视频
                    if (videoPath.endsWith(".mp4")) {
                        LogUtils.test("path = " + videoPath);
                        Draft draft = new Draft();
                        draft.setVideoPath(videoPath);
                        draft.setDuration(videoDuration);
                        list.add(draft);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Callers pass TYPE_LOCAL or TYPE_DRAFT; onCreate reads the value back under the same "type"
     * key.
     */
    public static void start(Context context, @TYPE int type) {
        Intent starter = new Intent(context, VideoChooseActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }
}
