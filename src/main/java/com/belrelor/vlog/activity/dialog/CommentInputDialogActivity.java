/*
 * Lets the user type a comment or answer in a full-screen window anchored to the bottom and
 * returns the text to the activity that opened it. start opens it with startActivityForResult and
 * REQUEST_CODE_ANSWER, prefilling the hint and any earlier text. Sending returns the text under
 * "content" with RESULT_OK, while backing out returns RESULT_CANCELED with the unsent draft.
 */
package com.belrelor.vlog.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.helper.BeanHelper;

public class CommentInputDialogActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Request code that start uses; callers match it in onActivityResult to pick up the "content"
     * extra.
     */
    public static final int REQUEST_CODE_ANSWER = 0x2FEE;

    //主要view
    private EditText mInputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_dialog_comment_input);

        initView();
    }

    private void initView() {
        mInputEt = v(R.id.et_input);
        // The hint is replaced only when start put one in, so an empty hint keeps the layout's
        // own.
        if (getIntent().hasExtra("hint"))
            mInputEt.setHint(getIntent().getStringExtra("hint"));
        mInputEt.setText(getIntent().getStringExtra("content"));

        v(R.id.tv_send, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                String answer = mInputEt.getText().toString();
                // Empty text, and text that BeanHelper.isTextBlank rejects, get a toast and leave
                // the dialog open.
                if (TextUtils.isEmpty(answer) || BeanHelper.isTextBlank(answer)) {
                    CommonMsgToast.showShort(getString(R.string.tips_comment_dialog_answer_cant_null));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", answer);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void backEvent() {
        // Even a cancel hands back the current draft, so a caller can pass it as content on the
        // next start.
        Intent intent = new Intent();
        intent.putExtra("content", mInputEt.getText().toString());
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void finish() {
        // Both send and back go through finish, so the soft keyboard is hidden on every exit.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    public static void start(Activity context, String hint, String content) {
        Intent intent = new Intent(context, CommentInputDialogActivity.class);
        if (!TextUtils.isEmpty(hint)) intent.putExtra("hint", hint);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, REQUEST_CODE_ANSWER);
    }
}
