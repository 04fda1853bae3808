/*
 * Posts the toast to the main thread through ThreadUtils, so show may be called from any thread;
 * it uses the application context.
 */
package com.britetix.util;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 简单吐司
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final String msg) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
