/*
 * Static facade that routes every preference read and write to the secondary PrefsStore from
 * PrefsManager. Each call looks the store up again instead of caching it, so a swapped secondary
 * store is picked up on the next call.
 */
package dl.prefs;

import app.prefs.PrefsManager;
import app.prefs.PrefsStore;

public class PrefsHelper {
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getStore().readBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getStore().writeBoolean(key, value);
    }

    public static int getInt(String key) {
        return getStore().readInt(key);
    }

    public static long getLong(String key) {
        return getStore().readLong(key);
    }

    public static String getString(String key) {
        return getStore().readString(key);
    }

    public static void putLong(String key, long value) {
        getStore().putLong(key, value);
    }

    public static boolean contains(String key) {
        return getStore().contains(key);
    }

    /**
     * Same delegation as putString below; the two are interchangeable.
     */
    public static void putStringValue(String key, String value) {
        getStore().putString(key, value);
    }

    public static void putString(String key, String value) {
        getStore().putString(key, value);
    }

    public static void putInt(String key, int value) {
        getStore().putInt(key, value);
    }

    public static boolean getFlag(String key) {
        // Uses the store's default-less read, so the missing-key result is whatever
        // readBoolean(key) defines.
        return getStore().readBoolean(key);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return getStore().readInt(key, defaultValue);
    }

    static PrefsStore getStore() {
        // Package-private so helpers in this package can reach the store directly.
        return PrefsManager.getSecondary();
    }
}
