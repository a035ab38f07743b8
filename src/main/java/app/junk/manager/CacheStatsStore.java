/*
 * Reads and writes long timestamps by key in one named PrefsStore, looking the store up from
 * PrefsManager again on every call.
 */
package app.junk.manager;

import com.vallelia.cleaner.StringDecryptor;

import app.prefs.PrefsManager;
import app.prefs.PrefsStore;

public class CacheStatsStore {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static void saveTime(String key, long time) {
        PrefsStore prefsStore = getStore();
        prefsStore.putLong(key, time);
    }

    public static long loadTime(String key) {
        PrefsStore prefsStore = getStore();
        long time = prefsStore.readLong(key);
        return time;
    }

    static PrefsStore getStore() {
        // The store name comes from StringDecryptor; saveTime and loadTime both go through here,
        // so they share one store.
        PrefsStore prefsStore = PrefsManager.getStore(StringDecryptor.decrypt(""));
        return prefsStore;
    }

}
