package com.belrelor.common.util;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belrelor.common.R;

/**
 * 简单文本提示
 */
public class CommonMsgToast {

    static {
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> ((TextView)(duration == Toast.LENGTH_SHORT
                ? ToastUtils.showCustomShort(R.layout.view_common_msg_toast)
                : ToastUtils.showCustomLong(R.layout.view_common_msg_toast)).findViewById(R.id.tv)).setText(text));
    }
}
