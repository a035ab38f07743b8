// Stand-in for the keep-alive library (com.kk.keepalive.process.KJPerService): not the real library.
// A service that starts and does nothing else.
package com.kk.keepalive.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KJPerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
