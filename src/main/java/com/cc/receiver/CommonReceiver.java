/*
 * Registers a new receiver on the application context for two actions and reacts to them: one
 * opens AntiVirusActivity, the other starts an intent whose data URI is a fixed prefix followed by
 * a string extra from the incoming intent, with one boolean extra added. Any intent with a
 * non-null action is then tracked with the same event.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;

import dl.event.EventTracker;

public class CommonReceiver extends BroadcastReceiver {
    public static void registerReceiver(Context context) {
        Context applicationContext = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        // No reference to the receiver is kept, and each call registers another one, so two calls
        // make every matching broadcast handled twice.
        applicationContext.registerReceiver(new CommonReceiver(), intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with a null action is ignored entirely, including tracking.
        if (intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals(StringDecryptor.decrypt(""))) {
                Intent intent1 = new Intent(context, AntiVirusActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                Intent intent2 = new Intent(StringDecryptor.decrypt(""));
                // If the extra is absent, getStringExtra returns null and the concatenation
                // appends the text "null" to the URI.
                intent2.setData(Uri.parse(StringDecryptor.decrypt("")
                        + intent.getStringExtra(StringDecryptor.decrypt(""))));
                intent2.putExtra(StringDecryptor.decrypt(""), true);
                // NEW_TASK is required because the start comes from a receiver context, not an
                // Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
            // Tracked for any non-null action, matched or not.
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
