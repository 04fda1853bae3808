/*
 * Copies text as a plain-text clip labeled "text" through the application's clipboard service,
 * replacing the current clip, and does nothing when that service is unavailable.
 */
package com.britetix.util.androidUtilCode.subutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 剪贴板
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(final CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
