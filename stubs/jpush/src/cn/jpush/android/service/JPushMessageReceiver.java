// Stand-in for JPush's JPushMessageReceiver: takes the broadcast ACTION (as JPushInterface sends
// it, or a test playing the push server) and hands alias results to onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction()) && intent.hasExtra(EXTRA_ERROR_CODE)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS), null,
                    intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
