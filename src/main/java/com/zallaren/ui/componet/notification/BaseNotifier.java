/*
 * Posts one custom-layout notification for a checker item, leaving the layout and the tap action
 * to subclasses. A subclass calls initialize with a context and sets the tag, id, channel id and
 * channel name before show is used. show then creates the channel if needed, cancels any
 * notification with the same tag and id, builds a new one through NotificationCompat and posts it.
 * On API levels with channels the channel sets importance; older levels use the builder priority
 * instead.
 */
package com.zallaren.ui.componet.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.CheckerBean;
import com.zallaren.ui.R;

import dl.version.ApiLevel;

public abstract class BaseNotifier<E extends CheckerBean> {

    protected Context context;
    protected NotificationManager notificationManager;

    static {
        // The result is discarded; the call only runs the decryptor once, when the class loads.
        StringDecryptor.decrypt("");
    }

    /**
     * Tag and id together identify the posted notification: show and cancel use the same pair, so
     * changing either between calls leaves the earlier notification in place.
     */
    protected String notificationTag;
    protected String channelId;
    protected String channelName;
    protected int notificationId;

    protected void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    protected void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    protected void setNotificationTag(String notificationTag) {
        this.notificationTag = notificationTag;
    }

    protected void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @SuppressLint("ResourceType")
    public void show(E checkerNotifyType) {
        this.createChannel();
        // Removing the old notification first makes the system post it anew rather than update it
        // in place.
        notificationManager.cancel(notificationTag,notificationId);
        Notification builder;
        if(!supportsChannels()) {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle("")
                    .setContentText("")
                    .setAutoCancel(true)
                    .setContent(buildContentView(context,checkerNotifyType))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(buildContentIntent(checkerNotifyType))
                    .setSmallIcon(R.mipmap.ic_launcher).build();
        } else {
            // Decoding with inScaled off at the resource's own density keeps the large icon at its
            // stored pixel size instead of scaling it to the screen density.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            context.getResources().openRawResource(R.mipmap.ic_launcher, value);
            opts.inTargetDensity = value.density;
            opts.inScaled = false;
            builder = new NotificationCompat.Builder(context, channelId)
                    .setChannelId(channelId)
                    .setAutoCancel(true)
                    .setContentTitle("")
                    .setContentText("")
                    .setAutoCancel(true)
                    .setVibrate(new long[]{0})
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher, opts))
                    .setContent(buildContentView(context,checkerNotifyType))
                    .setContentIntent(buildContentIntent(checkerNotifyType))
                    .build();
        }
        notificationManager.notify(notificationTag,notificationId, builder);
    }

    protected void initialize(Context context) {
        this.context = context;
        // Until this runs notificationManager is null, so show and createChannel would throw a
        // NullPointerException.
        notificationManager = (NotificationManager)context.getSystemService(StringDecryptor.decrypt(""));
    }

    protected void createChannel() {
        // The channel is created only once per channel id; if it already exists, its importance,
        // lights, vibration and sound are left as they are, so changing them here does not affect
        // an existing channel.
        if(supportsChannels()
                && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channelHigh
                    = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channelHigh.enableLights(false);
            channelHigh.enableVibration(false);
            channelHigh.setSound(null,null);
            notificationManager.createNotificationChannel(channelHigh);
        }
    }

    /**
     * Called on every show with the item passed to show; the result becomes the tap action.
     */
    protected abstract PendingIntent buildContentIntent(E checkerNotifyType);

    /**
     * Also called on every show; the returned views replace the standard title and text layout.
     */
    protected abstract RemoteViews buildContentView(Context context, E checkerNotifyType);

    private boolean supportsChannels() {
        return ApiLevel.isOreoOrLater();
    }
}
