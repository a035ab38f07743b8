/*
 * Base for notification senders. It resolves the system NotificationManager once at construction
 * from the application context, and exposes channel creation, posting and cancelling by id.
 */
package dl.notify;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;
import dl.context.AppContext;

/**
 * @desc: 通知栏发送基类
 */
public abstract class BaseNotifier {
    protected NotificationManager notificationManager;

    public BaseNotifier() {
        // Reads AppContext, so AppContext must already hold a context before any subclass instance
        // is built.
        notificationManager = (NotificationManager) AppContext.getContext().getSystemService(StringDecryptor.decrypt(""));
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    public void notify(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
