/*
 * Forwards every non-null broadcast to CoreService by starting it with the same action, so the
 * service decides what each action means.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.cc.service.CoreService;
import com.vallelia.cleaner.StringDecryptor;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                Intent notifyIntent = new Intent(context, CoreService.class);
                notifyIntent.setAction(intent.getAction());
                // From Android O, startForegroundService is used, which obliges the service to
                // call startForeground shortly after starting; older versions use plain
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(notifyIntent);
                } else {
                    context.startService(notifyIntent);
                }
            } catch (Exception e) {
                // Any failure to start the service, such as a start refused while the app is in
                // the background, is logged as a warning and swallowed so the broadcast does not
                // crash the process.
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
        }
    }
}
