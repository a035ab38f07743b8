// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private boolean initialized;

    public MBridgeSDK() {
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitSuccess();
                }
            });
        }
    }
}
