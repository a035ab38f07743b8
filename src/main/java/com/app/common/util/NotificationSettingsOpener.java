/*
 * Checks whether this app may post notifications, and opens the screen where the user can change
 * that.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSettingsOpener {

    /**
     * 本应用的通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void open(Context context, int requestCode) {
        Intent intent;
        // The per-app notification screen exists only from Android 8.0 (API 26) on. Older versions
        // fall back to the app-details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Only an activity can get a result back for requestCode. Other contexts must start the
        // screen in a new task, and there the requestCode is not used.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
