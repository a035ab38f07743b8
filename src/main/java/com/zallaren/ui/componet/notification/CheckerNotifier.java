/*
 * Shows a custom notification for checker results, choosing among clean, temperature, battery and
 * boost icon and text sets from the item's notify id. Callers get the shared Builder from
 * getInstance, set the channel id and name, the notification id and the tag, and call build to get
 * a CheckerNotifier. show then creates the channel if it is missing and cancels the earlier
 * notification with the same tag and id. It fills a RemoteViews layout through buildContentView
 * and populateViews, attaches a PendingIntent from buildContentIntent and posts the result. Notify
 * ids are compared with priority ids read from NotificationDispatcher's current config on each
 * call.
 */
package com.zallaren.ui.componet.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.common.util.BrandUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

import dl.version.ApiLevel;
import dl.config.NotificationDispatcher;

public class CheckerNotifier {

    /**
     * Prefix for the notification group key; show appends the notification id, so each id forms
     * its own group. For example, id 5 gives the prefix followed by 5.
     */
    private static final String groupPrefix;

    static {
        StringDecryptor.decrypt("");
        groupPrefix = StringDecryptor.decrypt("");
    }

    private String notificationTag;
    private String channelId;
    private String channelName;
    private int notificationId;

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Shared by all getInstance calls; it keeps the first context passed for the life of the
     * process, and contexts passed later are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static Builder builderInstance;

    private boolean supportsChannels() {
        return ApiLevel.isOreoOrLater();
    }

