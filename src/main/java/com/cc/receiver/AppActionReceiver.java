/*
 * Keeps one shared receiver instance registered on the application context and turns four filtered
 * broadcast actions into activity launches. registerReceiver builds the filter and creates the
 * instance if there is none; unregisterReceiver detaches it and clears the static field so the
 * next registration starts fresh. onReceive ignores null intents and any process other than the
 * main one, then compares the action against four decrypted action strings. Two of them open
 * NotifyOriActivity with an extra and record a shown or dismissed event in NotificationHelper, and
 * the other two open HomeActivity, one of them with an integer extra of 3.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import dl.notification.NotificationHelper;

/**
 * 监听通知消息的点击或者取消;接收跳转到各模块的action.
 */

public class AppActionReceiver extends BroadcastReceiver {

    /**
     * Single instance shared by register and unregister; null means nothing is currently
     * registered through this class.
     */
    private static AppActionReceiver intance;

    public static void registerReceiver(Context context) {
        Context applicationContext = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        // An existing instance is reused, so a second register call registers the same object
        // again with a newly built filter.
        if (intance == null) {
            intance = new AppActionReceiver();
        }
        applicationContext.registerReceiver(intance, intentFilter);
    }

    public static void unregisterReceiver(Context context) {
        if (intance == null) {
            return;
        }
        Context application = context.getApplicationContext();
        application.unregisterReceiver(intance);
        // Clearing the field makes a later unregister call return early instead of passing Android
        // a receiver it has already removed, which it rejects with IllegalArgumentException.
        intance = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        //不是在主进程不执行相应的界面跳转
        if (!ProcessUtils.isMainProcess(context.getApplicationContext())){
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {
            Intent i = new Intent(context, NotifyOriActivity.class);
            // NEW_TASK is needed because the launch comes from a receiver's context rather than an
            // Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            i.setPackage(context.getPackageName());
            context.startActivity(i);
            // The shown event is recorded only after startActivity returns, so a launch that
            // throws records nothing.
            NotificationHelper.recordShown();
        } else {
            if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {
                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage(context.getPackageName());
                context.startActivity(i);
            } else if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {
                Intent i = new Intent(context, NotifyOriActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                i.setPackage(context.getPackageName());
                context.startActivity(i);
                NotificationHelper.recordDismissed();
            } else if (TextUtils.equals(StringDecryptor.decrypt(""), action)) {
                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage(context.getPackageName());
                // Same HomeActivity launch as the earlier branch, plus an integer extra of 3 under
                // a decrypted key for the activity to read.
                i.putExtra(StringDecryptor.decrypt(""), 3);
                context.startActivity(i);
            }
        }
    }
}
