/*
 * Builds a shareable image summarising the user's footmark statistics, then lets the user preview
 * it, share it to WeChat or save it to the gallery. refreshData fetches the statistics on a cached
 * worker thread and loads the avatar synchronously through Glide, then posts initImage via
 * ThreadUtils.post. initImage fills an offscreen layout, renders it to a JPEG file, shows that
 * file in mImgIv and stores it in mShareImg. Until mShareImg is set, the preview, share and save
 * actions do nothing. mStatusViewHelper starts in loading, switches to content or error, and its
 * retry action runs refreshData again.
 */
package com.belrelor.vlog.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.gallery.GalleryActivity;
import com.belrelor.vlog.gallery.GalleryBean;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class FootmarkShareActivity extends BaseActivity implements View.OnClickListener {
    private WechatHelper mWechatHelper;
    private ImageView mImgIv;
    /**
     * Rendered share image file; stays null until initImage has written and posted it, and every
     * click handler checks it first.
     */
    private File mShareImg;
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    /**
     * Gallery copy made by the first successful save; once it is set, later save taps only show
     * the already-saved toast.
     */
    private String mDownloadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_base));
        setContentView(R.layout.activity_footmark_share);
        initView();
        initData();
    }

    private void initView() {
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), () -> refreshData());
        mStatusViewHelper.showLoading();
        mImgIv = v(R.id.iv_img, this);
        v(R.id.iv_wechat_timeline, this);
        v(R.id.iv_wechat, this);
        v(R.id.iv_download, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                if (mShareImg != null) {
                    // The preview opens only after the image exists, showing it as a single-item
                    // gallery at index 0.
                    GalleryActivity.start(this, 0, (ArrayList<GalleryBean>) ArrayUtils.asArrayList(new GalleryBean(mShareImg.getPath())));
                }
                break;
            case R.id.iv_wechat_timeline:
                // Timeline and chat buttons pass 1 and 0 respectively as the share type through to
                // WechatHelper.share.
                shareWechatPrepare(1);
                break;
            case R.id.iv_wechat:
                shareWechatPrepare(0);
                break;
            case R.id.iv_download:
                checkPermission();
                break;
            default:
        }
    }

    private void shareWechatPrepare(int type) {
        // Returns silently when WeChat is missing or the image is not ready yet, so no feedback is
        // shown in either case.
        if (!mWechatHelper.isInstalled() || mShareImg == null) {
            return;
        }
        ThreadUtils.executeCached(() -> {
            // Decoding and compression run off the UI thread; the file is subsampled by 2 and the
            // full-size decode is recycled, so the shared bitmap is about a quarter of the
            // original pixels.
            Bitmap bitmap = ImageUtils.compressBySampleSize(BitmapFactory.decodeFile(mShareImg.getPath()), 2, true);
            WechatHelper.ShareBuilder builder = new WechatHelper.ShareBuilder();
            // The thumbnail is JPEG-recompressed at quality 10 to keep the thumbnail bytes small,
            // separate from the full image object built below.
            builder.setThumbData(ImageUtils.compressByQuality(bitmap, 10));
            // The share call returns to the UI thread, and its transaction tag is "share" plus the
            // current time string.
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> mWechatHelper.share(type, builder.build(WechatHelper.Companion.getImageMediaObject(bitmap)), "share" + TimeUtils.getNowString()));
        });

    }

    /**
     * Request code 1 matches the one passed to PermissionRequest below, so EasyPermissions calls
     * this method again after the user grants access, and the second call reaches saveImg.
     */
    @AfterPermissionGranted(1)
    private void checkPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            saveImg();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, permissions)
                            .setRationale(R.string.tips_permission_external_storage)
                            .setPositiveButtonText(R.string.tips_permission_confirm)
                            .setNegativeButtonText(R.string.tips_permission_cancel)
                            .build());
        }
    }

    /**
     * Copies the share image into the camera picture path on a worker thread, at most once per
     * activity instance.
     */
    private void saveImg() {
        ThreadUtils.executeCached(() -> {
            if (TextUtils.isEmpty(mDownloadPath)) {
                if (mShareImg != null) {
                    String newPath = FileUtil.getCameraPicPath();
                    File newFile = new File(newPath);
                    // A failed copy returns with no toast and leaves mDownloadPath empty, so the
                    // next tap tries again.
                    if (!FileUtils.copy(mShareImg,newFile)) {
                        return;
                    }
                    com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
                        // The media scanner broadcast makes the new file appear in gallery apps.
                        // mDownloadPath is set only here on the UI thread, after the copy has
                        // succeeded.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                        CommonMsgToast.showShort(getString(R.string.tips_save_success));
                        mDownloadPath = newPath;
                    });
                }
            } else {
                CommonMsgToast.showShort(getString(R.string.tips_footmark_share_saved));
            }
        });
    }

    private void initData() {
        // The helper must exist before any click, because shareWechatPrepare dereferences it
        // without a null check.
        mWechatHelper = new WechatHelper(this, "YOUR_WECHAT_APP_ID");
        refreshData();
    }

    /**
     * Runs the statistics request on a cached worker thread. Every outcome is posted back through
     * ThreadUtils.post, either to render the image or to show the error state.
     */
    private void refreshData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/userVideoDk/getUserAgentShop", null, new SimpleHandleResultCallback(FootmarkShareActivity.this) {

                    @Override
                    public void onSuccess(String str) throws Exception {
                        JSONObject data = result.getJSONObject("data");
                        int cityNum = data.getInt("cityNum");
                        int businessNum = data.getInt("businessNum");
                        // Wraps the designation in curly quotation marks; initImage's gradient
                        // width is sized from this quoted length.
                        String designation = String.format("“%s”", data.getString("designation"));
                        String totalConsumption = data.getString("totalConsumption");
                        int enjoyGroupBuyUseNum = data.getInt("enjoyGroupBuyUseNum");
                        String overRate = data.getString("overRate");
                        String saveMoney = data.getString("saveMoney");
                        int afternoonTeaNum = data.getInt("afternoonTeaNum");
                        // Requests the avatar at 100x100 and blocks this worker thread on
                        // future.get() until Glide finishes.
                        FutureTarget<Drawable> future = Glide.with(FootmarkShareActivity.this).load(DataUtil.getProfilesPicResUrl(SPUtils.getString("headImg"))).submit(100, 100);
                        Drawable drawable;
                        Drawable loaded = null;
                        try {
                            loaded = future.get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        if (loaded != null) {
                            drawable = loaded;
                        } else {
                            // Falls back to the bundled avatar when the load yields null or fails.
                            drawable = getResources().getDrawable(R.mipmap.touxiang_img_00);
                        }
                        // Rendering and file writing happen in initImage on the posted runnable,
                        // not on this worker thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                initImage(drawable, cityNum, businessNum, designation,
                                        totalConsumption, enjoyGroupBuyUseNum, overRate, saveMoney, afternoonTeaNum);
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String message) throws Exception {
                        // Both failure paths show the error view, whose retry runs refreshData
                        // again.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Inflates the share layout with no parent, fills it, and measures and lays it out at screen
     * width. It then draws it to a bitmap and writes a JPEG, and only after that posts the result
     * into mImgIv and mShareImg.
     */
    private void initImage(Drawable drawable, int cityNum, int businessNum, String designation,
                           String totalConsumption, int enjoyGroupBuyUseNum, String overRate,
                           String saveMoney, int afternoonTeaNum) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View imgView = inflater.inflate(R.layout.view_img_footmark_share, null);
        ((ImageView) v(imgView, R.id.iv_head)).setImageDrawable(drawable);
        ((TextView) v(imgView, R.id.tv_name)).setText(String.format(Locale.getDefault(), getString(R.string.text_footmark_share_name_prefix), getIntent().getStringExtra("name")));
        // The designation gets a horizontal gradient whose width is the 20sp dimension times the
        // quoted string's length. For example, 6 characters at 60px span 360px, and CLAMP holds
        // the end colour past that width.
        SpanUtils.with((TextView) v(imgView, R.id.tv_content))
                .append(String.format(Locale.getDefault(), getString(R.string.text_foormark_share_content_1_p_1), cityNum, businessNum))
                .append(designation).setShader(new LinearGradient(0, 0,
                getResources().getDimensionPixelSize(R.dimen.xxhdpi_20sp) * designation.length(), 0, 0xFFFF8D3A, 0xFFFF6D4D, Shader.TileMode.CLAMP))
                .setTypeface(Typeface.DEFAULT_BOLD).setFontSize(getResources().getDimensionPixelSize(R.dimen.xxhdpi_20sp), false)
                .append(getString(R.string.text_foormark_share_content_1_p_2))
                .create();

        SpanUtils.with((TextView) v(imgView, R.id.tv_content_2))
                .append(String.format(Locale.getDefault(), getString(R.string.text_foormark_share_content_2_p_1), totalConsumption, enjoyGroupBuyUseNum))
                .append(overRate).setForegroundColor(Color.parseColor("#F57352"))
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.xxhdpi_20sp), false)
                .append(getString(R.string.text_foormark_share_content_2_p_2))
                .create();

        SpanUtils.with((TextView) v(imgView, R.id.tv_content_3))
                .append(String.format(Locale.getDefault(), getString(R.string.text_foormark_share_content_3_p_1), saveMoney))
                .append(String.valueOf(afternoonTeaNum)).setForegroundColor(Color.parseColor("#F57352"))
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.xxhdpi_20sp), false)
                .append(getString(R.string.text_foormark_share_content_3_p_2))
                .create();
        TextView signTv = v(imgView, R.id.tv_sign);
        // saveP stays 0 when either amount is zero or fails to parse as a float, which selects the
        // first sign text.
        double saveP = 0;
        float total;
        float save;
        try {
            save = Float.valueOf(saveMoney);
            total = Float.valueOf(totalConsumption);
            if (save != 0 && total != 0) {
                saveP = save / total;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The saved share picks the sign text. For example, 3 of 100 gives 0.03, which is at most
        // 0.05, so sign 1. 12 of 100 gives 0.12, under 0.15, so sign 2. 30 of 100 gives 0.3, so
        // sign 3.
        signTv.setText(saveP <= 0.05 ? getString(R.string.label_footmark_share_sign_1) :
                (saveP < 0.15 ? getString(R.string.label_footmark_share_sign_2) :
                        getString(R.string.label_footmark_share_sign_3)));
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // The view is never attached to a window, so it needs this layout, measure and layout
        // sequence to get a size. The width is fixed to the screen, and the height wraps the
        // content but cannot exceed the screen height.
        imgView.layout(0, 0, width, height);
        imgView.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.AT_MOST));
        imgView.layout(0, 0, imgView.getMeasuredWidth(),
                imgView.getMeasuredHeight());
        imgView.setDrawingCacheEnabled(true);
        imgView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // White is used as the drawing cache background, so areas the layout leaves transparent
        // are not black in the JPEG.
        imgView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = ImageUtils.view2Bitmap(imgView);
        imgView.destroyDrawingCache();
        File imgFile = null;
        // When rendering yields no bitmap, imgFile stays null; the posted runnable then does
        // nothing and the loading state remains.
        if (bitmap != null) {
            imgFile = new File(FileUtil.getFootmarkShareImgPath(MDDApplication.getInstance()));
            // Written at JPEG quality 100 to the fixed footmark share path, replacing any image
            // from an earlier render. The bitmap is recycled afterwards because only the file is
            // used from here on.
            FileIOUtils.writeFileFromBytesByStream(imgFile, ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100));
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Effectively-final copy so the anonymous runnable can capture the result.
        File shareImg = imgFile;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (shareImg != null) {
                    Glide.with(FootmarkShareActivity.this).load(shareImg)
                            .apply(new RequestOptions().transforms(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp))))
                            .into(mImgIv);
                    // Setting mShareImg here enables preview, share and save for every later
                    // click.
                    mShareImg = shareImg;
                    mStatusViewHelper.showContent();
                }
            }
        });

    }

    /**
     * Puts the display name into the "name" extra that initImage reads for the name line.
     */
    public static void start(Context context, String name) {
        Intent starter = new Intent(context, FootmarkShareActivity.class);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }
}
