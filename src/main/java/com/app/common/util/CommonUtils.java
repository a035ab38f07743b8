/*
 * Checks and requests notification-listener access for this app.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class CommonUtils {

    /**
     * 是否已授予通知使用权（通知监听）
     */
    public static boolean isNotificationEnabled(Context context) {
        // Access counts as granted when this package is among the enabled listener packages. This
        // means reading other apps' notifications, not posting its own.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * 打开通知使用权设置页，返回时回调 onActivityResult(requestCode)
     */
    public static void requestNotificationAccess(Activity activity, int requestCode) {
        // The requestCode comes back to the activity's onActivityResult when the user leaves the
        // settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
    }
}
