/*
 * Shows and cancels one reminder notification for an APK entry through a single shared instance
 * reached via holder. show records the entry and posts notification id 152. The notification uses
 * a custom layout with the archive's icon and label, and its content intent carries the entry.
 * Posting again with the same id replaces the previous reminder. cancelFor removes it only when
 * the given package matches the last shown entry. On Oreo and later, the channel is created on
 * demand and the content intent targets a service instead of a broadcast.
 */
package dl.reminder;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.common.util.AdWrapper;
import com.app.common.util.CommonUtils;
import com.app.common.util.PackageInfoUtils;
import com.privitro.AdCacheCleaner.CleanFile;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.action.AppActions;
import dl.function.Lazy;
import dl.lazy.LazyFactory;
import dl.lazy.LazyMode;
import com.app.common.util.LazyValue;
import dl.internal.ConstructorMarker;
import dl.internal.FunctionBase;
import dl.internal.Preconditions;
import dl.event.EventTracker;
import dl.version.ApiLevel;

public final class ReminderNotifier {

    /**
     * Used both to create the channel and to build each notification, so the two stay matched.
     */
    public static final String channelId;

    public static final String channelName;

    public static final String groupId;

    /**
     * Assigned in the second static block, right after instanceLazy, so getInstance never finds
     * the lazy unset.
     */
    public static final Holder holder;

    /**
     * Created with LazyMode.SYNCHRONIZED around ReminderNotifierFactory, so the notifier is built
     * on the first getInstance call.
     */
    private static final LazyValue instanceLazy;

    private final Context context;

    // The item shown in the current reminder notification, used to cancel it later.
    private CleanFile lastReminder;

    private final NotificationManagerCompat notificationManager;

    static {
        channelId = StringDecryptor.decrypt("");
        channelName = StringDecryptor.decrypt("");
        groupId = StringDecryptor.decrypt("");
    }

    /**
     * PackageManagerSupplier fills this on first use, and the same value then serves every icon
     * and label lookup.
     */
    private final LazyValue packageManagerLazy;

    public ReminderNotifier() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppProxy.getApplication());
        Preconditions.checkExpressionNotNull(manager, StringDecryptor.decrypt(""));
        this.notificationManager = manager;
        Application application = AppProxy.getApplication();
        Preconditions.checkExpressionNotNull(application, StringDecryptor.decrypt(""));
        this.context = application;
        final PackageManagerSupplier packageManagerSupplier = new PackageManagerSupplier();
        this.packageManagerLazy = LazyFactory.create(packageManagerSupplier);
    }

    private final Notification buildNotification(CleanFile reminder) {
        // The channel has to exist before posting on Oreo and later, so every build makes sure of
        // it first.
        createChannelIfNeeded();
        // Auto-cancel is off, so a tap does not remove the notification by itself. It goes away
        // through cancelFor or when show posts a replacement.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId).setContentText("").setContentTitle("").setSmallIcon(R.mipmap.ic_launcher).setContent(createRemoteViews(reminder)).setContentIntent(createContentIntent(reminder)).setAutoCancel(false).setGroup(groupId).setWhen(System.currentTimeMillis());
        Preconditions.checkExpressionNotNull(builder, StringDecryptor.decrypt(""));
        if (ApiLevel.isOreoOrLater()) {
            builder.setPriority(1);
        }
        Notification build = builder.build();
        Preconditions.checkExpressionNotNull(build, StringDecryptor.decrypt(""));
        return build;
    }

    private final PendingIntent createContentIntent(CleanFile parcelable) {
        Application application = AppProxy.getApplication();
        Preconditions.checkExpressionNotNull(application, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        sb.append(application.getPackageName());
        sb.append(StringDecryptor.decrypt(""));
        // The action is the app's package name plus two fixed parts, and setPackage keeps delivery
        // inside this app.
        Intent intent = new Intent(sb.append(AppActions.ACTION_SUFFIX).toString());
        intent.putExtra(StringDecryptor.decrypt(""), parcelable);
        intent.setPackage(this.context.getPackageName());
        // Both branches use request code 125 and the same action, so successive reminders share
        // one PendingIntent identity instead of piling up.
        if (ApiLevel.isOreoOrLater()) {
            PendingIntent service = PendingIntent.getService(this.context, 125, intent, 134217728);
            Preconditions.checkExpressionNotNull(service, StringDecryptor.decrypt(""));
            return service;
        }
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 125, intent, 134217728);
        Preconditions.checkExpressionNotNull(broadcast, StringDecryptor.decrypt(""));
        return broadcast;
    }

    private final RemoteViews createRemoteViews(CleanFile parcelable) {
        // The icon and label come from the archive file at the entry's path, not from an installed
        // package.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), 2131427847);
        remoteViews.setImageViewBitmap(R.id.toggle_remind_icon, AdWrapper.toBitmap(PackageInfoUtils.getArchiveIcon(getPackageManager(), parcelable.getPath())));
        remoteViews.setTextViewText(R.id.toggle_remind_name, PackageInfoUtils.getArchiveLabel(getPackageManager(), parcelable.getPath()));
        // The tracking event is sent only when notifications are enabled for the application.
        if (CommonUtils.isNotificationEnabled(AppProxy.getApplication())) {
            EventTracker.track(StringDecryptor.decrypt(""));
        }
        return remoteViews;
    }

    private final void createChannelIfNeeded() {
        // Looking up the existing channel first means repeated builds create it only once.
        if (ApiLevel.isOreoOrLater() && this.notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 4);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private final PackageManager getPackageManager() {
        return (PackageManager) this.packageManagerLazy.get();
    }

    public final void cancelFor(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecryptor.decrypt(""));
        CleanFile parcelable = this.lastReminder;
        // If no reminder has been shown yet, the comparison is against null and fails for any
        // non-null name. The cancel uses id 152, the same as show.
        if (TextUtils.equals(packageName, parcelable != null ? parcelable.getPackageName() : null)) {
            this.notificationManager.cancel(152);
        }
    }

    public final void show(CleanFile parcelable) {
        Preconditions.checkParameterNotNull(parcelable, StringDecryptor.decrypt(""));
        // Recorded before posting so that cancelFor can later match on this entry's package.
        this.lastReminder = parcelable;
        this.notificationManager.notify(152, buildNotification(parcelable));
    }

    private final class PackageManagerSupplier extends FunctionBase implements Lazy<PackageManager> {
        PackageManagerSupplier() {
            super(0);
        }

        @Override
        public final PackageManager compute() {
            // Reads the package manager from the application context stored by the constructor.
            return ReminderNotifier.this.getContext().getPackageManager();
        }
    }

    static {
        // Static blocks run in textual order, so this one runs after the channel strings are set.
        // instanceLazy is assigned before holder is created.
        LazyValue lazy;
        LazyMode valueStrategy = LazyMode.SYNCHRONIZED;
        ReminderNotifierFactory reminderNotifierFactory = ReminderNotifierFactory.INSTANCE;
        lazy = LazyFactory.createWithMode(valueStrategy, reminderNotifierFactory);
        instanceLazy = lazy;
        holder = new Holder(null);
    }

    public static final class Holder {
        private Holder() {
        }

        public Holder(ConstructorMarker constructorMarker) {
            this();
        }

        // Returns the shared instance, created on first use.
        public final ReminderNotifier getInstance() {
            LazyValue lazy = ReminderNotifier.getInstanceLazy();
            Holder holder = ReminderNotifier.holder;
            return (ReminderNotifier) lazy.get();
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Holder reads the lazy through this accessor and does not touch the private field directly.
     */
    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }
}
