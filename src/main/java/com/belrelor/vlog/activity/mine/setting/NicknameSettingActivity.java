/*
 * Lets the user edit a nickname and returns it to the caller as an activity result. start opens
 * this screen with startActivityForResult under REQUEST_CODE_NICKNAME_SETTING and passes the
 * current nickname in the "nickname" extra, which initView uses to prefill the field. On finish,
 * the trimmed text goes back under that same extra key with RESULT_OK, so the caller reads the key
 * it sent.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.filter.CharLengthFilter;

public class NicknameSettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNicknameEt;

    /**
     * The caller must match this request code in onActivityResult to pick out this screen's
     * result.
     */
    public static final int REQUEST_CODE_NICKNAME_SETTING = 5240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_setting);
        initView();
    }

    private void initView() {
        v(R.id.tv_finish, this);
        mNicknameEt = v(R.id.et_nickname);
        // The filter acts while the user types, and onClick still checks the final trimmed text
        // separately.
        mNicknameEt.setFilters(new InputFilter[]{
                new CharLengthFilter()
        });
        mNicknameEt.setText(getIntent().getStringExtra("nickname"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                String nickname = mNicknameEt.getText().toString().trim();
                // The nickname is returned only when checkNickname returns false. When it returns
                // true, the screen stays open and nothing is sent back.
                if (!BeanHelper.checkNickname(this, nickname)) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public static void start(Activity activity, String nickname) {
        Intent intent = new Intent(activity, NicknameSettingActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, REQUEST_CODE_NICKNAME_SETTING);
    }
}
