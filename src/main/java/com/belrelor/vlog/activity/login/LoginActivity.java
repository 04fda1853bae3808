/*
 * Entry screen for logging in by mobile number. A non-empty number enables Next, which validates
 * it and opens VerificationCodeActivity in mode 1. Other actions switch to password login, start a
 * WeChat login or open the protocol pages. start records whether the screen came from the splash
 * flow and an optional number to prefill. initView reads both back, hiding the back icon and
 * showing the pass button for splash launches, and must run before initData because the protocol
 * text is built on the TextView it looks up.
 */
package com.belrelor.vlog.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belrelor.shareandpay.WechatHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.WebActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobileEt;
    private TextView mProtocolTv;
    private View mNextTv;

    public static void start(Context context, boolean isFromSplash) {
        start(context, isFromSplash, "");
    }

    /**
     * An empty or null mobile leaves the extra out, so the layout listener later skips prefilling.
     */
    public static void start(Context context, boolean isFromSplash, String mobile) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFromSplash", isFromSplash);

        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("mobile", mobile);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        if (getIntent().getBooleanExtra("isFromSplash", false)) {
            v(R.id.leftIv).setVisibility(View.GONE);
            v(R.id.tv_pass).setVisibility(View.VISIBLE);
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
                // Skips text changes that happen before mNextTv is assigned at the end of
                // initView.
                if (mNextTv == null) {
                    return;
                }

                mNextTv.setEnabled(s.toString().length() > 0);
            }
        });

        //焦点线头
        final View mobileDivider = v(R.id.divider_mobile);
        // The divider under the field shows its selected state only while the field has focus.
        mMobileEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mobileDivider.setSelected(hasFocus);
            }

        });

        //传入手机号
        mMobileEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The prefill runs after the first layout pass, and the listener then removes
                // itself so later layouts never overwrite what the user typed.
                if (getIntent().hasExtra("mobile")) {
                    mMobileEt.setText(getIntent().getStringExtra("mobile"));
                }

                mMobileEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mNextTv = v(R.id.tv_next, this);
        v(R.id.tv_login_type, this);
        v(R.id.lyt_weixin, this);
        mProtocolTv = v(R.id.tv_protocol);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_mobile:
                mMobileEt.setFocusable(true);
                mMobileEt.setFocusableInTouchMode(true);
                mMobileEt.requestFocus();
                mMobileEt.requestFocusFromTouch();
                KeyboardUtils.showSoftInput(mMobileEt);
                RecordOperationHelper.record("73");
                break;

            case R.id.lyt_weixin:
                new WechatHelper(this, "YOUR_WECHAT_APP_ID").login();
                // Records code 77, the same code the password screen's WeChat button records.
                RecordOperationHelper.record("77");
                break;

            case R.id.tv_next:
                mobileLogin();
                break;

            case R.id.tv_login_type:
                // The current text goes to the password screen and this one finishes, so the two
                // login screens replace each other instead of stacking.
                PswLoginActivity.start(this, mMobileEt.getText().toString());
                finish();
                break;

        }
    }


    private void mobileLogin() {
        String mobile = mMobileEt.getText().toString().trim();

        // A true result from checkMobile stops here, before navigation and before code 74 is
        // recorded.
        if (BeanHelper.checkMobile(this, mobile)) {
            return;
        }

        VerificationCodeActivity.start(this, 1, mMobileEt.getText().toString());
        RecordOperationHelper.record("74");
    }

    private void initData() {
        // Builds the agreement line from five string pieces; pieces 2 and 4 get click spans that
        // open the user protocol and privacy pages in WebActivity.
        SpanUtils.with(mProtocolTv)
                .append(getString(R.string.tips_login_protocol_1))
                .append(getString(R.string.tips_login_protocol_2))
                .setClickSpan(new ClickableSpan() { //设置部分文字点击事件
                    @Override
                    public void onClick(View widget) {
                        WebActivity.start(LoginActivity.this, getString(R.string.label_about_protocol), "https://app.vendor.example/userProtocol");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Link pieces use the title color with underline and shadow removed, so
                        // they differ from plain text only by color.
                        ds.setColor(getResources().getColor(R.color.text_color_title));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                })
                .append(getString(R.string.tips_login_protocol_3))
                .append(getString(R.string.tips_login_protocol_4)).setClickSpan(new ClickableSpan() { //设置部分文字点击事件
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginActivity.this, getString(R.string.label_about_privacy), "https://app.vendor.example/privacyProtocol");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_color_title));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }).append(getString(R.string.tips_login_protocol_5))
                .create();

        // A transparent highlight keeps a tapped link from flashing a background color.
        mProtocolTv.setHighlightColor(getResources().getColor(android.R.color.transparent));    // 点击后的颜色修改
    }

}
