// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk.Tracking): not the real SDK.
// It accepts the calls and sends nothing.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.Map;

public class Tracking {

    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId, Map<String, Object> params) {
        initialized = true;
    }

    /** Accepted and dropped: nothing is reported. */
    public static void setRetentioon() {
    }

    /** Accepted and dropped: nothing is reported. */
    public static void setEvent(String eventName, Map<String, Object> params) {
    }
}
