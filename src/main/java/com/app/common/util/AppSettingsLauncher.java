/*
 * Opens the system app-details screen for this app.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsLauncher {

    /**
     * 打开本应用的系统详情页
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
