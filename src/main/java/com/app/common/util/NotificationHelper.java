package com.app.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.b.common.shell.R;
import com.vallelia.cleaner.StringDecryptor;

public class NotificationHelper {
    private static final String channelId = StringDecryptor.decrypt("");
    private static final String notificationTag = StringDecryptor.decrypt("");

    private static final Handler handler = new CancelHandler();

    @MainThread
    @UiThread
    public static void showNotification(@NonNull Context context, @NonNull PendingIntent pendingIntent) {
        NotificationManagerCompat notificationManager = ensureChannel(context);
        cancelNotification(notificationManager);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.star_off)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setCustomHeadsUpContentView(new RemoteViews(context.getPackageName(), R.layout.notification_headsup_page))
                .build();
        notificationManager.notify(notificationTag, 24765, notification);
        // the notification is removed again after one second
        handler.sendEmptyMessageDelayed(101, 1000);
    }

    @MainThread
    @UiThread
    public static void dismissNotification(@NonNull Context context) {
        NotificationManagerCompat notificationManager = ensureChannel(context);
        cancelNotification(notificationManager);
    }

    @NonNull
    private static NotificationManagerCompat ensureChannel(@NonNull Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, StringDecryptor.decrypt(""), NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    channel.setAllowBubbles(false);
                }
                notificationManager.createNotificationChannel(channel);
            }
        }
        return notificationManager;
    }

    private static void cancelNotification(@NonNull NotificationManagerCompat notificationManager) {
        try {
            notificationManager.cancel(notificationTag, 24765);
        } catch (Exception ignore) {
        }
    }

    private static class CancelHandler extends Handler {

        CancelHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                NotificationHelper.dismissNotification(dl.context.AppContext.getContext());
            }
        }
    }
}
