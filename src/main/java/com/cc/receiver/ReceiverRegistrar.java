/*
 * Creates a new NetworkStateReceiver on every register call and registers it on AppContext's
 * context for two decrypted actions. The static field keeps only the latest instance, and each new
 * instance ignores its first matching broadcast.
 */
package com.cc.receiver;

import android.content.IntentFilter;

import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;

public class ReceiverRegistrar {

    private static NetworkStateReceiver mNetworkReceiver;

    public static void register() {
        mNetworkReceiver = new NetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        AppContext.getContext().registerReceiver(mNetworkReceiver, intentFilter);
    }
}
