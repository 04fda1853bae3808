/*
 * Collects a video report in a dialog 80% of the screen wide. A radio group sets the complaint
 * code, a text box gathers the description with a live character count, and submit sends both with
 * the video id to the complaint endpoint. The request runs on a background thread; only a
 * successful response comes back to the main thread to show a toast and close the dialog, so after
 * any other outcome the dialog stays open.
 */
package com.belrelor.vlog.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.helper.CommonViewHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportVideoDialogActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Complaint code sent to the server; it starts at 1, the code of rb_type_1, and rb_type_7 maps
     * to 0 rather than 7.
     */
    private int mComplainType = 1;

    private EditText mReportEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the app screen width, e.g. 864 px on a 1080 px wide screen.
        params.width = (int) (ScreenUtils.getAppScreenWidth() * 0.8f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_dialog_report_video);

        initView();
    }

    private void initView() {
        RadioGroup rg = v(R.id.rg_report_type);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_type_1:
                        mComplainType = 1;
                        break;
                    case R.id.rb_type_2:
                        mComplainType = 2;
                        break;
                    case R.id.rb_type_3:
                        mComplainType = 3;
                        break;
                    case R.id.rb_type_4:
                        mComplainType = 4;
                        break;
                    case R.id.rb_type_5:
                        mComplainType = 5;
                        break;
                    case R.id.rb_type_6:
                        mComplainType = 6;
                        break;
                    case R.id.rb_type_7:
                        mComplainType = 0;
                        break;
                }
            }
        });
        mReportEt = v(R.id.et_report);
        TextView numTv = v(R.id.tv_num);
        mReportEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 50, e.g. 12 characters give "12/50"; the text
                // itself is not cut here.
                numTv.setText(String.format("%d/50", s.toString().length()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_submit is handled; it starts the blank check and the upload.
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = mReportEt.getText().toString();
        // Blank text is rejected with a toast before any network work starts.
        if (BeanHelper.isTextBlank(content)) {
            CommonMsgToast.showShort(getString(R.string.tips_content_cant_blank));
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // A missing videoId extra is sent as 0.
                params.put("video_id", String.valueOf(getIntent().getLongExtra("videoId", 0l)));
                params.put("complain_type", String.valueOf(mComplainType));
                // Content is trimmed before sending and left out if nothing remains after
                // trimming.
                if (!TextUtils.isEmpty(content.trim()))
                    params.put("content", content.trim());
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/userComplain/complainCommit", params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // onSuccess runs off the main thread, so the toast and finish are posted
                        // back to it.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonMsgToast.showShort(getString(R.string.tips_report_video_success));
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void enterAnim() {
        // Uses the centered-dialog enter animation; exitAnim below uses the matching exit one.
        CommonViewHelper.configCenterDialogActivityEnterAnim();
    }

    @Override
    public void exitAnim() {
        CommonViewHelper.configCenterDialogActivityExitAnim(this);
    }

    public static void start(Context context, long videoId) {
        // Vibrates for 100 ms as feedback before opening the dialog.
        VibrateUtils.vibrate(100);
        Intent intent = new Intent(context, ReportVideoDialogActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }
}
