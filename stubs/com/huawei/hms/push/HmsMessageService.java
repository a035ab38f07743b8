// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push.HmsMessageService): not the real SDK.
// A plain service: no push channel exists here, so the callbacks are never invoked by it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
