// Stand-in for JPush's JPushInterface: keeps the alias set for this device and reports each alias
// operation to the JPushMessageReceiver subclasses the manifest registers for
// cn.jpush.android.intent.RECEIVE_MESSAGE, on the main thread, as the push service would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    /** JPush's code for an alias it rejects (here: empty or longer than 40 characters). */
    public static final int ERROR_ALIAS_INVALID = 6003;
    private static volatile String alias;

    /** Starts the push service: the stand-in has none to start. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        boolean valid = newAlias != null && !newAlias.isEmpty() && newAlias.length() <= 40;
        if (valid) {
            alias = newAlias;
        }
        report(context, newAlias, valid ? 0 : ERROR_ALIAS_INVALID);
    }

    public static void deleteAlias(Context context, int sequence) {
        String old = alias;
        alias = null;
        report(context, old, 0);
    }

    /** The stand-in shows no notifications of its own, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }

    private static void report(Context context, String value, int errorCode) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_ALIAS, value)
                .putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                try {
                    Object receiver = Class.forName(info.activityInfo.name).newInstance();
                    if (receiver instanceof JPushMessageReceiver) {
                        ((JPushMessageReceiver) receiver).onReceive(app, intent);
                    }
                } catch (ReflectiveOperationException e) {
                    Log.e("JPush", "cannot reach " + info.activityInfo.name, e);
                }
            }
        });
    }
}
