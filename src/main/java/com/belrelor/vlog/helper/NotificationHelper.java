/*
 * Posts a status-bar notification with the given title and text on a single default channel. The
 * notification is built first; then, on Android 8.0 and above, the channel is created if it is
 * absent, and finally the notification is posted. Every call uses notification id 1, so each new
 * notification replaces the previous one.
 */
package com.belrelor.vlog.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.britetix.util.LogUtils;
import com.belrelor.vlog.R;

/**
 * 状态栏通知Helper
 */

public class NotificationHelper {
    /**
     * The builder and the created channel both use this id; if they differed, the notification
     * would have no channel on Android 8.0 and above.
     */
    private static final String CHANNEL_ID = "MDD";
    private static final String CHANNEL_NAME = "Default Channel";
    private static final String CHANNEL_DESCRIPTION = "this is default channel";

    @SuppressWarnings("deprecation")
    public static void showNotify(Context context, String title, String text) {
        LogUtils.v(NotificationHelper.class.getSimpleName(), "showNotify");
        LogUtils.v(NotificationHelper.class.getSimpleName(), title);
        LogUtils.v(NotificationHelper.class.getSimpleName(), text);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setContentTitle(title);
        builder.setContentText(text);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // DEFAULT_ALL turns on the default sound, vibration and lights; on Android 8.0 and above
        // the channel governs these instead.
        builder.setDefaults(Notification.DEFAULT_ALL);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // Big text style lets long text expand instead of being cut to one line.
        style.setBigContentTitle(title).bigText(text);
        builder.setStyle(style);

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and above the channel must exist before notify is called, otherwise
            // the notification is not shown.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(CHANNEL_DESCRIPTION);

                notificationManager.createNotificationChannel(channel);
            }
        }

        // The fixed id 1 means each call replaces the notification from the previous call.
        notificationManager.notify(1, notification);
    }
}
