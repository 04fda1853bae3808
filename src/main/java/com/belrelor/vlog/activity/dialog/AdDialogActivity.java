/*
 * Shows an advert as a centered dialog-style activity and lets the user save a QR code image to
 * the camera picture path. The static start method fetches the advert list on a background thread,
 * takes the first entry, and launches the activity only if that entry's endTime is still in the
 * future. It passes three image URLs to the activity as intent extras. The activity loads two of
 * them into its views with Glide. Tapping the save button checks storage permissions, then
 * downloads the third URL on a cached thread, copies the file into place and asks the media
 * scanner to index it.
 */
package com.belrelor.vlog.activity.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrelor.common.helper.CommonViewHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.FileUtil;
import com.belrelor.vlog.util.NetUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class AdDialogActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog is 70 percent of the app screen width, so a 1080 px wide screen gives 756 px;
        // its height follows the content.
        params.width = (int) (ScreenUtils.getAppScreenWidth() * 0.7f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_dialog_ad);
        init();
    }

    private void init() {
        ImageView ivContent = v(R.id.iv_content);
        // The bundled advert image shows as the placeholder while the imgUrl image loads.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl"))
                .apply(new RequestOptions().placeholder(R.mipmap.img_ad_content)).into(ivContent);

        // Tapping the save button starts the permission check; the button's image comes from the
        // btnUrl extra.
        ImageView ivBtn = (ImageView) v(R.id.iv_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions();
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("btnUrl"))
                .apply(new RequestOptions().placeholder(R.mipmap.img_ad_save)).into(ivBtn);
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, so the save
     * continues after the user accepts; this code must match the one passed to requestPermissions
     * below.
     */
    @AfterPermissionGranted(1)
    private void checkPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both permissions must be held; if either is missing, a rationale dialog built from the
        // given strings asks for them instead of saving.
        if (EasyPermissions.hasPermissions(MDDApplication.getInstance(), perms)) {
            saveQRCode();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, perms)
                    .setRationale(R.string.tips_permission_external_storage)
                    .setPositiveButtonText(R.string.tips_permission_confirm)
                    .setNegativeButtonText(R.string.tips_permission_cancel)
                    .build());
        }
    }

    private void saveQRCode() {
        showProgressDialog();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String url = getIntent().getStringExtra("qrcodeUrl");
                String picPath = FileUtil.getCameraPicPath();
                final File f = new File(picPath);
                try {
                    // get() blocks until Glide has the original-size file, which is why this runs
                    // on a background thread; Glide returns a file in its own cache, so the file
                    // is copied to picPath.
                    File tempFile = Glide.with(AdDialogActivity.this).asFile().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    FileUtils.copy(tempFile, f);
                    // The broadcast and the success toast are posted back to the main thread.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The media scanner broadcast lets gallery apps find the newly copied
                            // picture.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f.getAbsoluteFile())));
                            CommonMsgToast.showShort(getString(R.string.tips_save_success));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMsgToast.showShort(getString(R.string.tips_try));
                } finally {
                    // Runs on success and failure alike. A failed download or copy prints the
                    // stack trace and shows a failure toast.
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void enterAnim() {
        CommonViewHelper.configCenterDialogActivityEnterAnim();
    }

    @Override
    public void exitAnim() {
        CommonViewHelper.configCenterDialogActivityExitAnim(this);
    }

    public static void start(final Context context) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                // No request parameters are sent; the callback's result field holds the parsed
                // response used in onSuccess.
                NetUtil.handleResultWithException("https://ads.example/MDD_API/DSP_API/advert/getAdverts", null, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String action) throws Exception {
                        JSONArray array = result.getJSONArray("data");
                        // Only the first advert is used; an empty data array means no dialog is
                        // shown.
                        if (array.length() > 0) {
                            JSONObject data = array.getJSONObject(0);
                            long endTime = data.getLong("endTime");
                            // Both values are epoch milliseconds, and the comparison is strict, so
                            // an advert whose endTime equals the current time is not shown.
                            if (endTime > TimeUtils.getNowMills()) {
                                String imgUrl = data.getString("imgUrl");
                                String btnUrl = data.getString("btnUrl");
                                String qrcodeUrl = data.getString("qrcodeUrl");

                                // The activity is started on the main thread, with the three
                                // strings read on the worker thread.
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, AdDialogActivity.class);
                                        intent.putExtra("imgUrl", imgUrl);
                                        intent.putExtra("btnUrl", btnUrl);
                                        intent.putExtra("qrcodeUrl", qrcodeUrl);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String action, String failMsg) throws Exception {

                    }
                });
            }
        });
    }
}
