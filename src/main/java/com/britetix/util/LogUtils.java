/*
 * Every method ends in Log.v at verbose level, and the category methods differ only in their tag;
 * String.valueOf turns a null message into the text "null".
 */
package com.britetix.util;

import android.util.Log;

/**
 * 分类日志：网络、推送、测试
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String msg) {
        v("LogUtils", msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void net(String msg) {
        v("net", msg);
    }

    public static void push(String msg) {
        v("push", msg);
    }

    public static void test(String msg) {
        v("test", msg);
    }
}
