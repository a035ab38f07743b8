package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dl.context.AppContext;
import dl.dispatcher.NotificationDispatcher;

/**
 * Runs both recommendation queues as soon as the user unlocks the screen, so that messages
 * waiting for "screen on and unlocked" need not wait for the next timed check.
 */
public class RefreshScheduler {

    private static BroadcastReceiver unlockReceiver;

    /**
     * Registers the unlock listener once; later calls keep the one registered.
     */
    public synchronized void registerListeners() {
        if (unlockReceiver != null) {
            return;
        }
        unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NotificationLauncher.processPendingEvent();
                NotificationDispatcher.processNext();
            }
        };
        AppContext.getContext().registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
