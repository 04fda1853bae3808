/*
 * Lets the user report another user, identified by the userId extra passed to start. A radio group
 * sets mComplainType and enables submit on any selection. submit rejects blank text, hides the
 * keyboard and posts user_id, report_type and the trimmed content; on success a toast appears and
 * the screen closes.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.belrelor.vlog.helper.filter.CharLengthFilter;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportUserActivity extends BaseActivity {
    private EditText mReportEt;
    private View mSubmitTv;
    /**
     * Sent as report_type: rb_type_1 to rb_type_7 give 1 to 7 and rb_type_8 gives 0. It stays 1
     * until a button is checked.
     */
    private int mComplainType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_user);

        initView();
    }

    private void initView() {
        setCheckChangeListener((RadioGroup) v(R.id.rg_report_type));
        mReportEt = v(R.id.et_report);
        // Limits input through CharLengthFilter with a limit of 500; how characters are counted is
        // decided by that filter.
        mReportEt.setFilters(new InputFilter[]{new CharLengthFilter(500)});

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
                    mComplainType = 7;
                    break;
                case R.id.rb_type_8:
                    mComplainType = 0;
                    break;
                }
            }
        });
    }

    private void submit() {
        // The text is read and checked for blank before the Runnable starts, so a blank report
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
                // A missing userId extra is sent as "-1".
                paramsMap.put("user_id", String.valueOf(getIntent().getLongExtra("userId", -1)));
                paramsMap.put("report_type", String.valueOf(mComplainType));

                // Sends the trimmed content; this point is reached only with text that
                // BeanHelper.isTextBlank did not reject.
                if (!TextUtils.isEmpty(content.trim())) {
                    paramsMap.put("report_content", content.trim());
                }

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/user/reportUser", paramsMap, new SimpleHandleResultCallback(ReportUserActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The toast and finish are handed to ThreadUtils.post instead of running
                        // directly in the callback.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonMsgToast.showShort(getString(R.string.tips_report_user_success));
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The userId given here becomes the user_id parameter of the report.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
