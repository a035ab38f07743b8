/*
 * Unbound service that reacts to either of two intent actions by reporting an event, scheduling an
 * update, cancelling the update notification and collapsing the status bar. Any other action, or a
 * missing intent, falls straight through to the default start result.
 */
package com.vallelia.cleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.event.EventTracker;
import dl.notify.UpdateNotifier;
import com.app.common.util.StatusBarUtils;
import dl.update.UpdateScheduler;

public class NormalNotifyService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // The four steps run in this order and none of their results is checked.
            if (action.equals(StringDecryptor.decrypt("")) || action.equals(StringDecryptor.decrypt(""))) {
                EventTracker.report(StringDecryptor.decrypt(""));
                UpdateScheduler.getInstance().schedule();
                UpdateNotifier.getInstance().cancelNotification();
                StatusBarUtils.collapse(AppContext.getContext());
            }
        }
        // Returning the superclass result leaves the restart mode at the platform default.
        return super.onStartCommand(intent, flags, startId);
    }
}
