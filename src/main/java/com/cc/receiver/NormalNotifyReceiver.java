/*
 * Reacts to either of two actions by tracking an event, asking UpdateScheduler to schedule,
 * cancelling UpdateNotifier's notification and collapsing the status bar; any other or null action
 * is ignored.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.event.EventTracker;
import dl.notify.UpdateNotifier;
import dl.update.UpdateScheduler;
import com.app.common.util.StatusBarUtils;

public class NormalNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals(StringDecryptor.decrypt(""))
                    || action.equals(StringDecryptor.decrypt(""))) {
                EventTracker.track(StringDecryptor.decrypt(""));
                UpdateScheduler.getInstance().schedule();
                UpdateNotifier.getInstance().cancelNotification();
                // Collapses through the app-wide context from AppContext, not the receiver's
                // context.
                StatusBarUtils.collapse(AppContext.getContext());
            }
        }
    }
}
