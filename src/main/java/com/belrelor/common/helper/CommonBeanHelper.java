/*
 * Small helpers that do three things: hand a phone number to the dialer, build a failure message
 * from a status code and a text, and open an app-store page. The intent helpers show a toast when
 * no app can handle the intent.
 */
package com.belrelor.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.britetix.util.ToastUtils;

/**
 * 通用的业务小工具
 */
public class CommonBeanHelper {

    /**
     * 打开拨号界面并填好号码 (不直接拨出)
     */
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no dialer is installed, the number is shown as a toast instead.
            ToastUtils.show(phone);
        }
    }

    /**
     * 请求失败的提示文字: 服务端的说明加上状态码, 如 "验证码错误(1002)"; 没有说明时为 "请求失败(1002)"
     */
    public static String getCustomStatusStr(String code, String msg) {
        String text = TextUtils.isEmpty(msg) ? "请求失败" : msg;
        // An empty code drops the parentheses. For example, msg "timeout" with code "" gives just
        // "timeout", and a null msg with code "" gives "请求失败".
        return TextUtils.isEmpty(code) ? text : text + "(" + code + ")";
    }

    /**
     * 在应用市场打开 packageName 的详情页
     */
    public static void launchAppInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到应用市场");
        }
    }
}
