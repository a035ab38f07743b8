/*
 * Small helpers for building string keys and writing a string preference.
 */
package dl.device;

import android.content.SharedPreferences;

public class SharedPrefsUtils {
    /**
     * Appends both parts to the given builder, mutating it, and returns its whole contents,
     * including anything already in it.
     */
    public static String concat(StringBuilder stringBuilder, String newSp, String oldSp) {
        stringBuilder.append(newSp);
        stringBuilder.append(oldSp);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder(String newSp) {
        return new StringBuilder().append(newSp);
    }

    public static void putPref(SharedPreferences sharedPreferences, String key, String value) {
        // apply commits asynchronously without reporting failure.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
