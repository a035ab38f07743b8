/*
 * Receives Huawei push events. On creation it subscribes to two topics, the second named by
 * appending the device's SDK level. Each incoming message is recorded with EventTracker and then
 * passed to one of two private handlers, and a non-empty refreshed token goes to
 * refreshedTokenToServer. initHmsPushSdk switches automatic push initialization on when the
 * running package name equals a decrypted name, and off otherwise.
 */
package com.huawei.push;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.RemoteMessage;
import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.event.EventTracker;

public class CusHmsMsgService extends HmsMessageService {
    @Override
    public void onCreate() {
        super.onCreate();
        // Both subscribe calls run on every service creation, so each new instance repeats the
        // same two subscriptions.
        HmsMessaging.getInstance(getApplicationContext())
                .subscribe(StringDecryptor.decrypt(""));
        HmsMessaging.getInstance(getApplicationContext())
                .subscribe(StringDecryptor.decrypt("") + Build.VERSION.SDK_INT);
    }

    public static void initHmsPushSdk() {
        // Reads both the package name and the messaging instance through AppContext.getContext(),
        // so that context must be set before this is called.
        if (StringDecryptor.decrypt("").equals(AppContext.getContext().getPackageName())) {
            HmsMessaging.getInstance(AppContext.getContext()).setAutoInitEnabled(true);
        } else {
            HmsMessaging.getInstance(AppContext.getContext()).setAutoInitEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The tracked text is built before the null check, so a null message is still recorded,
        // with the word "null" appended in place of its data.
        EventTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + (remoteMessage != null ? remoteMessage.getData() : null));
        if (remoteMessage == null) {
            Log.e("", StringDecryptor.decrypt(""));
        } else {
            remoteMessage.getNotification();
            if (Boolean.valueOf(false)) {
                startWorkManagerJob(remoteMessage);
            } else {
                processWithin10s(remoteMessage);
            }
        }
    }

    private void startWorkManagerJob(RemoteMessage remoteMessage) {
    }

    private void processWithin10s(RemoteMessage remoteMessage) {
    }

    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty covers both null and "", so refreshedTokenToServer only receives
        // non-empty tokens.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
