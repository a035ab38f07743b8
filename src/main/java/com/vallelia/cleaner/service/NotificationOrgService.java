/*
 * Started-only service that turns notification actions into screens. An action matches when it
 * equals the package name plus a decoded prefix and one of three suffixes, checked in order. Two
 * actions open NotifyOriActivity with an extra, then clear or mark notifications read through
 * NotificationHelper; the third opens HomeActivity. Unmatched actions do nothing, and every path
 * asks to be restarted sticky.
 */
package com.vallelia.cleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import dl.notifyorg.NotificationHelper;

public class NotificationOrgService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can receive a null intent, so that case returns
        // at once.
        if(intent == null || intent.getAction() == null){
            return Service.START_STICKY;
        }
        // Prefixing the package name ties each expected action to this app's package.
        final String actionPrefix = getPackageName() + StringDecryptor.decrypt("");
        final String clearSuffix = StringDecryptor.decrypt("");
        final String homeSuffix = StringDecryptor.decrypt("");
        final String action = intent.getAction();
        if(TextUtils.equals(actionPrefix + clearSuffix, action)){
            Intent notifyIntent = new Intent(this, NotifyOriActivity.class);
            // NEW_TASK is needed because a service has no activity task to start into.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyIntent.setPackage(getPackageName());
            notifyIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(notifyIntent);
            // Notifications are cleared only after the activity start has been requested.
            NotificationHelper.clearNotifications();
        } else if(TextUtils.equals(actionPrefix + homeSuffix, action)) {
            Intent result = new Intent(this, HomeActivity.class);
            result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            result.setPackage(this.getPackageName());
            startActivity(result);
        } else if(TextUtils.equals(actionPrefix + StringDecryptor.decrypt(""), action)){
            Intent notifyIntent = new Intent(this, NotifyOriActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            notifyIntent.setPackage(getPackageName());
            startActivity(notifyIntent);
            // This branch marks notifications read rather than clearing them.
            NotificationHelper.markRead();
        }
        return Service.START_STICKY;
    }
}
