/*
 * Profile completion step shown after registration, where the user picks an avatar and a nickname.
 * Both are then posted to the user update endpoint, and the screen closes on success. The avatar
 * is chosen in SelectProfilesPicActivity, which answers through an event-bus message.
 * onMessageEvent turns that message into a new mImgSign and a reloaded image. updateUser sends
 * whatever mImgSign holds at the moment Finish is tapped.
 */
package com.belrelor.vlog.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.filter.CharLengthFilter;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善资料
 */
public class CompleteProfilesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mProfileIv;
    private EditText mNicknameEt;
    /**
     * Avatar sign sent as head_img; starts as "00" in initData and changes only when a headimg
     * event arrives.
     */
    private String mImgSign;

    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteProfilesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        setContentView(R.layout.activity_complete_profiles);
        initView();
        initData();
    }

    private void initView() {
        v(R.id.tv_finish, this);
        mProfileIv = v(R.id.iv_profile, this);
        mNicknameEt = v(R.id.et_nickname);
        // CharLengthFilter limits the nickname while typing, and checkNickname still validates the
        // trimmed value on finish.
        mNicknameEt.setFilters(new InputFilter[]{new CharLengthFilter()});
    }

    private void initData() {
        mImgSign = "00";
        // The registration-success toast is shown each time this screen is created.
        CommonMsgToast.showShort(getString(R.string.tips_register_success));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                updateUser();
                break;

            case R.id.iv_profile:
                // The current sign is handed to the picker; the chosen one comes back through
                // onMessageEvent, not as an activity result.
                SelectProfilesPicActivity.start(this, mImgSign);
                break;
        }
    }

    private void updateUser() {
        String nickname = mNicknameEt.getText().toString().trim();
        if (BeanHelper.checkNickname(this, nickname)) {
            return;
        }

        // The request runs on a background executor; the nickname is read on the UI thread first
        // and captured by the runnable.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("login_name", nickname);
                params.put("head_img", mImgSign);
                String url = "https://app.vendor.example/MDD_API/DSP_API/user/updateUserBase";
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // The screen closes only from this success callback.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * MAIN thread mode keeps the field write and the Glide load on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        switch (msg.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD:
                String key = msg.getKey();
                // The hash case is confirmed with equals, so only the exact key headimg updates
                // the avatar; other keys fall through to the outer break.
                switch (key.hashCode()) {
                    case 795311587:
                        if (key.equals("headimg")) {
                            mImgSign = (String) msg.getDatas().get("imgSign");
                            Glide.with(mProfileIv).load(DataUtil.getProfilesPicResUrl(mImgSign)).into(mProfileIv);
                            break;
                        }

                }
                break;

        }
    }
}
