/*
 * Lets the user pick a profile picture, either from a four-column grid of preset images or from
 * the gallery or camera, and reports the choice through EventBus when the finish button is tapped.
 * The current pick lives in mImgSign, which setupImageProfile stores and also renders into the
 * large preview. The custom path runs in this order: permission request, Matisse picker (RC_PIC),
 * uCrop square crop (UCrop.REQUEST_CROP), upload, and finally setupImageProfile with the URL the
 * server returns. Grid items are sized from the screen width so that four squares and five gaps
 * fill one row.
 */
package com.belrelor.vlog.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.britetix.util.MeasureUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.chatlib.base.model.bean.ImageResponse;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.core.utils.ChatGlideEngine;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.common.util.CommonDialogUtil;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.util.DataUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SelectProfilesPicActivity extends BaseActivity implements View.OnClickListener {
    public static final int RC_PIC = 788;
    /**
     * Intent extra key for the starting picture, and also the key inside the map posted when the
     * user taps finish.
     */
    public static final String EXTRA_IMG = "imgSign";
    /**
     * Current selection: the value passed in at start, a preset sign from the grid, or an uploaded
     * image URL; it is only assigned in setupImageProfile, so it always matches the preview.
     */
    private String mImgSign;
    private ImageView mProfileIv;
    private RecyclerView mRecyclerView;
    private List<String> mBeanList;
    private ProfilesPicGridAdapter mAdapter;
    /**
     * Camera plus storage read and write, requested and checked as one set in both onClick and
     * methodRequiresPermission.
     */
    private String[] perms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profiles_pic);

        perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        initView();
        initData();
    }

    private void initView() {
        mProfileIv = v(R.id.iv_profile);
        v(R.id.tv_finish, this);
        mRecyclerView = v(R.id.recycler_view);
        // 设置管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Spacing uses the same 16dp dimension as the item-size formula in initData; changing one
        // without the other leaves rows that no longer fit the screen width.
        mRecyclerView.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_16dp), true));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_profile:
                // Starts the custom-picture path; EasyPermissions runs methodRequiresPermission,
                // annotated with RC_PIC, once every permission in perms is granted.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_PIC, perms).setRationale("\"示例App\"想要请求权限用于拍照以及拍照后保存图片").build());
                break;
            case R.id.tv_finish:
                // Posts the selection under EXTRA_IMG in a map tagged "headimg"; if nothing was
                // picked this is the value received at start, which is null when the extra was
                // absent.
                Map<String, Object> data = new HashMap<>();
                data.put(EXTRA_IMG, mImgSign);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD, "headimg", data));
                finish();
                break;
            default:
                break;

        }
    }

    private void initData() {
        mBeanList = new ArrayList<>();
        // Copied into a new list that both the adapter and the item-click handler read, so a click
        // position maps to the same entry.
        mBeanList.addAll(DataUtil.getImgSignList());
        mAdapter = new ProfilesPicGridAdapter(mBeanList);
        // Four columns with five 16dp gaps, both edges plus three between. If the dimension is 48
        // px on a 1080 px wide screen: (1080 − 5 × 48) / 4 = 210 px per square. It must run before
        // setAdapter, because the size is applied when view holders are created.
        mAdapter.setItemSize((MeasureUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.xxhdpi_16dp) * 5) / 4);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a preset replaces the preview and mImgSign at once; nothing is posted
                // until finish.
                setupImageProfile(mBeanList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        String imgSign = getIntent().getStringExtra(EXTRA_IMG);
        // Shows the incoming picture at start; a missing extra passes null on to
        // DataUtil.getProfilesPicResUrl.
        setupImageProfile(imgSign);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or cropper results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_PIC:
                    List<String> imgPaths = Matisse.obtainPathResult(data);
                    // maxSelectable(1) limits the picker to one image, so only the first path is
                    // cropped; an empty list does nothing.
                    if (imgPaths.size() > 0) {
                        crop(imgPaths.get(0));
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The output is the destination file chosen in crop; an empty path shows a
                    // toast and returns before upload.
                    String resultPath = UCrop.getOutput(data).getPath();
                    if (TextUtils.isEmpty(resultPath)) {
                        CommonMsgToast.showShort("裁剪失败～");
                        return;
                    }
                    upload(resultPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens uCrop on the picked file with a forced 1:1 ratio and a result scaled to at most
     * 200×200 px; the result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void crop(String filePath) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.color_base));
        options.setStatusBarColor(getResources().getColor(R.color.color_base));
        // Every gesture is enabled on all three tabs; with the bottom controls hidden, gestures
        // are the only way to adjust the crop.
        options.setAllowedGestures(UCropActivity.ALL,
                UCropActivity.ALL,
                UCropActivity.ALL);
        options.setHideBottomControls(true);
        Uri sourceUri = Uri.fromFile(new File(filePath));
        // Fixed file name in the public Pictures directory, so each crop overwrites the previous
        // one.
        Uri destinationUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop.jpg"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(200, 200)
                .withOptions(options)
                .start(SelectProfilesPicActivity.this);
    }

    /**
     * Uploads the cropped file and observes the returned LiveData for this activity's lifecycle;
     * the same observer gets both progress updates and the final result.
     */
    private void upload(String filePath) {
        CommonDialogUtil.ProgressDialogFragment dialog = CommonDialogUtil.ProgressDialogFragment.showDialog(getSupportFragmentManager(), "头像上传中");
        NetOptions options = new NetOptions.Builder()
                .setFilePaths(new String[]{filePath})
                .setImageType("1")
                .setUrl("https://w.app.example/MDD_API/DSP_API/common/uploadImgFile")
                .build();
        DataRepository.getInstance()
                .doUpLoadImage(options, this)
                .observe(this, new Observer<ImageResponse<List<String>>>() {
                    @Override
                    public void onChanged(ImageResponse<List<String>> entity) {
                        if (entity == null) {
                            return;
                        }

                        // A successful emission with no data is a progress tick and keeps the
                        // dialog open.
                        if (entity.isSuccess() && entity.getData() == null) {//进度
                            dialog.setProgress(entity.getProgress());
                        } else if (entity.isSuccess() && CollectionUtils.isNotEmpty(entity.getData())
                                && !StringUtils.isSpace(entity.getData().get(0))) {//成功
                            // Only the first returned URL is used; it becomes the new mImgSign via
                            // setupImageProfile.
                            String imgUrl = entity.getData().get(0);
                            dialog.dismiss();
                            setupImageProfile(imgUrl);
                        } else {//失败
                            // Any other emission, including success with an empty list or a blank
                            // first entry, counts as failure.
                            dialog.dismiss();
                            CommonMsgToast.showShort("头像上传失败～");
                        }
                    }
                });
    }

    /**
     * Keeps the preview and mImgSign in step; the value goes through DataUtil.getProfilesPicResUrl
     * whether it is a preset sign or an uploaded URL.
     */
    private void setupImageProfile(String imgSign) {
        Glide.with(this).load(DataUtil.getProfilesPicResUrl(imgSign)).into(mProfileIv);
        mImgSign = imgSign;
    }

    /**
     * Pass the user's current picture so the preview and the value posted on finish start from it.
     */
    public static void start(Context activity, String mImgSign) {
        Intent intent = new Intent(activity, SelectProfilesPicActivity.class);
        intent.putExtra(EXTRA_IMG, mImgSign);
        activity.startActivity(intent);
    }

    /**
     * Grid of preset pictures drawn as squares of mItemSize pixels; setItemSize must be called
     * before any view is created, because the size is only applied in onCreateViewHolder.
     */
    class ProfilesPicGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int mItemSize;

        public ProfilesPicGridAdapter(List<String> data) {
            super(R.layout.item_grid_profiles_pic, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Header, footer, empty and loading views use other layouts, so only regular items get
            // their image resized.
            switch (viewType) {
                case BaseQuickAdapter.EMPTY_VIEW:
                case BaseQuickAdapter.HEADER_VIEW:
                case BaseQuickAdapter.FOOTER_VIEW:
                case BaseQuickAdapter.LOADING_VIEW:
                    break;
                default:
                    ImageView iv = baseViewHolder.getView(R.id.iv_profile);
                    iv.setLayoutParams(new FrameLayout.LayoutParams(mItemSize, mItemSize));
                    break;
            }
            return baseViewHolder;
        }

        /**
         * 设置item 的 高宽
         *
         * @param size 高宽的值，单位：像素值
         */
        public void setItemSize(int size) {
            this.mItemSize = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Items resolve their sign through the same DataUtil mapping as the preview, so a cell
            // and the preview show the same image for the same value.
            Glide.with(mContext).load(DataUtil.getProfilesPicResUrl(item)).into((ImageView) helper.getView(R.id.iv_profile));
        }
    }

    /**
     * Called by EasyPermissions after the RC_PIC request is fully granted; the hasPermissions
     * check requests again if it runs without them.
     */
    @AfterPermissionGranted(RC_PIC)
    private void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Matisse.from(this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.file_provider_name)))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new ChatGlideEngine())
                    .forResult(RC_PIC);

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_PIC, perms).setRationale("\"示例App\"想要请求权限用于拍照以及拍照后保存图片").build());
        }
    }
}
