/*
 * Shows a centered dialog for reporting a group message. A RadioGroup picks the report type, and
 * an EditText takes an optional description with a live length counter. show stores the message id
 * in the arguments. onClick sends tv_cancel to dismiss and tv_submit to submit, which posts the
 * id, type and text as form fields through NetUtil. In the shown code, only cancel or the
 * request's success callback closes the dialog.
 */
package com.belrelor.vlog.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.britetix.util.MeasureUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.base.BaseDialogFragment;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：举报群促销弹窗
 */

public class ReportPromotionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Code sent to the server for the chosen type. It starts at 1 and changes only when the
     * RadioGroup reports a newly checked button.
     */
    private int mReportType = 1; // 举报类型
    private EditText mInputEt;
    private TextView mLimitTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_report_promotion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        RadioGroup typeRg = v(view, R.id.rg_type);
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The third button maps to 0, not 3. Any other id leaves the previous value
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_type_1:
                        mReportType = 1;
                        break;
                    case R.id.rb_type_2:
                        mReportType = 2;
                        break;
                    case R.id.rb_type_3:
                        mReportType = 0;
                        break;
                }
            }
        });

        mInputEt = v(view, R.id.et_input);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50, for example "12/50". mLimitTv is assigned a
                // few lines below, before the user can type.
                mLimitTv.setText(String.format(Locale.getDefault(), "%d/50", s.length()));
            }
        });

        mLimitTv= v(view, R.id.tv_limit);
        v(view, R.id.tv_cancel, this);
        v(view, R.id.tv_submit, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the dialog without sending anything.
                dismiss();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.example/MDD_API/DSP_API/groupMessageReport/reportGroupMessage", new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The fields are read when the task runs, so the type and text sent are whatever
                // is current at that moment.
                map.put("group_message_id", String.valueOf(getArguments().getLong("msgId")));
                map.put("report_type", String.valueOf(mReportType));
                String content = mInputEt.getText().toString().trim();
                // Text that is empty or only whitespace is trimmed to nothing, and report_content
                // is then left out of the request entirely.
                if (!TextUtils.isEmpty(content)) {
                    map.put("report_content", content);
                }
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/groupMessageReport/reportGroupMessage", map, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // On success, the server's message is shown as a short toast and the
                        // dialog is closed. Other outcomes are left to SimpleHandleResultCallback.
                        CommonMsgToast.showShort(msg);
                        ReportPromotionDialogFragment.this.dismiss();
                    }
                });
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager m = getActivity().getWindowManager();
        m.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // The width is 70% of the screen after integer division: 1080 / 10 * 7 = 756 px.
        p.width = MeasureUtils.getScreenWidth() / 10 * 7;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    /**
     * Shows the dialog under the tag "reportPromotion". The id is stored as msgId and read back in
     * submit.
     */
    public static ReportPromotionDialogFragment show(FragmentManager fragmentManager, long msgId) {
        ReportPromotionDialogFragment dialogFragment = new ReportPromotionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("msgId", msgId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "reportPromotion");
        return dialogFragment;
    }
}
