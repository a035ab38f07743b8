/*
 * Counts consecutive checks that found no active network, and any connected check resets the count
 * to zero. A connectivity broadcast receiver, registered at most once, runs the check on each
 * change. All state is guarded by the instance lock.
 */
package dl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dl.context.AppContext;

/**
 * Follows the network state. Each check without a connection uses up one retry; once they are
 * used up, the timed check runs at its long interval while the screen is off.
 */
public final class ConnectionMonitor {

    /**
     * With three, the third failed check in a row exhausts the retries: 0, 1, 2, 3, and 3 >= 3.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * volatile lets the double-checked lazy creation publish a fully built instance to other
     * threads.
     */
    private static volatile ConnectionMonitor instance;

    private int retries;
    private BroadcastReceiver receiver;

    private ConnectionMonitor() {
    }

    public static ConnectionMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectionMonitor.class) {
                if (instance == null) {
                    instance = new ConnectionMonitor();
                }
            }
        }
        return instance;
    }

    public synchronized void refreshState() {
        if (isConnected()) {
            retries = 0;
        } else {
            // The count has no cap; while offline it keeps rising, which only keeps
            // isRetryExhausted true.
            retries++;
        }
    }

    public synchronized boolean isRetryExhausted() {
        return retries >= MAX_RETRIES;
    }

    public synchronized void registerReceiver() {
        // Registering a second receiver would make each broadcast run refreshState twice and count
        // two retries.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Takes the instance lock, so it waits for any other synchronized call in
                // progress.
                refreshState();
            }
        };
        AppContext.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void stopIfDisconnected() {
        if (receiver != null && !isConnected()) {
            AppContext.getContext().unregisterReceiver(receiver);
            // Cleared so that a later registerReceiver can register again.
            receiver = null;
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
