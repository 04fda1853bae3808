/*
 * Feedback form where the user types text, optionally adds a contact, and attaches up to 9 images
 * picked with Matisse before submitting. mBeanList backs the image grid. It holds the picked file
 * paths plus a trailing "add" placeholder tile whenever fewer than 9 images are chosen. Tapping
 * the placeholder checks camera and storage permissions and opens the picker, whose result
 * replaces the list. Submitting first validates the text. On a background thread it then uploads
 * any images behind a non-cancelable progress dialog, posts the form fields and the returned image
 * data to the feedback endpoint, and closes the screen on success.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.impl.OnDelayClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.common.helper.OkHttpHelper;
import com.belrelor.common.util.CommonDialogUtil;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.mine.FeedbackGridAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.helper.CustomGlideEngine;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class FeedbackActivity extends BaseActivity {
    /**
     * Request code that links the picker launch in checkPermission to the matching branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 7250;

    private EditText mInputEt;
    private EditText mContactEt;
    private FeedbackGridAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Grid data shared with mAdapter: the picked image paths in order, with the literal "add"
     * acting as the sentinel for the picker tile. Every change to this list must be followed by a
     * notify call on the adapter.
     */
    private List<String> mBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initView();
        initData();
    }

    private void initView() {
        mInputEt = v(R.id.et_input);
        // The keyboard is shown after the first layout pass, once the field is attached and
        // measured. The listener removes itself so that it fires only once.
        mInputEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mInputEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                KeyboardUtils.showSoftInput(mInputEt);
            }
        });
        mRecyclerView = v(R.id.recycler_view);
        // Five columns per row; the grid holds at most 9 tiles, so it never needs more than two
        // rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp), true));
        mContactEt = v(R.id.et_contact);

        v(R.id.tv_submit, new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                submit();
            }
        });
    }

    private void initData() {
        // The list starts with only the placeholder, so the grid first shows a single add tile.
        mBeanList = new ArrayList<>();
        mBeanList.add("add");
        mAdapter = new FeedbackGridAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder tile opens the picker; taps on picked images do nothing.
                if (mBeanList.get(position).equals("add")) {
                    checkPermission();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * EasyPermissions calls methods annotated with a request code once every permission in that
     * request is granted. The code here is 1, the same code used in the request below, so on a
     * grant this method runs again and takes the picker branch.
     */
    @AfterPermissionGranted(1)
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picker accepts still images only. It allows camera capture saved through the
            // file provider named by file_provider_name and caps selection at 9, which matches the
            // grid limit in onActivityResult. Earlier picks are not passed in, so a new pick
            // replaces the previous selection.
            Matisse.from(this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.file_provider_name)))
                    .maxSelectable(9)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85F)
                    .imageEngine(new CustomGlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);
        } else {
            // When any of the three permissions is missing, requests them with a rationale dialog
            // under request code 1.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1, perms)
                    .setRationale(R.string.tips_permission_camera)
                    .setPositiveButtonText(R.string.tips_permission_confirm)
                    .setNegativeButtonText(R.string.tips_permission_cancel)
                    .build());
        }
    }

    private void submit() {
        final String content = mInputEt.getText().toString().trim();
        // Empty or whitespace-only text stops here with the hint toast. The contact field is
        // optional.
        if (TextUtils.isEmpty(content)) {
            CommonMsgToast.showShort(getString(R.string.hint_feedback));
            return;
        }

        // The dialog cannot be cancelled, so it stays up until the finally block below dismisses
        // it.
        final CommonDialogUtil.ProgressDialogFragment progressDialogFragment = CommonDialogUtil.ProgressDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.tips_pic_uploading));
        progressDialogFragment.setCancelable(false);
        final String url = "https://w.vendor.example/MDD_API/DSP_API/userOpinion/feedback";
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable(url, new Runnable() {
            @Override
            public void run() {
                String extraImg = null;
                try {
                    // Copies the list and drops the placeholder so that only real paths are
                    // uploaded. remove(Object) removes the first "add", and the list holds at most
                    // one.
                    List<String> paths = new ArrayList<>();
                    paths.addAll(mBeanList);
                    paths.remove("add");
                    // With no images the upload is skipped and extraImg stays null, so the form is
                    // sent without an extraImg field.
                    if (paths.size() > 0) {
                        String[] files = paths.toArray(new String[paths.size()]);
                        // The upload response text is parsed as JSON. The progress callback is not
                        // assumed to run on the main thread, so each progress update is posted.
                        JSONObject object = new JSONObject(NetUtil.uploadImageFile("0", files, new OkHttpHelper.ProgressRequestListener() {
                            @Override
                            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done) {
                                if (progressDialogFragment != null) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Computes progress as a whole percentage, for example
                                            // 512 of 2048 bytes gives 1.0*512/2048*100 = 25. The
                                            // 1.0 factor forces floating-point division; integer
                                            // division would give 0 for any partial upload.
                                            progressDialogFragment.setProgress((int)(1.0 * bytesWritten / contentLength * 100));
                                        }
                                    });
                                }
                            }
                        }));
                        String status = object.getString("status");
                        LogUtils.net("result = " + object);
                        // Any status other than "00" counts as a failed upload and goes to the
                        // catch below like any other exception.
                        if (!status.equals("00")) {
                            throw new RuntimeException("upload failed");
                        }
                        // The data field is kept as a raw string and sent on unchanged as
                        // extraImg.
                        String data = object.getString("data");
                        extraImg = data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After an upload failure the feedback is not submitted: the method returns
                    // once the finally block has posted the dialog dismissal.
                    CommonMsgToast.showShort(getString(R.string.tips_upload_failed));
                    return;
                } finally {
                    // The dialog dismissal is posted to the main thread on both the success path
                    // and the failure path.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialogFragment != null) {
                                progressDialogFragment.dismissAllowingStateLoss();
                            }
                        }
                    });
                }

                Map<String, String> map = new HashMap<>();
                // fromOrigin is always "1" from this screen. contact may be an empty string.
                map.put("fromOrigin", "1");
                map.put("contact", mContactEt.getText().toString().trim());
                map.put("content", content);
                if (!TextUtils.isEmpty(extraImg)) {
                    map.put("extraImg", extraImg);
                }
                // onSuccess posts its toast and finish to the main thread. No failure handler is
                // overridden here, so failures are left to SimpleHandleResultCallback.
                NetUtil.handleResultWithException(url, map, new SimpleHandleResultCallback(FeedbackActivity.this) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonMsgToast.showShort(getString(R.string.submit_success));
                                finish();
                            }
                        });
                    }
                });
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under REQUEST_CODE_CHOOSE changes the grid; cancelling the picker
        // keeps the current list.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            ThreadUtils.executeCached(new Runnable() {
                @Override
                public void run() {
                    // The paths are read on a background thread, then applied on the main thread
                    // so that the adapter is notified there.
                    final List<String> pathList = Matisse.obtainPathResult(data);

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The new selection replaces the old one. The placeholder is added
                            // back only while fewer than 9 paths are held: 3 picks give 4 tiles,
                            // while 9 picks give 9 tiles and no add tile.
                            mBeanList.clear();
                            mBeanList.addAll(pathList);
                            if (mBeanList.size() < 9) {
                                mBeanList.add("add");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
