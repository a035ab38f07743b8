/*
 * Posts a high-priority new-version notification, id 10103, from a singleton. showNewVersion
 * records an event, then newBuilder builds a notification whose content is a custom RemoteViews
 * layout with an update button. The button fires an intent limited to this app's package.
 * cancelNotification removes the notification by the same id.
 */
package dl.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import dl.event.EventTracker;

/**
 * @desc: 通知栏发送管理器
 */

public class UpdateNotifier extends BaseNotifier {
    public void cancelNotification() {
        super.cancel(10103);
    }

    private static class InstanceHolder {
        private static final UpdateNotifier instance = new UpdateNotifier();
    }

    public static UpdateNotifier getInstance() {
        return InstanceHolder.instance;
    }

    private UpdateNotifier() {
    }

    /**
     * On API 26 and later, a max-importance channel is created and the layout is set with
     * setCustomContentView; older releases use setContent. newVersion only reaches
     * buildUpdateRemoteViews, which does not read it.
     */
    private Notification.Builder buildNotification(Context context, int newVersion) {
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentTitle(context.getString(R.string.find_new_version))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = StringDecryptor.decrypt("");
            String channelName = StringDecryptor.decrypt("");
            createChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
            builder.setChannelId(channelId);
            builder.setCustomContentView(buildUpdateRemoteViews(context, newVersion));
        } else {
            builder.setContent(buildUpdateRemoteViews(context, newVersion));
        }

        return builder;
    }

    private RemoteViews buildUpdateRemoteViews(Context context, int newVersion) {
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notifycation_apk_has_new_version);

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // setPackage limits the intent to components of this app.
        intent.setPackage(context.getPackageName());

        views.setTextViewText(R.id.tv_top, context.getString(R.string.notify_new_version));
        views.setTextViewText(R.id.tv_bottom, context.getString(R.string.update_to_get_more));
        views.setTextViewText(R.id.btn_update, context.getString(R.string.update_now));

        // On API 26 and later the button starts a service; older releases send a broadcast.
        // Request code 8 with FLAG_UPDATE_CURRENT means later builds reuse and update the same
        // pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            views.setOnClickPendingIntent(R.id.btn_update, PendingIntent.getService(context, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            views.setOnClickPendingIntent(R.id.btn_update, PendingIntent.getBroadcast(context, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return views;
    }

    public void showNewVersion(Context context) {
        EventTracker.track(StringDecryptor.decrypt(""));

        // The value 2 passed as newVersion does not change the result.
        Notification.Builder builder = newBuilder(context, 2);

        notify(10103, builder.build());
    }

    public Notification.Builder newBuilder(Context context, int newVersion) {
        return buildNotification(context, newVersion);
    }

}
