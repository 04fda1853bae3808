/*
 * Settings hub that shows whether a password is set and a mobile number is bound, and routes each
 * row tap to a detail screen. Its state starts from the intent extras written by start. After
 * that, onMessageEvent keeps it current by applying EVENT_TYPE_UPDATE_USER events from the detail
 * screens to mUser and the labels. Examples are "psw" from PswSettingActivity and "headimg" and
 * "nickname" from SocialAccountBindingActivity. The password row stays hidden until a mobile
 * number is bound, and its mode switches from setting to modifying once a password exists.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.login.BindMobileActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.User;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the user from the "user" extra. onMessageEvent changes it in place, and it is passed
     * on to InfoSettingActivity.
     */
    private User mUser;
    private boolean mIsBindPhone;
    private boolean mIsSetPassword;
    private TextView mPswLabelTv;
    private TextView mBindMobileLabelTv;
    private TextView mMobileTv;
    private View mPswLyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initPrepare();
        initView();
    }

    private void initPrepare() {
        mUser = getIntent().getParcelableExtra("user");
        // Both flags default to false when their extra is missing.
        mIsBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
        mIsSetPassword = getIntent().getBooleanExtra("isSetPassword", false);
    }

    private void initView() {
        mPswLyt = v(R.id.lyt_psw);
        mPswLabelTv = v(R.id.tv_label_psw);
        if (mIsSetPassword) {
            mPswLabelTv.setText(getString(R.string.label_setting_modify_psw));
        }
        mBindMobileLabelTv = v(R.id.tv_label_bind_mobile);
        mMobileTv = v(R.id.tv_mobile);
        if (mIsBindPhone) {
            mBindMobileLabelTv.setText(getString(R.string.label_setting_is_binding_mobile));
            mMobileTv.setText(BeanHelper.embellishMobileStr(mUser.getPhone()));
        } else {
            // Without a bound mobile number, the password row is removed from the layout. The
            // first bindMobile event brings it back.
            mPswLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_bind_mobile:
                BindMobileActivity.start(this, 1);
                break;
            case R.id.lyt_info:
                InfoSettingActivity.start(this, mUser);
                break;
            case R.id.lyt_bind_social_account:
                SocialAccountBindingActivity.start(this);
                break;
            case R.id.lyt_business:
                CommonBeanHelper.launchAppInMarket(this, "com.belrelor.mddmerchant");
                break;
            case R.id.lyt_contact:
                ContactActivity.start(this);
                break;
            case R.id.lyt_psw:
                // Sends mode 2 when a password already exists and 1 otherwise, which matches
                // PswSettingActivity's title choice.
                PswSettingActivity.start(this, mUser.getPhone(), mIsSetPassword ? 2 : 1);
                break;
            case R.id.lyt_about:
                AboutActivity.start(this);
                break;
            case R.id.tv_logout:
                new AlertDialogFragment.Builder(getSupportFragmentManager())
                        .setTitle(getString(R.string.tips_logout))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Goes back to the main activity first, then broadcasts the logout
                                // event.
                                BeanHelper.backToMainActivity(SettingActivity.this);
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_LOGOUT));
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Events arrive on the main thread, so the views below can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.EVENT_TYPE_UPDATE_USER) {
            switch (event.getKey()) {
                case "headimg":
                    // The head image arrives in the event's data map under "imgSign", the key used
                    // by SocialAccountBindingActivity.updateUserInfo.
                    mUser.setHeadImg((String) event.getDatas().get("imgSign"));
                    break;
                case "nickname":
                    mUser.setLoginName(event.getValue());
                    break;
                case "sex":
                    mUser.setSex(event.getValue());
                    break;
                case "birthday":
                    mUser.setBirthday(event.getValue());
                    break;
                case "psw":
                    // Only the first "psw" event changes anything; later ones return early.
                    if (mIsSetPassword) {
                        return;
                    }
                    mIsSetPassword = true;
                    mPswLabelTv.setText(getString(R.string.label_setting_modify_psw));
                    break;
                case "bindMobile":
                    // The first binding reveals the password row. Every bindMobile event then
                    // refreshes the stored phone and the masked number.
                    if (!mIsBindPhone) {
                        mIsBindPhone = true;
                        mPswLyt.setVisibility(View.VISIBLE);
                    }
                    mUser.setPhone(event.getValue());
                    mBindMobileLabelTv.setText(getString(R.string.label_setting_is_binding_mobile));
                    mMobileTv.setText(BeanHelper.embellishMobileStr(mUser.getPhone()));
                    break;
                default:
                    break;
            }
        }
    }

    public static void start(Context context, User user, boolean isBindPhone, boolean isSetPassword) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("isBindPhone", isBindPhone);
        intent.putExtra("isSetPassword", isSetPassword);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
