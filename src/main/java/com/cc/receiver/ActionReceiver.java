/*
 * Handles taps on this app's notification actions. registerReceiver builds a filter of seven
 * actions, each the package name plus a shared suffix plus a per-action string, and registers one
 * static instance on the application context; unregisterReceiver removes it. onReceive first
 * brings HomeActivity forward, then, for an intent carrying a NotificationUiInfo extra or having
 * one specific action, in the main process only, starts the matching feature screen with uiCode,
 * sends analytics, and when type is 103 reports and posts an EventBus event with code 202. One
 * action instead measures memory use and starts a service when no activity is open.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.text.TextUtils;

import com.b.common.manager.ActivityManager;
import com.app.common.util.ProcessUtils;
import com.app.common.util.ScreenUtils2;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.SettingActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import org.greenrobot.eventbus.EventBus;

import app.cooldown.CooldownManager;
import dl.context.AppContext;
import dl.message.EventMessage;
import dl.report.NotificationReporter;
import app.session.NoopTracker;
import app.session.SafeEventSender;
import app.session.SessionHolder;
import app.notification.ServiceStarter;
import dl.notify.NotifyCounter;

public class ActionReceiver extends BroadcastReceiver {
    // 广播接收者
    public static void registerReceiver(Context context) {
        // The application context keeps the registration independent of any Activity and matches
        // the context unregisterReceiver uses.
        Context applicationContext = context.getApplicationContext();
        String prefix = applicationContext.getPackageName() + StringDecryptor.decrypt("");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));

        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));
        intentFilter.addAction(prefix + StringDecryptor.decrypt(""));

        // The instance is created only when absent, so unregisterReceiver removes the same object
        // that was registered.
        if (instance == null) {
            instance = new ActionReceiver();
        }
        applicationContext.registerReceiver(instance, intentFilter);
    }

    public static void unregisterReceiver(Context context) {
        if (instance == null) {
            return;
        }
        context.getApplicationContext().unregisterReceiver(instance);
        // Clearing the field lets a later registerReceiver create a fresh receiver, and makes a
        // repeated unregister return early instead of asking the system to remove an unknown
        // receiver.
        instance = null;
    }

    private static ActionReceiver instance;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The prefix is built as in registerReceiver, so the comparisons below match the
        // registered actions.
        String prefix = context.getPackageName() + StringDecryptor.decrypt("");
        // Every non-null intent marks the launch as coming from a notification and brings
        // HomeActivity forward, even when a later check returns early.
        NotifyCounter.fromNotification = true;
        Intent intent1 = new Intent(AppContext.getContext(), HomeActivity.class);
        // NEW_TASK is required when starting an Activity from a non-Activity context;
        // REORDER_TO_FRONT reuses a running HomeActivity instead of stacking a new one.
        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent1);

        NoopTracker.getInstance().track(StringDecryptor.decrypt(""));
        String action = intent.getAction();
        NotificationUiInfo uiInfo = null;

        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecryptor.decrypt(""));
        // Defaults when no NotificationUiInfo is attached: type -1 never matches the 103 checks,
        // and 130000 is the value the feature screens receive.
        int type = -1;
        int uiCode = 130000;
        // An intent without the extra continues only if its action equals one particular string;
        // every other one stops here.
        if (parcelableExtra != null && parcelableExtra instanceof NotificationUiInfo) {
            uiInfo = (NotificationUiInfo) parcelableExtra;

            // type takes getUiCode and uiCode takes getType; the 103 checks test type, and the
            // screens receive uiCode. For example, an info whose getUiCode is 103 sends its
            // getType value to the screen and also triggers the report and the EventBus post.
            type = uiInfo.getUiCode();
            uiCode = uiInfo.getType();
        } else if (!StringDecryptor.decrypt("").equals(action)) {
            return;
        }
        // Everything below runs only in the main process, so in any other process the broadcast
        // does nothing beyond starting HomeActivity.
        if (!ProcessUtils.isMainProcess(context.getApplicationContext())) {
            return;
        }
        NotifyCounter.source = StringDecryptor.decrypt("");
        String notificationModuleType = null;
        String notifyUiPage = null;
        // Each branch compares the action with one registered string; the first four set both
        // analytics values before starting their screen.
        if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            notificationModuleType = StringDecryptor.decrypt("");
            notifyUiPage = StringDecryptor.decrypt("");

            Intent boostIntent = new Intent(context, PhoneBoostActivity.class);
            boostIntent.putExtra(StringDecryptor.decrypt(""), uiCode);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits the intent to this app's own components.
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);

            if (103 == type) {
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            notificationModuleType = StringDecryptor.decrypt("");
            notifyUiPage = StringDecryptor.decrypt("");
            // Only this branch sets a session id on SessionHolder before its screen starts.
            SessionHolder.getInstance().setSessionId(StringDecryptor.decrypt(""));

            Intent boostIntent = new Intent(context, JunkCleanActivity.class);
            boostIntent.putExtra(StringDecryptor.decrypt(""), uiCode);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);

            if (103 == type) {
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            notificationModuleType = StringDecryptor.decrypt("");
            notifyUiPage = StringDecryptor.decrypt("");

            Intent boostIntent = new Intent(context, CpuCoolerActivity.class);
            boostIntent.putExtra(StringDecryptor.decrypt(""), uiCode);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);

            if (103 == type) {
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            notificationModuleType = StringDecryptor.decrypt("");
            notifyUiPage = StringDecryptor.decrypt("");

            Intent boostIntent = new Intent(context, BatterySaverActivity.class);
            boostIntent.putExtra(StringDecryptor.decrypt(""), uiCode);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);

            if (103 == type) {
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            // This branch and the settings branch leave notificationModuleType and notifyUiPage
            // null, so sendTaggedExtra receives nulls for them.
            Intent boostIntent = new Intent(context, AppManagerActivity.class);
            boostIntent.putExtra(StringDecryptor.decrypt(""), uiCode);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);

            if (103 == type) {
                NotificationReporter.report(StringDecryptor.decrypt(""));
            }
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            Intent boostIntent = new Intent(context, SettingActivity.class);
            boostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boostIntent.setPackage(context.getPackageName());
            context.startActivity(boostIntent);
        } else if (TextUtils.equals(prefix + StringDecryptor.decrypt(""), action)) {
            // This path is skipped while ActivityManager counts any open activity.
            if (ActivityManager.getInstance() != null && ActivityManager.getInstance().getActivityCount() > 0) {
                return;
            }
            long totalRam = ScreenUtils2.getTotalMemory();
            long curRam = ScreenUtils2.getAvailableMemory(context);
            // Float division avoids integer truncation; for example 4000 total and 1000 available
            // gives 3000 / 4000 * 100 = 75, which marks memory high because 75 >= 60.
            NotifyCounter.memoryUsagePercent = (int) ((float) (totalRam - curRam) / totalRam * 100);
            NotifyCounter.memoryHigh = NotifyCounter.memoryUsagePercent >= 60;
            if (CooldownManager.isWithinInterval(2)) {
                CooldownManager.resetRandomDelay();
            }
            ServiceStarter.getInstance().startService(context);
        }
        // Reached by every path past the main-process check, including actions that match no
        // branch, with nulls for values no branch set.
        SafeEventSender.sendTaggedExtra(notifyUiPage, null, notificationModuleType, StringDecryptor.decrypt(""));

        // uiInfo is non-null here because type can only become 103 when it was read from uiInfo.
        if (103 == type) {
            EventMessage<NotificationUiInfo> event = new EventMessage<>(202, uiInfo);
            EventBus.getDefault().post(event);
        }
    }
}
