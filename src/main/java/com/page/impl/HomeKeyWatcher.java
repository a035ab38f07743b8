package com.page.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallelia.cleaner.StringDecryptor;

/**
 * Reports Home key presses to a listener through a broadcast receiver. setListener creates the
 * receiver, so it must be called before startWatching, and stopWatching must follow a matching
 * startWatching, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
public class HomeKeyWatcher {
    private HomeKeyListener listener;
    private HomeKeyReceiver receiver;
    private IntentFilter filter;
    private Context context;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(StringDecryptor.decrypt(""));
    }

    public void startWatching() {
        // Before setListener there is no receiver, so this call does nothing.
        if (receiver != null) {
            this.context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatching() {
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Each call builds a new receiver, which then becomes the one that startWatching and
        // stopWatching use.
        receiver = new HomeKeyReceiver();
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        private final String reasonKey = StringDecryptor.decrypt("");
        private final String longPressValue;
        private final String pressValue;

        private HomeKeyReceiver() {
            StringDecryptor.decrypt("");
            longPressValue = StringDecryptor.decrypt("");
            pressValue = StringDecryptor.decrypt("");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(StringDecryptor.decrypt(""))) {
                // The reason extra decides which callback runs. A reason that matches neither
                // value, a null reason or a null listener is ignored.
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null && listener != null) {
                    if (reason.equals(pressValue)) {
                        listener.onHomePressed();
                    } else if (reason.equals(longPressValue)) {
                        listener.onHomeLongPressed();
                    }
                }
            }
        }
    }

    public interface HomeKeyListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
