/*
 * Verifies a six-character SMS code for the mobile number passed at start, then logs in, binds the
 * phone, or force-binds it (merging accounts), depending on the codeType extra. A hidden EditText
 * holds the typed code, and focus() mirrors it into six TextViews, calling checkVerification once
 * six characters are present. A code is requested when the screen opens and again on each tap of
 * the send button, which then counts down 60 seconds on a static timer that onDestroy cancels.
 * Requests run on background threads through ThreadUtils and NetUtil, and successful login or
 * binding is announced through EventBus.
 */
package com.belrelor.vlog.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.MobileBindResult;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the fromType extra; only TYPE_FROM_WECHAT changes behaviour, by adding record
     * calls during binding.
     */
    public static final int TYPE_FROM_NORMAL = 1;
    public static final int TYPE_FROM_WECHAT = 2;
    /**
     * Parent of the six code boxes; focus() casts every child to TextView and fills them in child
     * order.
     */
    private ConstraintLayout mVcLyt;
    private EditText mEt;
    @FROM_TYPE
    private int mFromType;
    /**
     * Chooses the action in checkVerification (1 login, 3 bind, 4 forced bind) and is sent as
     * code_type when requesting a code; it defaults to 0, which still requests a code but does
     * nothing once six characters are typed.
     */
    private int mCodeType;
    private String mMobile;
    private TextView mSendTv;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy cancels and clears it,
     * and the tick and finish callbacks return early once it is null.
     */
    private static CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_verification_code);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        // These keys must match the ones written by start().
        mFromType = getIntent().getIntExtra("fromType", TYPE_FROM_NORMAL);
        mCodeType = getIntent().getIntExtra("codeType", 0);
        mMobile = getIntent().getStringExtra("mobile");
    }

    private void initView() {
        TextView tvTips = v(com.belrelor.chatlib.R.id.tv_tips);
        // Shows the number as formatted by BeanHelper.embellishMobileStr rather than raw.
        tvTips.setText(String.format(getString(R.string.tips_verification_code), BeanHelper.embellishMobileStr(mMobile)));
        mVcLyt = v(R.id.lyt_vc);

        // Highlights the first box before any input, which matches what focus() does for an empty
        // string.
        v(R.id.tv_1).setSelected(true);
        mEt = v(R.id.et);
        // Long press is disabled so the copy and paste menu cannot be opened on the hidden field.
        mEt.setLongClickable(false);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the boxes always reflect the
                // current text.
                focus(s.toString());
            }
        });
        mSendTv = ((TextView) v(R.id.tv_send, this));
    }

    /**
     * 处理哪个应该获取焦点，并且显示文字
     *
     * @param s
     */
    private void focus(String s) {
        // Box i shows character i, and the box at index len is selected as the next slot. For
        // "123", boxes 0–2 show 1, 2 and 3, box 3 is selected, and boxes 4 and 5 are blank; with
        // six characters no box is selected.
        int len = s.length();
        for (int i = 0; i < mVcLyt.getChildCount(); i++) {
            TextView tv = (TextView) mVcLyt.getChildAt(i);
            tv.setSelected(i == len);
            tv.setText(i < len ? s.substring(i, i + 1) : "");
        }
        // Fires on each edit that leaves exactly six characters, so deleting and retyping a digit
        // sends a new verification request.
        if (len == 6) { // 验证
            checkVerification(s);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                sendVerificationCode();
                break;
            case R.id.tv_1:
            case R.id.tv_2:
            case R.id.tv_3:
            case R.id.tv_4:
            case R.id.tv_5:
            case R.id.tv_6:
                // The boxes are display only; tapping any of them opens the keyboard for the
                // hidden field.
                KeyboardUtils.showSoftInput(mEt);
                break;
        }
    }

    private void initData() {
        // A code is requested as soon as the screen opens, without a tap.
        sendVerificationCode();
    }

    private void sendVerificationCode() {
        // Wrapped in a SingletonRunnable keyed by the endpoint string and run on the cached pool.
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://w.app.example/MDD_API/DSP_API/user/getIdentifyingCode", new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("phone", mMobile);
                param.put("code_type", String.valueOf(mCodeType));
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/user/getIdentifyingCode", param, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // result is the response object held by SimpleHandleResultCallback; its
                        // data field is passed to BeanHelper.showFakeCode.
                        String fakeCode = result.getString("data");
                        BeanHelper.showFakeCode(fakeCode);
                        // View and timer work goes through ThreadUtils.post instead of running on
                        // the request thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The send button stays disabled until onFinish enables it again,
                                // which blocks repeated requests during the countdown.
                                mSendTv.setEnabled(false);
                                // 60 seconds in total, with one tick per second.
                                mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (isFinishing() || mCountDownTimer == null) {
                                            return;
                                        }
                                        // Whole seconds left, truncated: 59400 ms remaining shows
                                        // 59.
                                        mSendTv.setText(String.format(Locale.getDefault(), getString(R.string.text_verification_code_send_foramt), millisUntilFinished / 1000));
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (isFinishing() || mCountDownTimer == null) {
                                            return;
                                        }
                                        mSendTv.setText(getString(R.string.label_get_verification_code));
                                        mSendTv.setEnabled(true);
                                        // Clears the shared timer so the next send creates a fresh
                                        // one and the guard above skips late callbacks.
                                        mCountDownTimer.cancel();
                                        mCountDownTimer = null;
                                    }
                                };
                                mCountDownTimer.start();
                                // Opens the keyboard so the user can type the code as soon as it
                                // is sent.
                                KeyboardUtils.showSoftInput(mEt);
                            }
                        });
                    }
                });

            }

        }));

    }

    /**
     * Dispatches on mCodeType; any other value does nothing except hide the keyboard. The record
     * calls run before the request starts.
     */
    private void checkVerification(String s) {
        switch (mCodeType) {
            case 1:
                RecordOperationHelper.record("75");
                login(s);
                break;
            case 3:
                if (mFromType == TYPE_FROM_WECHAT) {
                    RecordOperationHelper.record("82");
                }
                bind(s);
                break;
            case 4:
                mandatoryBind(s);
                break;
            default:
                break;
        }
        // Runs for every code type once six characters are entered.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 注册|登录
     *
     * @param code 验证码
     */
    private void login(final String code) {
        // The dialog is dismissed in onFinally, so it closes on success and on failure.
        showProgressDialog();
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://w.app.example/MDD_API/DSP_API/user/registerLogin", new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("phone", mMobile);
                param.put("login_way", "1");
                param.put("login_body", code);
                // Recommendation ids stored at install are sent only when non-zero; otherwise the
                // request omits them.
                long extraBusiness = SPUtils.getLong("installBusinessId");
                if (extraBusiness != 0L) {
                    param.put("recommend_business", String.valueOf(extraBusiness));
                }
                long extraUser = SPUtils.getLong("installUserId");
                if (extraUser != 0L) {
                    param.put("recommend_user", String.valueOf(extraUser));
                }
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/user/registerLogin", param, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        JSONObject userJson = result.getJSONObject("data");
                        // A value of 1 marks a new account; the same value is forwarded as a
                        // string in the login event.
                        int isFirstLogin = userJson.getInt("isFirstLogin");
                        if (isFirstLogin == 1) { // 新用户登录埋点
                            RecordOperationHelper.record("76");
                        }
                        // Order: store the login data, close the login screens, then post the
                        // login event.
                        BeanHelper.handleLoginData(userJson);
                        // 关闭登录界面
                        BeanHelper.finishLoginActivitys();
                        // 发送EventBus广播
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_LOGIN, "isFirstLogin", String.valueOf(isFirstLogin)));
                    }

                    @Override
                    public void onFinally() {
                        dismissProgressDialog();
                    }
                });

            }

        }));
    }


    /**
     * 绑定手机号 普通用户
     *
     * @param code 验证码
     */
    private void bind(final String code) {
        // Unlike login, this shows no progress dialog and passes this activity to the callback.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("phone", mMobile);
                param.put("identify_code", code);
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/user/userBindPhone/v2", param, new SimpleHandleResultCallback(VerificationCodeActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        String contentData = result.getString("data");
                        MobileBindResult bindResult = NetUtil.analyzeObject(contentData, MobileBindResult.class);
                        // Maps the server's bind code to a local flag: "00" success, "30004" offer
                        // to merge accounts, "30005" number bound to a different account, "41001"
                        // number already registered; anything else shows the server message.
                        String bindCode = bindResult.getCode();
                        int flag = -1;
                        switch (bindCode) {
                            case "00":
                                flag = 0;
                                break;
                            case "30004":
                                flag = 1;
                                break;
                            case "30005":
                                flag = 2;
                                break;
                            case "41001": // 手机号已经被注册
                                flag = 3;
                                break;
                            default:
                                flag = -1;
                                break;
                        }
                        switch (flag) {
                            case 0:
                                CommonMsgToast.showShort(msg);
                                bindSuccessAndFinish();
                                break;
                            // Confirming the merge dialog calls mandatoryBind with the same code;
                            // declining leaves the screen open.
                            case 1:
                                // 提示是否合并账号
                                new AlertDialogFragment.Builder(getSupportFragmentManager())
                                        .setTitle("温馨提示")
                                        .setContent("手机号" + mMobile + "已经在示例App上注册账号，账号昵称为" + bindResult.getLoginName() + "，是否合并两个账号？")
                                        .setOnConfirmClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mandatoryBind(code);
                                            }
                                        }).show();
                                break;
                            // Cases 2 and 3 show a dialog with no cancel button and leave the
                            // activity open.
                            case 2:
                                new AlertDialogFragment.Builder(getSupportFragmentManager())
                                        .setShowCancel(false)
                                        .setTitle("温馨提示")
                                        .setContent("手机号" + mMobile + "绑定其他微信账号，请联系客服处理")
                                        .show();
                                break;
                            case 3:
                                // 手机号被注册
                                new AlertDialogFragment.Builder(getSupportFragmentManager())
                                        .setShowCancel(false)
                                        .setTitle("温馨提示")
                                        .setContent("手机号" + mMobile + "已经在示例App上注册账号，请联系客服处理")
                                        .show();
                                break;
                            default:
                                CommonMsgToast.showShort(bindResult.getMsg());
                                break;
                        }

                    }

                    @Override
                    public void onFail(String status, String error) throws Exception {
                        // Request-level failures show a message built from status and error by
                        // CommonBeanHelper.
                        CommonMsgToast.showShort(CommonBeanHelper.getCustomStatusStr(status, error));
                    }
                });

            }
        });
    }

    /**
     * 绑定手机号成功，并且发送消息
     */
    private void bindSuccessAndFinish() {
        // Shared by both bind paths; the bound flag is stored before the update event carrying the
        // number under "bindMobile" is posted and the screen finishes.
        SPUtils.put("isBindPhone", true);
        if (mFromType == TYPE_FROM_WECHAT) {
            RecordOperationHelper.record("83");
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "bindMobile", mMobile));
        finish();
    }

    /**
     * 强制绑定手机号（合并账号）
     *
     * @param code 验证码
     */
    private void mandatoryBind(final String code) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("phone", mMobile);
                param.put("identify_code", code);
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/user/userMandatoryBindPhone", param, new SimpleHandleResultCallback(VerificationCodeActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        String contentData = result.getString("data");
                        // A merge returns a user id and token that replace the stored ones; userId
                        // is written to both SPUtils and DataUtil, all before bindSuccessAndFinish
                        // posts the update event.
                        MobileBindResult bindResult = NetUtil.analyzeObject(contentData, MobileBindResult.class);
                        // 存数据
                        SPUtils.put("userId", bindResult.getUserid());
                        DataUtil.setUserId(bindResult.getUserid());
                        SPUtils.put("token", bindResult.getToken());
                        CommonMsgToast.showShort(msg);
                        bindSuccessAndFinish();

                    }

                    @Override
                    public void onFail(String status, String error) throws Exception {
                        CommonMsgToast.showShort(CommonBeanHelper.getCustomStatusStr(status, error));
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the static timer so it stops ticking once the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public static void start(Context context, int codeType, String mobile) {
        // Defaults fromType to TYPE_FROM_NORMAL.
        start(context, codeType, mobile, TYPE_FROM_NORMAL);
    }

    /**
     * codeType selects the action in checkVerification; mobile is shown in the tips text and sent
     * in every request.
     */
    public static void start(Context context, int codeType, String mobile, int fromType) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("codeType", codeType);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * Source-only annotation that lets lint limit mFromType to the two constants; it has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_FROM_NORMAL, TYPE_FROM_WECHAT})
    public @interface FROM_TYPE {
    }
}
