/*
 * Posts one notification per send call, using the title, text and id fixed by its Builder, and
 * creates the channel first where the system needs one. Tapping the notification opens the app's
 * launch screen with the sender's type and the payload's code as extras. A sender is built once
 * through the Builder and then sent with each payload. Its id decides both which notification a
 * new one replaces and which pending intent is reused.
 */
package dl.sender;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dl.payload.Payload;

/**
 * Shows a message as a notification (title, text, id); tapping it opens the app with the
 * message's type and the payload's code as extras.
 */
public class MessageSender {

    private static final String CHANNEL_ID = "messages";
    private static final String EXTRA_TYPE = "message_type";
    private static final String EXTRA_CODE = "message_code";

    private final Context context;
    private final String title;
    private final String text;
    private final int id;
    private final int type;

    private MessageSender(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.text = builder.text;
        this.id = builder.id;
        this.type = builder.type;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void send(Payload payload) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Channels exist only from Android 8 (O). The channel is created once, with its id also
        // used as its visible name, and later sends find it and skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // The launch intent is null when the package has no launcher activity. The notification is
        // then still posted, only without a tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_CODE, payload.getCode());
            // The notification id is also the request code, so notifications with different ids
            // keep separate extras. FLAG_UPDATE_CURRENT makes a resend with the same id replace
            // the old extras.
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        manager.notify(id, notification);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String text;
        /**
         * Fields never set keep Java defaults: id and type are 0, and title and text are null.
         */
        private int id;
        private int type;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public MessageSender build() {
            return new MessageSender(this);
        }
    }
}
