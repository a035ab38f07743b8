/*
 * Service that can put itself in the foreground with the toggle notification, checks for updates
 * when consent is needed, and hands any non-empty start action to IntentRouter. onCreate records a
 * tracking event at most once per five minutes, using a timestamp kept in preferences so the limit
 * holds across service restarts. Returning START_STICKY asks the system to recreate the service
 * after it is killed.
 */
package com.cc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.app.common.util.CleanPolicy;
import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;
import dl.prefs.PrefsHelper;
import app.reporting.ReportScheduler;
import app.launcher.IntentRouter;
import app.notification.ToggleNotification;
import app.update.UpdateManager;

import java.util.concurrent.TimeUnit;

/**
 * 稳定界面常驻核心服务
 */
public class CoreService extends Service {

    private static final String logTag = StringDecryptor.decrypt("");
    private static final String lastRunKey = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    private void startForegroundNotification() {
        // Goes foreground only when ReportScheduler reports it is in use or consent is needed. It
        // runs from both onCreate and onStartCommand because a service started with
        // startForegroundService must call startForeground soon after starting.
        if (!ReportScheduler.getInstance().isUsing() && !CleanPolicy.needsConsent()) {
            return;
        }
        startForeground(10101, ToggleNotification.getInstance().buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        if (CleanPolicy.needsConsent()) {
            UpdateManager.getInstance(this).checkForUpdates();
        }

        if (intent != null) {
            // Routing errors are swallowed so a bad action cannot keep the method from returning
            // START_STICKY.
            try {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    IntentRouter.routeAction(this, action, intent);
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        // Example: a stored run 4 minutes ago leaves a gap under 300000 ms, so nothing is tracked;
        // after 6 minutes the event fires and the stored timestamp is reset.
        if (System.currentTimeMillis() - PrefsHelper.getLong(lastRunKey)
                > TimeUnit.MINUTES.toMillis(5)) {
            EventTracker.track(logTag);
            PrefsHelper.putLong(lastRunKey, System.currentTimeMillis());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
