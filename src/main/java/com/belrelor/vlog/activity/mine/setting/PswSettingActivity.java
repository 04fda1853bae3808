/*
 * Sets or changes the account password, guarded by a verification code requested for the mobile
 * number passed in by start. sendVerificationCode asks the server for a code for mMobile and
 * starts a 60-second countdown that keeps the send view disabled. submit checks both password
 * fields and the code locally, then posts the password and code to the password endpoint off the
 * main thread. A successful change is broadcast on EventBus with key "psw", which SettingActivity
 * uses to relabel its password row. A dialog that cannot be dismissed otherwise then closes this
 * screen when confirmed. The countdown timer is held in a static field, so every instance of this
 * class shares it, and it is cleared in onDestroy.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.CustomHeader;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PswSettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPswEt;
    private EditText mConfirmPswEt;
    private View mVisiblePswIv;
    private View mVisibleConfirmPswIv;
    private EditText mCodeEt;
    private TextView mSendTv;
    /**
     * Holds the number from the "mobile" extra. It is shown masked and sent as the phone parameter
     * of the code request, but is not part of the password request.
     */
    private String mMobile;
    /**
     * Because the field is static, the timer outlives this instance unless onFinish or onDestroy
     * cancels it and sets it to null. The tick and finish callbacks treat null as stopped.
     */
    private static CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_setting);
        initPrepare();
        initView();
    }

    private void initPrepare() {
        mMobile = getIntent().getStringExtra("mobile");
    }

    private void initView() {
        CustomHeader header = v(R.id.header);
        // Mode 1, which is also the default when the extra is missing, titles the screen as
        // setting a password. Any other mode titles it as modifying one.
        header.setCenterText(getIntent().getIntExtra("mode", 1) == 1 ? getString(R.string.label_setting_psw) : getString(R.string.label_setting_modify_psw));
        TextView mobileTv = v(R.id.tv_mobile);
        // The number is passed through embellishMobileStr before it is formatted into the label.
        mobileTv.setText(String.format(Locale.getDefault(), getString(R.string.text_psw_setting_mobile_format), BeanHelper.embellishMobileStr(mMobile)));
        mPswEt = v(R.id.et_psw);
        mPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle shows only while the field has text. mVisiblePswIv is assigned
                // further down in initView, which works because this callback fires only on later
                // edits.
                mVisiblePswIv.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mConfirmPswEt = v(R.id.et_confirm_psw);
        mConfirmPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mVisibleConfirmPswIv.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mCodeEt = v(R.id.et_code);
        mVisiblePswIv = v(R.id.iv_visible_psw, this);
        mVisibleConfirmPswIv = v(R.id.iv_visible_confirm_psw, this);
        mSendTv = v(R.id.tv_send, this);
        v(R.id.btn_submit, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_visible_psw:
                // The selected state doubles as the visibility flag: selected shows the characters
                // plainly, and unselected masks them.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    mPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPswEt.setSelection(mPswEt.getText().toString().length());
                break;
            case R.id.iv_visible_confirm_psw:
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    mConfirmPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mConfirmPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mConfirmPswEt.setSelection(mConfirmPswEt.getText().toString().length());
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_send:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    private void submit() {
        final String psw = mPswEt.getText().toString().trim();
        String confirmPsw = mConfirmPswEt.getText().toString().trim();
        final String verificationCode = mCodeEt.getText().toString().trim();
        // Checks run in order and stop at the first failure. The order is: empty or badly
        // formatted password, then a mismatch with the confirmation, then the code. Both fields
        // are trimmed first, so "abc " and "abc" count as equal.
        if (TextUtils.isEmpty(psw) || !BeanHelper.checkPswFormat(psw)) {
            CommonMsgToast.showShort(getString(R.string.tips_psw_setting_psw));
            return;
        }
        if (!psw.equals(confirmPsw)) {
            CommonMsgToast.showShort(getString(R.string.tips_psw_unequal));
            return;
        }
        // Unlike the checks above, here a true result from checkVerificationCode is what stops the
        // submit.
        if (BeanHelper.checkVerificationCode(this, verificationCode)) {
            return;
        }
        // The request runs through ThreadUtils.executeCached, wrapped in a SingletonRunnable keyed
        // by the endpoint URL.
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.vlog.example/user/updateUserPassword", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("password", psw);
                params.put("identify_code", verificationCode);
                NetUtil.handleResultWithException("https://api.vlog.example/user/updateUserPassword", params, new SimpleHandleResultCallback(PswSettingActivity.this) {
                    @Override
                    public void onSuccess(String responseBody) throws Exception {
                        // result comes from SimpleHandleResultCallback. Its "data" string becomes
                        // the text of the success dialog.
                        final String data = result.getString("data");
                        // Tells subscribers such as SettingActivity that a password now exists.
                        // The value is empty because only the key is used there.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "psw", ""));
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog has no cancel button and cannot be cancelled, so the
                                // only way out is confirming, which finishes the activity.
                                new AlertDialogFragment.Builder(getSupportFragmentManager())
                                        .setContent(data)
                                        .setOnConfirmClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        })
                                        .setShowCancel(false)
                                        .show()
                                        .setCancelable(false);
                            }
                        });
                    }
                });
            }
        }));
    }

    private void sendVerificationCode() {
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.vlog.example/user/getIdentifyingCode", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", mMobile);
                // Every code request from this screen sends this fixed code type.
                params.put("code_type", "2");
                NetUtil.handleResultWithException("https://api.vlog.example/user/getIdentifyingCode", params, new SimpleHandleResultCallback(PswSettingActivity.this) {
                    @Override
                    public void onSuccess(String responseBody) throws Exception {
                        // Hands the response's "data" string and the code field to showFakeCode
                        // before the UI changes below.
                        BeanHelper.showFakeCode(mCodeEt, result.getString("data"));
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Disabling the send view blocks repeat requests until the
                                // countdown finishes.
                                mSendTv.setEnabled(false);
                                mCodeEt.requestFocus();
                                // The timer runs 60 000 ms and ticks every 1 000 ms. The label
                                // shows whole seconds left, so 42 500 ms left divided by 1000
                                // gives 42.
                                mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Updates stop once the activity is finishing or the timer
                                        // has been cleared, for example by onDestroy.
                                        if (isFinishing() || null == mCountDownTimer) {
                                            return;
                                        }
                                        mSendTv.setText(String.format(Locale.getDefault(), getString(R.string.text_verification_code_send_foramt), millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (isFinishing() || null == mCountDownTimer) {
                                            return;
                                        }
                                        // Restores the send label and re-enables the view, then
                                        // drops the static reference so the next request starts a
                                        // fresh timer.
                                        mSendTv.setText(getString(R.string.label_get_verification_code));
                                        mSendTv.setEnabled(true);
                                        mCountDownTimer.cancel();
                                        mCountDownTimer = null;
                                    }
                                };
                                mCountDownTimer.start();
                            }
                        });
                    }
                });
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer touches this activity's views after
        // destruction.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * mode picks the header title: 1 for setting, any other value for modifying. The screen is
     * started without waiting for a result.
     */
    public static void start(Activity activity, String mobile, int mode) {
        Intent intent = new Intent(activity, PswSettingActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }
}
