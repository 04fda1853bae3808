/*
 * Password login screen. Next first asks the server whether the number is registered, and only
 * then posts the login request. Both requests run on a cached executor, each wrapped in a
 * SingletonRunnable keyed by its endpoint URL. A successful login hands the response data to
 * BeanHelper.handleLoginData, closes the login screens and posts a login event on the event bus.
 * The screen also toggles password visibility, opens the password setting screen for a valid
 * number, and swaps back to LoginActivity, carrying the typed number.
 */
package com.belrelor.vlog.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.WebActivity;
import com.belrelor.vlog.activity.mine.setting.PswSettingActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PswLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobileEt;
    private EditText mPswEt;
    private TextView mProtocolTv;
    private View mNextTv;
    /**
     * Eye icon whose selected state doubles as the visible-password flag.
     */
    private View mVisibleIv;

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, PswLoginActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_psw_login);
        initView();
        initData();
    }

    private void initView() {
        mMobileEt = v(R.id.et_mobile);

        //焦点线头
        final View mobileDivider = v(R.id.divider_mobile);
        mMobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mobileDivider.setSelected(hasFocus);
            }
        });

        //焦点线头
        mPswEt = v(R.id.et_psw);
        final View pswDivider = v(R.id.divider_psw);
        mPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                pswDivider.setSelected(hasFocus);
            }
        });

        // One watcher is shared by both fields, so Next is enabled only when both the number and
        // the password are non-empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Prefilling the number below fires this watcher before mNextTv is looked up, so
                // the null check skips that first call.
                if (mNextTv == null) {
                    return;
                }

                mNextTv.setEnabled(mMobileEt.getText().toString().length() > 0 && mPswEt.getText().toString().length() > 0);
            }
        };

        mMobileEt.addTextChangedListener(textWatcher);

        //传入手机号
        if (getIntent().hasExtra("mobile")) {
            mMobileEt.setText(getIntent().getStringExtra("mobile"));
        }
        mPswEt.addTextChangedListener(textWatcher);
        mVisibleIv = v(R.id.iv_visible, this);
        // Next keeps its layout state until a later edit, because the prefill happened while
        // mNextTv was still null.
        mNextTv = v(R.id.tv_next, this);
        mProtocolTv = v(R.id.tv_protocol);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                checkPhoneRegister();
                break;

            case R.id.iv_visible:
                // Selected means plain text: HideReturnsTransformationMethod shows the characters
                // and PasswordTransformationMethod masks them.
                boolean isSelected = !mVisibleIv.isSelected();
                mVisibleIv.setSelected(isSelected);
                if (isSelected) {
                    mPswEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mPswEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }

                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPswEt.setSelection(mPswEt.getText().toString().length());
                break;

            case R.id.tv_forgot:
                forgotPsw();
                break;

            case R.id.lyt_weixin:
                new WechatHelper(this, "YOUR_WECHAT_APP_ID").login();
                RecordOperationHelper.record("77");
                break;

            case R.id.tv_login_type:
                LoginActivity.start(this, false, mMobileEt.getText().toString());
                finish();
                break;
        }
    }

    private void checkPhoneRegister() {
        String mobile = mMobileEt.getText().toString().trim();

        // A true result from checkMobile stops here, before any request.
        if (BeanHelper.checkMobile(this, mobile)) {
            return;
        }

        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://app.vendor.example/MDD_API/DSP_API/common/checkPhoneRegister", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", mobile);
                NetUtil.handleResultWithException("https://app.vendor.example/MDD_API/DSP_API/common/checkPhoneRegister", params, new SimpleHandleResultCallback(PswLoginActivity.this) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // Only a number the server accepts here goes on to login(), which
                        // validates the password and makes the second request.
                        login();
                    }

                    @Override
                    public void onFail(String code, String data) throws Exception {
                        // On failure the toast text comes from getCustomStatusStr with the server
                        // code and data, and login() is not called.
                        CommonMsgToast.showShort(CommonBeanHelper.getCustomStatusStr(code, data));
                    }
                });
            }
        }));
    }

    private void forgotPsw() {
        String mobile = mMobileEt.getText().toString().trim();

        if (BeanHelper.checkMobile(this, mobile)) {
            return;
        }

        // Mode 2 goes to the password setting screen together with the checked number.
        PswSettingActivity.start(this, mobile, 2);
    }

    private void login() {
        String mobile = mMobileEt.getText().toString().trim();
        String psw = mPswEt.getText().toString().trim();

        // The password is checked only here, after the registration check; a true result returns
        // before the progress dialog appears.
        if (BeanHelper.checkPsw(this, psw)) {
            return;
        }

        // The progress dialog is dismissed by the onFinally override below.
        showProgressDialog();
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://app.vendor.example/MDD_API/DSP_API/user/registerLogin", new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", mobile);
                // login_way is fixed to 2, and the trimmed password is sent as login_body.
                params.put("login_way", "2");
                params.put("login_body", psw);
                // Install referral ids are sent only when non-zero; zero is treated as absent and
                // the parameter is left out.
                long businessId = SPUtils.getLong("installBusinessId");
                if (businessId != 0) {
                    params.put("recommend_business", String.valueOf(businessId));
                }

                long userId = SPUtils.getLong("installUserId");
                if (userId != 0) {
                    params.put("recommend_user", String.valueOf(userId));
                }

                String url = "https://app.vendor.example/MDD_API/DSP_API/user/registerLogin";
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // Login data is stored first, then the login screens are closed, and only
                        // then is EVENT_TYPE_LOGIN posted, so the data is stored before any
                        // subscriber gets the event.
                        BeanHelper.handleLoginData(result.getJSONObject("data"));
                        BeanHelper.finishLoginActivitys();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_LOGIN));
                    }

                    @Override
                    public void onFinally() {
                        dismissProgressDialog();
                    }
                });
            }
        }));
    }

    private void initData() {
        // Same agreement line as the code-login screen: pieces 2 and 4 are clickable and open the
        // user protocol and privacy pages.
        SpanUtils.with(mProtocolTv)
                .append(getString(R.string.tips_login_protocol_1))
                .append(getString(R.string.tips_login_protocol_2))
                .setClickSpan(new ClickableSpan() { //设置部分文字点击事件
                    @Override
                    public void onClick(View widget) {
                        WebActivity.start(PswLoginActivity.this, getString(R.string.label_about_protocol), "https://app.vendor.example/userProtocol");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.text_color_title));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                })
                .append(getString(R.string.tips_login_protocol_3))
                .append(getString(R.string.tips_login_protocol_4)).setClickSpan(new ClickableSpan() { //设置部分文字点击事件
            @Override
            public void onClick(View widget) {
                WebActivity.start(PswLoginActivity.this, getString(R.string.label_about_privacy), "https://app.vendor.example/privacyProtocol");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_color_title));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }).append(getString(R.string.tips_login_protocol_5))
                .create();

        // A transparent highlight keeps tapped links from flashing a background color.
        mProtocolTv.setHighlightColor(getResources().getColor(android.R.color.transparent));    // 点击后的颜色修改
    }
}
