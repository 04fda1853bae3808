package com.belrelor.vlog.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.belrelor.vlog.helper.BeanHelper;

/**
 * 推送标签、别名等操作结果的回调
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * 标签的操作结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.vTag("pushLog", "onTagOperatorResult \ntags = " + jPushMessage.getTags().toString() + "\nerrorCode = " + jPushMessage.getErrorCode());
    }

    /**
     * 查询标签的操作结果
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.vTag("pushLog","onCheckTagOperatorResult");
    }

    /**
     * 别名的操作结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The alias is logged with its error code on every result.
        LogUtils.vTag("pushLog","onAliasOperatorResult \nalias = " + jPushMessage.getAlias() + "\nerrorCode = " + jPushMessage.getErrorCode());
        //设置别名延时重试
        if (jPushMessage.getErrorCode() == 6002) {
            com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(() -> BeanHelper.loginJPush(), 3000);
        }
    }

    /**
     * 手机号的操作结果
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.vTag("pushLog","onMobileNumberOperatorResult");
    }
}
