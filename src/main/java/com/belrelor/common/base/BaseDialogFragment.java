/*
 * Splits the custom look across two callbacks. onCreate sets the style before the dialog exists,
 * and onActivityCreated adjusts the dialog's window once it does. setDismissRunnable stores a
 * single callback, which onDismiss runs after the base class's own dismiss handling.
 */
package com.belrelor.common.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.britetix.util.base.BaseLibDialogFragment;

/**
 * 弹窗基类。子类的 isCustomUI() 返回 true 时, 弹窗无标题、背景透明 (只显示布局自身的背景),
 * 居中, 宽为 getDialogWidth(), 高随内容。
 */
public class BaseDialogFragment extends BaseLibDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, and onCreate runs before
        // onCreateDialog. getTheme() keeps the current theme, so only the style changes.
        if (isCustomUI()) {
            setStyle(STYLE_NO_TITLE, getTheme());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is shown without a dialog, and then there is no
        // window to adjust.
        if (!isCustomUI() || getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Without this, the theme's window background would show around the layout's own
        // background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = getDialogWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 自定义样式时弹窗的宽 (px)
     */
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 是否使用自定义样式 (透明背景、指定宽度)
     */
    protected boolean isCustomUI() {
        return false;
    }

    /**
     * Held only in memory, so a fragment that the system recreates from saved state starts with no
     * callback.
     */
    private Runnable mDismissRunnable;

    /**
     * 弹窗关闭后执行
     */
    public void setDismissRunnable(Runnable dismissRunnable) {
        mDismissRunnable = dismissRunnable;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissRunnable != null) {
            mDismissRunnable.run();
        }
    }
}
