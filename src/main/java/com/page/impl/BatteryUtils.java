package com.page.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vallelia.cleaner.StringDecryptor;

/**
 * Reads battery values from the last sticky battery broadcast. Registering a null receiver returns
 * that broadcast without keeping any listener, and defaults are used when no broadcast exists.
 */
public class BatteryUtils {
    public static int getBatteryLevel(Context context) {
        // Returns 0 when there is no sticky broadcast or the extra is missing.
        return getStickyIntExtra(context, StringDecryptor.decrypt(""), 0);
    }

    public static boolean isCharging(Context context) {
        int status = getStickyIntExtra(context, StringDecryptor.decrypt(""), -1);
        // A full battery also counts as charging. The -1 default for a missing status matches
        // neither state and gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static int getStickyIntExtra(Context context, String name, int defaultValue) {
        // With a null receiver, registerReceiver only returns the current sticky intent, or null
        // when none exists.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt("")));
        if (batteryStatus == null) {
            return defaultValue;
        }
        return batteryStatus.getIntExtra(name, defaultValue);
    }
}
