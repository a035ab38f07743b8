// Stand-in for the MMKV key-value store (com.tencent.mmkv.MMKV): not the real library, whose native
// code cannot run on this host. Each MMKV id keeps its values in a SharedPreferences file of its own; a value
// read as another type than it was stored gives the default, as MMKV's typed reads do.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static final String FILE_PREFIX = "mmkv_";

    private static volatile Context appContext;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("MMKV is not initialised");
        }
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(context.getSharedPreferences(FILE_PREFIX + mmapID, Context.MODE_PRIVATE));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
