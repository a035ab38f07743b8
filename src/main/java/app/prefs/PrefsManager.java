/*
 * Hands out PrefsStore instances. Named stores are created on first request and cached in a
 * concurrent map, while two lazy holders supply the primary and secondary stores. Each named store
 * is backed by either SharedPreferences or a named MMKV file, chosen by comparing a configured
 * type string. The primary and secondary factories use the same kind of test to pick between the
 * default MMKV store and a named store from getStore. Stores built by the factories' MMKV branch
 * are not placed in the name cache.
 */
package app.prefs;

import app.diagnostics.AppLog;

import com.vallelia.cleaner.StringDecryptor;

import dl.lazy.LazyFactory;
import com.app.common.util.LazyValue;
import dl.function.Lazy;
import dl.internal.FunctionBase;
import dl.internal.Preconditions;

import java.util.concurrent.ConcurrentHashMap;

public final class PrefsManager {
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final PrefsManager INSTANCE = new PrefsManager();
    /**
     * Maps store name to store. Entries are only ever added, so a name keeps the same object for
     * the life of the process.
     */
    private static final ConcurrentHashMap<String, PrefsStore> STORES = new ConcurrentHashMap<>();
    /**
     * getPrimary asks this holder for its value rather than building a store when the class loads.
     */
    private static final LazyValue PRIMARY = LazyFactory.create(PrimaryFactory.INSTANCE);
    private static final LazyValue SECONDARY = LazyFactory.create(SecondaryFactory.INSTANCE);

    private PrefsManager() {
    }

    static final class PrimaryFactory extends FunctionBase implements Lazy<PrefsStore> {
        public static final PrimaryFactory INSTANCE = new PrimaryFactory();

        PrimaryFactory() {
            super(0);
        }

        @Override
        public final PrefsStore compute() {
            // Uses the default MMKV store only when the configured type matches
            String type = StringDecryptor.decrypt("");
            // The hashCode comparison is a cheap pre-test and equals makes the final decision. Any
            // mismatch falls through to a cached named store from getStore.
            if (type.hashCode() != 94746185 || !type.equals(StringDecryptor.decrypt(""))) {
                return PrefsManager.getStore(StringDecryptor.decrypt(""));
            }
            // This branch builds a new MmkvPrefs outside the STORES cache, and it uses the default
            // MMKV instance.
            return new MmkvPrefs("");
        }
    }

    static final class SecondaryFactory extends FunctionBase implements Lazy<PrefsStore> {
        public static final SecondaryFactory INSTANCE = new SecondaryFactory();

        SecondaryFactory() {
            super(0);
        }

        @Override
        public final PrefsStore compute() {
            // Logging before the choice is the only step that differs from PrimaryFactory.
            AppLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Uses the default MMKV store only when the configured type matches
            String type = StringDecryptor.decrypt("");
            if (type.hashCode() != 94746185 || !type.equals(StringDecryptor.decrypt(""))) {
                return PrefsManager.getStore(StringDecryptor.decrypt(""));
            }
            return new MmkvPrefs("");
        }
    }

    public static final PrefsStore getStore(String name) {
        Preconditions.checkParameterNotNull(name, StringDecryptor.decrypt(""));
        return INSTANCE.getOrCreate(name);
    }

    public static final PrefsStore getPrimary() {
        return (PrefsStore) PRIMARY.get();
    }

    public static final PrefsStore getSecondary() {
        return (PrefsStore) SECONDARY.get();
    }

    private final PrefsStore getOrCreate(String name) {
        // Fast path without a lock: ConcurrentHashMap reads need no synchronization, so repeat
        // requests for a known name skip the lock.
        PrefsStore prefsStore = STORES.get(name);
        if (prefsStore != null) {
            return prefsStore;
        }
        synchronized (STORES) {
            // Re-check under the lock. Another thread may have created the store between the first
            // get and taking the lock; without this check, two stores could be built for one name
            // and one of them overwritten.
            PrefsStore existing = STORES.get(name);
            if (existing != null) {
                return existing;
            }
            // Shared preferences only when the configured type matches, MMKV otherwise
            String type = StringDecryptor.decrypt("");
            PrefsStore created;
            // If the type string's hash is not 3677, the first test is true and MMKV is chosen
            // without calling equals. Only a hash match followed by an equal string selects
            // SharedPreferences.
            if (type.hashCode() != 3677 || !type.equals(StringDecryptor.decrypt(""))) {
                created = new MmkvNamedPrefs(name);
            } else {
                created = new SharedPrefsStore(name);
            }
            // The store is fully constructed before this put, so the unlocked fast path never sees
            // a partly built store.
            STORES.put(name, created);
            return created;
        }
    }
}
