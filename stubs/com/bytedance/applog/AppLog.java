// Stand-in for the Rangers AppLog analytics SDK (com.bytedance.applog.AppLog): not the real SDK.
// It keeps the init config, header info and user id in memory, accepts events and sends nothing.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class AppLog {

    private static final Map<String, Object> headerInfo = new HashMap<>();
    private static volatile Context context;
    private static volatile InitConfig initConfig;
    private static volatile boolean enableLog;
    private static volatile boolean encryptAndCompress = true;
    private static volatile String userUniqueId;

    private AppLog() {
    }

    public static void init(Context ctx, InitConfig config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initConfig = config;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setHeaderInfo(HashMap<String, Object> custom) {
        synchronized (headerInfo) {
            headerInfo.clear();
            if (custom != null) {
                headerInfo.putAll(custom);
            }
        }
    }

    public static <T> T getHeaderValue(String key, T fallbackValue, Class<T> tClass) {
        Object value;
        synchronized (headerInfo) {
            value = headerInfo.get(key);
        }
        if (value != null && tClass != null && tClass.isInstance(value)) {
            return tClass.cast(value);
        }
        return fallbackValue;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** The event is accepted and dropped: the stand-in reports to no server. */
    public static void onEventV3(String event, JSONObject params) {
    }

    /** No device registration takes place, so the device id stays empty. */
    public static String getDid() {
        return "";
    }

    /** No device registration takes place, so the server-side user id stays empty. */
    public static String getSsid() {
        return "";
    }

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }
}
