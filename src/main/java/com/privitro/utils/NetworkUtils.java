/*
 * Reports whether the device has a connected active network, using the app-wide context from
 * AppProxy.
 */
package com.privitro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallebex.lib.app_proxy.app.AppProxy;

public class NetworkUtils {
    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppProxy.getContext();
        // If there is no app context or no connectivity service, the check answers false instead
        // of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as unavailable.
        return info != null && info.isConnected();
    }
}
