/*
 * Shows a short text in a custom layout as a centered toast. showShort passes the text to show,
 * which switches to the UI thread, inflates view_common_msg_toast with the application context and
 * sets the text. ToastUtils then displays it, and any duration other than LENGTH_SHORT is shown as
 * long.
 */
package com.belrelor.common.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belrelor.common.R;

/**
 * 简单文本提示
 */
public class CommonMsgToast {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
            View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.view_common_msg_toast, null);
            ((TextView) view.findViewById(R.id.tv)).setText(text);
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(duration != Toast.LENGTH_SHORT).show(view);
        });
    }
}
