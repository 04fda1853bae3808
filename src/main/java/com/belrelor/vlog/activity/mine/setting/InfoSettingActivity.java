/*
 * Profile editing screen for the User passed in the "user" extra. It shows the avatar, nickname,
 * sex and birthday, and lets the user change each one. Sex and birthday are chosen in
 * bottom-styled pickers built here. A new nickname comes back through onActivityResult and a new
 * avatar through an EventBus message. Each update method skips a value equal to the current one
 * and sends that single field through NetUtil.updateUser. On success it toasts the server reply,
 * broadcasts an EVENT_TYPE_UPDATE_USER event, and updates both mUser and the matching view. mUser
 * is the shared state that all these paths read and write.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.login.SelectProfilesPicActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.User;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.DialogUtil;
import com.belrelor.vlog.util.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once from the intent in initPrepare and updated after each successful change. Every read
     * assumes the extra was present.
     */
    private User mUser;
    private ImageView mHeadimgIv;
    private TextView mNicknameTv;
    private TextView mSexTv;
    private TextView mBirthdayTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_setting);

        initPrepare();
        initView();
        initData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to the EventBus registration handled by BaseActivity. onMessageEvent receives
        // events only while this activity is registered.
        return true;
    }

    /**
     * Must run before initData and before any click, because both read mUser.
     */
    private void initPrepare() {
        mUser = getIntent().getParcelableExtra("user");
    }

    private void initView() {
        v(R.id.lyt_headimg, this);
        mHeadimgIv = v(R.id.iv_headimg);
        v(R.id.lyt_nickname, this);
        mNicknameTv = v(R.id.tv_nickname);
        v(R.id.lyt_sex, this);
        mSexTv = v(R.id.tv_sex);
        v(R.id.lyt_birthday, this);
        mBirthdayTv = v(R.id.tv_birthday);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_headimg:
                // A newly chosen avatar reaches this screen only through onMessageEvent; no
                // activity result is handled for it here.
                SelectProfilesPicActivity.start(this, mUser.getHeadImg());
                break;
            case R.id.lyt_nickname:
                // Opens the nickname screen with the current name; the new name arrives in
                // onActivityResult.
                NicknameSettingActivity.start(this, mUser.getLoginName());
                break;
            case R.id.lyt_sex:
                showSexPicker(mUser.getSex());
                break;
            case R.id.lyt_birthday:
                showBirthdayPicker(mUser.getBirthday());
                break;
            default:
                break;
        }
    }

    private void showSexPicker(String sex) {
        // The chosen index itself becomes the stored sex code. For the labels to match, index 0 of
        // the sex array must hold the female label and index 1 the male label.
        String[] optionsData = getResources().getStringArray(R.array.sex);
        List<String> options = Arrays.asList(optionsData);

        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                updateSex(options1); // 性别 1-男，0-女
            }
        }).setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.text_color_tips));

        // Preselects the row for the current code. A value that is not a number only prints a
        // stack trace, and the picker opens with its default selection.
        if (!TextUtils.isEmpty(sex)) {
            try {
                int srcOption = Integer.valueOf(sex);
                builder.setSelectOptions(srcOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OptionsPickerView optionsData1 = builder.isDialog(true).build();
        DialogUtil.configPickerBottomStyle(optionsData1);
        optionsData1.setPicker(options);
        optionsData1.show();
    }

    private void showBirthdayPicker(String birthday) {
        // Shows only year, month and day. The selected date is formatted as yyyy-MM-dd, the same
        // pattern used below to parse the stored birthday, so the equality check in updateBirthday
        // compares strings in the same format.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String dateStr = TimeUtils.date2String(date, format);
                updateBirthday(dateStr);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.text_color_tips))
                .isCenterLabel(true);

        // A stored birthday that fails to parse leaves the picker on its default date.
        if (!TextUtils.isEmpty(birthday)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = TimeUtils.string2Date(birthday, format);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                builder.setDate(calendar);
            }
        }

        TimePickerView pvTime = builder.isDialog(true).build();
        DialogUtil.configPickerBottomStyle(pvTime);
        pvTime.show();
    }

    private void initData() {
        // Loads the avatar from the url that DataUtil builds from the stored sign.
        Glide.with(mHeadimgIv).load(DataUtil.getProfilesPicResUrl(mUser.getHeadImg())).into(mHeadimgIv);
        mNicknameTv.setText(mUser.getLoginName());
        // 性别 1-男，0-女
        if (!TextUtils.isEmpty(mUser.getSex())) {
            String sex = mUser.getSex();
            // Codes other than "0" and "1" leave the sex label unset.
            switch (sex) {
                case "0":
                    mSexTv.setText(getString(R.string.female));
                    break;
                case "1":
                    mSexTv.setText(getString(R.string.male));
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(mUser.getBirthday())) {
            mBirthdayTv.setText(mUser.getBirthday());
        }
    }

    private void updateHeadimg(final String imgSign) {
        // An unchanged sign sends no request. imgSign must be non-null here because equals is
        // called on it.
        if (imgSign.equals(mUser.getHeadImg())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("head_img", imgSign);
        NetUtil.updateUser(map, new SimpleHandleResultCallback(this) {
            @Override
            public void onSuccess(String data) throws Exception {
                CommonMsgToast.showShort(data);
                Map<String, Object> datas = new HashMap<>();
                datas.put("imgSign", imgSign);
                // onMessageEvent acts only on EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD, not on the type
                // broadcast here.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "headimg", datas));
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // 本地更新sign字段
                        mUser.setHeadImg(imgSign);
                        Glide.with(mHeadimgIv).load(DataUtil.getProfilesPicResUrl(imgSign)).into(mHeadimgIv);
                    }
                });
            }
        });
    }

    private void updateNickname(final String nickname) {
        // Same skip rule as the avatar: a name equal to the current one sends no request.
        if (nickname.equals(mUser.getLoginName())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("login_name", nickname);
        NetUtil.updateUser(map, new SimpleHandleResultCallback(this) {
            @Override
            public void onSuccess(String data) throws Exception {
                CommonMsgToast.showShort(data);
                // Unlike the avatar path, mUser is updated here directly, and only the label
                // change is posted to the main thread.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "nickname", nickname));
                mUser.setLoginName(nickname);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mNicknameTv.setText(nickname);
                    }
                });
            }
        });
    }

    private void updateSex(final int sex) {
        // Compares as text against the stored code. For example, index 1 gives "1", which equals a
        // stored "1", so no request is sent.
        String srcSex = String.valueOf(sex);
        if (srcSex.equals(mUser.getSex())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("sex", String.valueOf(sex));
        NetUtil.updateUser(map, new SimpleHandleResultCallback(this) {
            @Override
            public void onSuccess(String data) throws Exception {
                CommonMsgToast.showShort(data);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "sex", String.valueOf(sex)));
                mUser.setSex(String.valueOf(sex));
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same mapping as initData: any other value leaves the label as it was.
                        switch (sex) {
                            case 0:
                                mSexTv.setText(getString(R.string.female));
                                break;
                            case 1:
                                mSexTv.setText(getString(R.string.male));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void updateBirthday(final String birthday) {
        // birthday is the yyyy-MM-dd string from the picker, so choosing the same day again sends
        // nothing.
        if (birthday.equals(mUser.getBirthday())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("birth_day", birthday);
        NetUtil.updateUser(map, new SimpleHandleResultCallback(this) {
            @Override
            public void onSuccess(String data) throws Exception {
                CommonMsgToast.showShort(data);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "birthday", birthday));
                mUser.setBirthday(birthday);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mBirthdayTv.setText(birthday);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "headimg" key of this event type is handled. The event carries the new sign
        // under "imgSign" in its data map, and updateHeadimg then saves it.
        if (event.getType() == MessageEvent.EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD) {
            switch (event.getKey()) {
                case "headimg":
                    String imgSign = (String)event.getDatas().get("imgSign");
                    updateHeadimg(imgSign);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with request code 5240 is read as a new nickname from its "nickname"
        // extra, so data must carry that extra. updateNickname drops the name if it is unchanged.
        if (requestCode == 5240 && resultCode == Activity.RESULT_OK) {
            updateNickname(data.getStringExtra("nickname"));
        }
    }

    /**
     * The User goes into the intent as a Parcelable under the "user" key, which initPrepare reads
     * back.
     */
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, InfoSettingActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
