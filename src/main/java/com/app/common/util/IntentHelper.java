/*
 * Removes the launch notification once an activity gets an intent; a null intent leaves the
 * notification in place.
 */
package com.app.common.util;

import android.content.Intent;

import com.rallebex.lib.app_proxy.app.AppProxy;

public class IntentHelper {

    /**
     * 由 ActivityUtils.launchActivity 拉起的页面已打开：移除拉起时发出的通知
     */
    public static void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationHelper.dismissNotification(AppProxy.getContext());
    }
}
