/*
 * Shows at most one progress dialog at a time, held in a static field that the static show and
 * stop methods manage under the class lock. show only builds a dialog when the context is a
 * non-null Activity and no dialog is already showing, and stop dismisses the dialog and clears the
 * field. When the user cancels, onCancel clears the field only if it still points at this dialog,
 * so a newer dialog stays tracked.
 */
package com.belrelor.chatlib.core.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelor.chatlib.R;

import java.lang.ref.WeakReference;

/**
 * Description: 自定义弹窗
 */
public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * The volatile field and the class lock keep reads of the current dialog consistent across
     * threads; null means no dialog is tracked.
     */
    private static volatile CustomProgressDialog sDialog;

    private WeakReference<Context> mContextRef = new WeakReference<Context>(null);

    private CustomProgressDialog(Context context, CharSequence message) {
        super(context, R.style.CustomProgressDialog);
        mContextRef = new WeakReference<Context>(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null, false);
        addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This uses the same lock as the synchronized static methods, so a cancel cannot
        // interleave with a show or stop.
        synchronized (CustomProgressDialog.class) {
            if (sDialog == this) sDialog = null;
        }
    }

    public static synchronized void show(Context context) {
        show(context, "loading...");
    }

    public static synchronized void show(Context context, CharSequence message) {
        show(context, message, true);
    }

    public static synchronized void show(Context context, CharSequence message, boolean canCancel) {
        if (sDialog != null && sDialog.isShowing()) return;
        if (context == null) return;
        if (!(context instanceof Activity)) return;
        sDialog = new CustomProgressDialog(context, message);
        sDialog.setCancelable(canCancel);
        // If the activity is finishing, nothing is shown and sDialog is cleared.
        if (sDialog != null && !sDialog.isShowing() && !((Activity) context).isFinishing()) sDialog.show();
        else sDialog = null;
    }

    public static synchronized void stop() {
        if (sDialog == null || !sDialog.isShowing()) return;
        sDialog.dismiss();
        sDialog = null;
    }

}
