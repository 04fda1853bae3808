package com.belrelor.vlog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.britetix.util.LogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.vlog.activity.mine.ConsumptionListActivity;
import com.belrelor.vlog.activity.mine.InteractListActivity;
import com.belrelor.vlog.activity.mine.PromotionListActivity;
import com.belrelor.vlog.activity.mine.SystemListActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.sell.helper.SellLogicHelper;
import com.belrelor.vlog.storage.SellSPRepository;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义推送消息的接收器（接收普通推送消息）
 */
public class MyPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        LogUtils.push("onReceive action =  " + intent.getAction());
        switch (intent.getAction()) {
            case "cn.jpush.android.intent.REGISTRATION":  //接收Registration Id
                LogUtils.push("接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
                break;
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":  //自定义消息
                //透传自定义消息

                com.blankj.utilcode.util.LogUtils.vTag("pushLog", "自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE")
                    + "\n自定义消息的EXTRA: " + bundle.getString("cn.jpush.android.EXTRA"));

                // The JSON is parsed off the main thread. A missing or malformed EXTRA, or a
                // missing key, is only printed.
                ThreadUtils.executeCached(() -> {
                    try {
                        JSONObject where = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        // Only code 10014 is handled; every other code is ignored.
                        if (where.getInt("code") == 10014) {
                            int fxRole = where.getInt("fxRole");
                            // The role is stored before it is posted, so observers that read
                            // SellSPRepository see the new value.
                            SellSPRepository.FxRole.put(fxRole);
                            LiveEventBus.get("updateFxrole").post(fxRole);
                            // A missing "desc" throws here, after the role has already been saved
                            // and posted.
                            String desc = where.getString("desc");
                            if (!TextUtils.isEmpty(desc)) {
                                // isAgency reads the role that was just stored above.
                                if (SellSPRepository.FxRole.isAgency()) {
                                    SellLogicHelper.INSTANCE.showCreateDialog(desc);
                                } else {
                                    SellLogicHelper.INSTANCE.showErrorDialog(desc);
                                }
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                });
                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":  //接收推送下来的通知
                LogUtils.push("接收推送下来的通知");
                LogUtils.push("接收推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                LogUtils.push("接收推送下来的通知的EXTRA = " + bundle.getString("cn.jpush.android.EXTRA"));
                ThreadUtils.executeCached(() -> {
                    try {
                        // The "data" string inside EXTRA is parsed into a Notice. If this fails,
                        // no flag is set and no event is posted.
                        Notice notice = NetUtil.analyzeObject(new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("data"), Notice.class);
                        // parentType 0 to 3 each set their own flag. Any other value sets none but
                        // still posts MessageEvent(10) below.
                        switch (notice.getParentType()) {
                            case 0:
                                SPUtils.put("systemNotice", true);
                                // childType 15 also posts MessageEvent(4, "off") with the notice's
                                // bmsVideoId as "videoId".
                                if (notice.getChildType() == 15) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("videoId", notice.getBmsVideoId());
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_VIDEO, "off", params));
                                }
                                break;
                            case 1:
                                SPUtils.put("interactNotice", true);
                                break;
                            case 2:
                                SPUtils.put("consumptionNotice", true);
                                break;
                            case 3:
                                SPUtils.put("promotionNotice", true);
                                break;
                        }
                        // This is posted after the flag is written, so receivers can read the
                        // updated flag.
                        Map<String, Object> params = new HashMap<>();
                        params.put("parentType", notice.getParentType());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_NOTICE, params));
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                });
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":  //用户点击打开了通知
                LogUtils.push("用户点击打开了通知");
                LogUtils.push("点击的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                LogUtils.push("点击的通知的EXTRA = " + bundle.getString("cn.jpush.android.EXTRA"));
                ThreadUtils.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The same parsing as for a received notification. parentType selects
                            // the list screen, and other values open nothing.
                            Notice notice = NetUtil.analyzeObject(new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("data"), Notice.class);
                            switch (notice.getParentType()) {
                                case 0:
                                    startActivityInOpenNotify(context, SystemListActivity.class);
                                    break;
                                case 1:
                                    startActivityInOpenNotify(context, InteractListActivity.class);
                                    break;
                                case 2:
                                    startActivityInOpenNotify(context, ConsumptionListActivity.class);
                                    break;
                                case 3:
                                    startActivityInOpenNotify(context, PromotionListActivity.class);
                                    break;
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }
                });

                break;
            case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                //富媒体推送回调
                LogUtils.push("用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                break;
            // Connection state changes are received but ignored.
            case "cn.jpush.android.intent.CONNECTION":
                //连接状态

                break;
            default:
                LogUtils.push("Unhandled intent - " + intent.getAction());
        }
    }

    //打开自定义的Activity
    private void startActivityInOpenNotify(Context context, Class<?> cls) {
        Intent i = new Intent(context, cls);
        // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP removes
        // any activities above an existing instance of the target.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
