// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTMediationAdSdk {
    private static boolean configLoaded;
    private static final List<TTSettingConfigCallback> configCallbacks = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    public static void initialize(Context context, TTAdConfig config) {
        configLoaded = true;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        configCallbacks.add(callback);
        if (configLoaded) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (configCallbacks.contains(callback)) {
                        callback.configLoad();
                    }
                }
            });
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
