/*
 * Lets the user complain about a video, identified by the videoId extra passed to start. A radio
 * group sets mComplainType and enables submit. submit rejects blank text, hides the keyboard and
 * posts video_id, complain_type and the trimmed content, then shows a toast and closes the screen
 * on success.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.impl.OnDelayClickListener;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportVideoActivity extends BaseActivity {
    private EditText mReportEt;
    private View mSubmitTv;
    /**
     * Sent as complain_type: rb_type_1 to rb_type_6 give 1 to 6 and rb_type_7 gives 0. It stays 1
     * until a button is checked.
     */
    private int mComplainType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_video);

        initView();
    }

    private void initView() {
        setCheckChangeListener((RadioGroup) v(R.id.rg_report_type));
        // Unlike the user report screen, no length filter is set on this field.
        mReportEt = v(R.id.et_report);

        mSubmitTv = v(R.id.tv_submit, new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                submit();
            }
        });

    }

    private void setCheckChangeListener(RadioGroup parent) {
        parent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Submit is enabled by any selection, before the switch runs; an unlisted id
                // leaves mComplainType unchanged.
                mSubmitTv.setEnabled(true);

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
    }

    private void submit() {
        // The text is read and checked for blank before the Runnable starts, so a blank complaint
        // shows a toast and sends nothing.
        final String content = mReportEt.getText().toString();
        if (BeanHelper.isTextBlank(content)) {
            CommonMsgToast.showShort(getString(R.string.tips_content_cant_blank));
            return;
        }
        KeyboardUtils.hideSoftInput(this);

        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<>();
                // A missing videoId extra is sent as "0", whereas the user and business reports
                // fall back to -1.
                paramsMap.put("video_id", String.valueOf(getIntent().getLongExtra("videoId", 0)));
                paramsMap.put("complain_type", String.valueOf(mComplainType));
                if (!TextUtils.isEmpty(content.trim())) {
                    paramsMap.put("content", content.trim());
                }

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/userComplain/complainCommit", paramsMap, new SimpleHandleResultCallback(ReportVideoActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The toast and finish are handed to ThreadUtils.post instead of running
                        // directly in the callback.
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

    /**
     * The videoId given here becomes the video_id parameter of the complaint.
     */
    public static void start(Context context, long videoId) {
        Intent intent = new Intent(context, ReportVideoActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }
}
