package com.page.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;
import com.page.BootTasks;

/**
 * On the broadcast it receives, starts this app's service, addressed by an action made from the
 * package name and a fixed suffix and limited to this package, then runs the shared boot tasks.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //启动Service
        if (context != null) {
            Intent intent2 = new Intent(context.getPackageName() + StringDecryptor.decrypt(""));
            intent2.setPackage(context.getPackageName());
            // From Android O onward, a background start must use startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent2);
            } else {
                context.startService(intent2);
            }
        }
        BootTasks.runBootTasks(context);
    }
}