    /**
     * Only Builder.build creates instances, so every notifier gets its settings from the shared
     * Builder.
     */
    private CheckerNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)context.getSystemService(StringDecryptor.decrypt(""));
    }

    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private void setNotificationTag(String notificationTag) {
        this.notificationTag = notificationTag;
    }

    /**
     * The unsynchronized null check skips the lock once the Builder exists, and the second check
     * inside the lock stops two threads from each creating one.
     */
    public static Builder getInstance(Context context){
        if (builderInstance == null){
            synchronized (CheckerNotifier.class){
                if (builderInstance == null){
                    builderInstance = new Builder(context);
                }
            }
        }
        return builderInstance;
    }

    /**
     * Unlike the base notifier's channel, this one uses high importance. It is created only when
     * no channel with this id exists, so importance and silence settings apply only at first
     * creation.
     */
    private void createChannel() {
        if(supportsChannels()
                && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channelHigh
                    = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH
            );
            channelHigh.enableLights(false);
            channelHigh.enableVibration(false);
            channelHigh.setSound(null,null);
            notificationManager.createNotificationChannel(channelHigh);
        }
    }

    public int getNotificationId() {
        return notificationId;
    }

    private PendingIntent buildContentIntent(NotificationInfo notification){
        int notifycationId = notification.getNotifyId();
        // Offsetting the notify id gives each id its own request code, so PendingIntents for
        // different ids don't match each other. For example, id 7 gives 1025007.
        // FLAG_UPDATE_CURRENT then replaces only the extras of the same id's earlier intent.
        int intentRequestCode = 1025000+notifycationId;
        final String action;
        Intent resultIntent;
        // Every action starts with the package name, followed by a suffix chosen by which group of
        // config ids matches; an id matching none gets the last suffix.
        action = context.getPackageName() + StringDecryptor.decrypt("");
        if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkHundred == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkTen == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkDepenTen == notifycationId){
            resultIntent = new Intent(action+StringDecryptor.decrypt(""));
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureFortyFive == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureThirtyFive == notifycationId){
            resultIntent = new Intent(action+StringDecryptor.decrypt(""));
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppTen == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppFive == notifycationId) {
            resultIntent = new Intent(action+StringDecryptor.decrypt(""));
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.memEightyPercent == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memSixtyPercent == notifycationId
                || NotificationDispatcher.INSTANCE.getConfig().notisPriority.memHundred == notifycationId) {
            resultIntent = new Intent(action+StringDecryptor.decrypt(""));
        } else {
            resultIntent = new Intent(action+StringDecryptor.decrypt(""));
        }
        // The item is copied into a NotificationUiInfo tagged with UI code 103 and carried in the
        // intent as a Parcelable extra.
        NotificationUiInfo notificationUiInfo = new NotificationUiInfo(notification);
        notificationUiInfo.setUiCode(103);
        resultIntent.putExtra(StringDecryptor.decrypt(""), notificationUiInfo);
        // Restricting the intent to this package keeps it from resolving to other apps' services
        // or receivers.
        resultIntent.setPackage(context.getPackageName());
        // On channel-capable API levels a tap starts a service; on older levels it sends a
        // broadcast, so the component that handles the tap depends on the API level.
        return supportsChannels()
                ? PendingIntent.getService(context, intentRequestCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getBroadcast(context, intentRequestCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private RemoteViews buildContentView(Context mContext, NotificationInfo notification) {
        RemoteViews mBigContentView;
        // The primary brand gets its own layout; both layouts have to contain the view ids that
        // populateViews sets.
        if(BrandUtils.isPrimaryBrand()) {
            mBigContentView = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.notification_checker_layout_huawei
            );
        } else {
            mBigContentView = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.notification_checker_layout
            );
        }

        populateViews(mBigContentView,notification);
        return mBigContentView;
    }

    private void populateViews(RemoteViews mBigContentView, NotificationInfo notification) {
        // These defaults match the first three branches, so an id that matches no config id is
        // shown with the clean icon and texts and with no fixed unit.
        String unit = "";
        String notificationText = notification.getTitle();
        String notificationContent = context.getString(R.string.no_used_file);
        // String.format with no arguments still processes format specifiers, such as turning %%
        // into %, before fromHtml parses the markup and toString keeps only the plain text.
        String btnTxt = Html.fromHtml(String.format(context.getString(R.string.junk_dialog_btn))).toString();
        int imageRes = R.mipmap.noti_ui_clean;

        int notifycationId = notification.getNotifyId();
        if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkHundred == notifycationId){
            notificationContent = context.getString(R.string.no_used_file);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.junk_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_clean;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkTen == notifycationId){
            notificationContent = context.getString(R.string.no_used_file);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.junk_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_clean;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.junkDepenTen == notifycationId){
            notificationContent = context.getString(R.string.no_used_file);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.junk_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_clean;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureFortyFive == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.cpu_temp);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.cpu_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_temp;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.tempetureThirtyFive == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.cpu_temp);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.cpu_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_temp;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppTen == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.back_active_app);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.battery_dialog_btn_10))).toString();
            imageRes = R.mipmap.noti_ui_battery;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.consumeAppFive == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.back_active_app);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.battery_dialog_btn_5))).toString();
            imageRes = R.mipmap.noti_ui_battery;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.memEightyPercent == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.memory_used_noti);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.boost_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_boost;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.memSixtyPercent == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.memory_used_noti);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.boost_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_boost;
        } else if (NotificationDispatcher.INSTANCE.getConfig().notisPriority.memHundred == notifycationId){
            unit = StringDecryptor.decrypt("");
            notificationContent = context.getString(R.string.memory_used_noti);
            btnTxt = Html.fromHtml(String.format(context.getString(R.string.boost_dialog_btn))).toString();
            imageRes = R.mipmap.noti_ui_boost;
        }

        // Without a fixed unit, the last two characters of the title are shown as the unit
        if (TextUtils.isEmpty(unit)){
            // The title needs at least two characters, or substring throws
            // StringIndexOutOfBoundsException. For example, the title "Junk 512MB" gives the unit
            // "MB" and the title "Junk 512" after trimming.
            unit = notificationText.substring(notificationText.length()-2).trim();
            notificationText = notificationText.substring(0,notificationText.length()-2).trim();
        }
        mBigContentView.setImageViewResource(R.id.notification_checker_icon, imageRes);
        mBigContentView.setTextViewText(R.id.notification_checker_title, notificationText);
        mBigContentView.setTextViewText(R.id.notification_checker_content, notificationContent);
        mBigContentView.setTextViewText(R.id.notification_checker_button_tv, btnTxt);
        mBigContentView.setTextViewText(R.id.tv_unit,unit);
    }

    @SuppressLint("ResourceType")
    public void show(NotificationInfo checkerInfo) {
        this.createChannel();
        // Cancelling first makes the system post a new notification rather than update the one
        // with the same tag and id.
        notificationManager.cancel(notificationTag,notificationId);
        Notification builder;
        if(!supportsChannels()) {
            // Before channels existed, PRIORITY_HIGH sets the prominence that the high-importance
            // channel sets on newer levels. This branch sets no auto-cancel, so the notification
            // stays after it is tapped.
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle("")
                    .setContentText("")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContent(buildContentView(context,checkerInfo))
                    .setGroup(groupPrefix + notificationId)
                    .setContentIntent(buildContentIntent(checkerInfo))
                    .setSmallIcon(R.mipmap.ic_launcher).build();
        } else {
            // Decoding at the resource's own density with scaling off keeps the large icon at its
            // stored pixel size.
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
                    .setVibrate(new long[]{0})
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setGroup(groupPrefix + notificationId)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher, opts))
                    .setContent(buildContentView(context,checkerInfo))
                    .setContentIntent(buildContentIntent(checkerInfo))
                    .build();
        }
        notificationManager.notify(notificationTag,notificationId, builder);
    }

    /**
     * Removes only the notification with this notifier's tag and id; a notifier built with other
     * values cannot remove it.
     */
    public void cancel() {
        notificationManager.cancel(notificationTag,notificationId);
    }

    /**
     * Shared through getInstance, so values set by one caller stay in place for the next build
     * unless they are overwritten. build copies them into a new CheckerNotifier each time, so
     * later setter calls do not change notifiers that were already built.
     */
    public static class Builder {
        Context context;
        int notificationId;

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        String channelId;
        String channelName;
        String notificationTag;

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setNotificationTag(String notificationTag) {
            this.notificationTag = notificationTag;
            return this;
        }

        private Builder (Context context){
            this.context = context;
        }

        public CheckerNotifier build(){
            CheckerNotifier buildAppInstalledSuccessNotifier = new CheckerNotifier(context);
            buildAppInstalledSuccessNotifier.setChannelId(channelId);
            buildAppInstalledSuccessNotifier.setChannelName(channelName);
            buildAppInstalledSuccessNotifier.setNotificationId(notificationId);
            buildAppInstalledSuccessNotifier.setNotificationTag(notificationTag);
            return buildAppInstalledSuccessNotifier;
        }
    }
}
