/*
 * Builds bare dialogs for callers to fill: the title feature is removed and the window background
 * is made transparent, so only the content view the caller sets is drawn.
 */
package com.britetix.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 通用对话框
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 无标题、透明背景的对话框，内容由调用方setContentView
     */
    public static Dialog getCommonDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before any content is set, so callers add their view
        // only after this returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        configDialogForAutoSize(dialog);
        return dialog;
    }

    /**
     * 对话框窗口使用透明背景，让内容按屏幕适配后的尺寸显示
     */
    public static void configDialogForAutoSize(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
