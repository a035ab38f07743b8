package dl.prefs;

import app.prefs.PrefsManager;
import app.prefs.PrefsStore;

public class PrefsHelper {
    public static boolean getBooleanOrDefault(String str, boolean z) {
        return getStore().readBoolean(str, z);
    }

    public static void putBoolean(String str, boolean z) {
        getStore().writeBoolean(str, z);
    }

    public static int getInt(String str) {
        return getStore().readInt(str);
    }

    public static long getLong(String str) {
        return getStore().readLong(str);
    }

    public static String getString(String str) {
        return getStore().readString(str);
    }

    public static void putLong(String str, long j) {
        getStore().putLong(str, j);
    }

    public static boolean contains(String str) {
        return getStore().contains(str);
    }

    public static void putStringValue(String str, String str2) {
        getStore().putString(str, str2);
    }

    public static void putString(String str, String str2) {
        getStore().putString(str, str2);
    }

    public static void putInt(String str, int i) {
        getStore().putInt(str, i);
    }

    public static boolean getFlag(String str) {
        return getStore().readBoolean(str);
    }

    public static int getIntOrDefault(String str, int i) {
        return getStore().readInt(str, i);
    }

    static PrefsStore getStore() {
        return PrefsManager.getSecondary();
    }
}
