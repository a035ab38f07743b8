// Stand-in for the keep-alive library (com.kk.keepalive.KeepAlive): not the real library.
// Nothing needs setting up here, so onReady runs its callback at once, posted on the main looper.
package com.kk.keepalive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KeepAlive {

    private final Context context;

    private KeepAlive(Context context) {
        this.context = context;
    }

    public static KeepAlive with(Context context) {
        return new KeepAlive(context);
    }

    public void onReady(Runnable callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
