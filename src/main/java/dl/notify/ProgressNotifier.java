/*
 * Shows one progress notification, id 10102, from a lazily created singleton. getBuilder builds
 * the Notification.Builder once and keeps it. updateProgress then changes only its bar and text
 * before posting again under the same id, which replaces the previous notification. cancelProgress
 * removes it.
 */
package dl.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

public class ProgressNotifier extends BaseNotifier {
    private Notification.Builder builder;

    /**
     * Holder-class idiom: the instance is built on the first getInstance call, and class
     * initialization makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ProgressNotifier instance = new ProgressNotifier();
    }

    public static ProgressNotifier getInstance() {
        return ProgressNotifier.InstanceHolder.instance;
    }

    private ProgressNotifier() {
    }

    /**
     * Starts at 0 of 100, with minimum priority, no auto-cancel and alert-once, so repeated
     * updates stay silent. On API 26 and later it also registers a low-importance channel with no
     * lights, vibration or sound and binds the builder to it.
     */
    private Notification.Builder buildProgressNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.updating))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MIN)
                .setAutoCancel(false)
                .setContentText(context.getString(R.string.download_progress, 0))
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = StringDecryptor.decrypt("");
            String channelName = StringDecryptor.decrypt("");
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setVibrationPattern(new long[]{0L});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        return builder;
    }

    public void cancelProgress() {
        super.cancel(10102);
    }

    public void updateProgress(Context context,int progress) {
        // Progress is out of 100. For example, 45 draws the bar at 45 of 100 and passes 45 into
        // the download_progress string.
        getBuilder(context).setProgress(100, progress, false);
        getBuilder(context).setContentText(context.getString(R.string.download_progress, progress));

        notify(10102, getBuilder(context).build());
    }

    public Notification.Builder getBuilder(Context context) {
        // The context passed on the first call builds the builder; contexts passed later are
        // ignored.
        if (builder == null) {
            synchronized (ProgressNotifier.class) {
                if (builder == null) {
                    builder = buildProgressNotification(context);
                }
            }
        }

        return builder;
    }
}
