/*
 * Screen where the user enters a mobile number to bind: a number that passes checkMobile goes on
 * to VerificationCodeActivity, and the screen closes itself when an update-user event arrives on
 * the event bus. The start overloads put mode and fromType into the intent. onCreate reads
 * fromType and initView reads mode. fromType 2 adds operation records on clicks and switches the
 * verification target type to 2.
 */
package com.belrelor.vlog.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定手机号码
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobileEt;
    private View mNextTv;
    /**
     * Caller origin taken from the intent, default 1; value 2 turns on operation records and the
     * second verification target type.
     */
    private int mFromType;

    public static void start(Context context, int mode) {
        start(context, mode, 1);
    }

    public static void start(Context context, int mode, int fromType) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_bind_mobile);
        mFromType = getIntent().getIntExtra("fromType", 1);
        initView();
    }

    private void initView() {
        int mode = getIntent().getIntExtra("mode", 1);
        // Mode 1 hides the right text action; mode 2 hides the back icon and makes the right text
        // clickable; any other mode leaves both as laid out.
        switch (mode) {
            case 1:
                v(R.id.rightTv).setVisibility(View.GONE);
                break;

            case 2:
                v(R.id.leftIv).setVisibility(View.GONE);
                v(R.id.rightTv, this);
                break;

        }

        mMobileEt = v(R.id.et_mobile, this);
        mMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next stays disabled while the field is empty; the number's format is only
                // checked later, in bind.
                mNextTv.setEnabled(s.toString().length() > 0);
            }
        });
        mNextTv = v(R.id.tv_next, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTv:
                if (mFromType == 2) {
                    RecordOperationHelper.record("79");
                }

                backEvent();
                break;

            case R.id.et_mobile:
                // The field is forced focusable and focused before the soft keyboard is requested,
                // so a tap on it opens input.
                mMobileEt.setFocusable(true);
                mMobileEt.setFocusableInTouchMode(true);
                mMobileEt.requestFocus();
                mMobileEt.requestFocusFromTouch();
                KeyboardUtils.showSoftInput(mMobileEt);

                if (mFromType == 2) {
                    RecordOperationHelper.record("80");
                }
                break;

            case R.id.tv_next:
                bind();
                break;
        }
    }

    private void bind() {
        // A true result from checkMobile stops here without navigating or recording.
        if (BeanHelper.checkMobile(this, mMobileEt.getText().toString().trim())) {
            return;
        }

        int toType = 1;
        if (mFromType == 2) {
            RecordOperationHelper.record("81");

            toType = 2;
        }

        // Mode 3 goes to the verification screen together with the typed number and the target
        // type chosen above.
        VerificationCodeActivity.start(this, 3, mMobileEt.getText().toString(), toType);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to event-bus registration, which onMessageEvent depends on to receive anything.
        return true;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent msg) {
        // Any update-user event closes this screen; other event types are ignored.
        switch (msg.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_USER:
                finish();
                break;
        }
    }
}
