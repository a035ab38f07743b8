/*
 * Persists key-value settings in the process-wide default MMKV instance, so every object of this
 * class reads and writes the same store. As in MmkvNamedPrefs, the static initializer starts MMKV
 * at class load, before the constructor fetches an instance. The get and put methods and contains
 * call MMKV directly. The read and write methods delegate to them, using fixed fallbacks of 0, 0L,
 * false and null where no default is given.
 */
package app.prefs;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.mmkv.MMKV;

import com.vallelia.cleaner.StringDecryptor;

import dl.internal.ConstructorMarker;
import dl.internal.Preconditions;

public final class MmkvPrefs implements PrefsStore {
    /**
     * Always the default MMKV instance, so a write made through one MmkvPrefs is visible through
     * any other.
     */
    private final MMKV mmkv;

    static {
        new Companion((ConstructorMarker) null);
        // Class loading runs this block before any constructor can run, so defaultMMKV below never
        // runs ahead of initialization.
        MMKV.initialize(AppProxy.getContext());
    }

    public MmkvPrefs(String name) {
        Preconditions.checkParameterNotNull(name, StringDecryptor.decrypt(""));
        // defaultMMKV depends on MMKV.initialize having run, which the static block ensures.
        MMKV defaultMMKV = MMKV.defaultMMKV();
        Preconditions.checkNotNull(defaultMMKV, StringDecryptor.decrypt(""));
        this.mmkv = defaultMMKV;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.mmkv.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.mmkv.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.mmkv.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.mmkv.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // MMKV implements the SharedPreferences editor interface, so edit, put and apply chain
        // here exactly as in SharedPrefsStore.
        this.mmkv.edit().putString(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.mmkv.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.mmkv.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.mmkv.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // Reports whether the key exists, so a stored 0 or false can be told apart from an absent
        // key that the read methods would also report as 0 or false.
        return this.mmkv.contains(key);
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putBoolean(key, value);
    }

    @Override
    public int readInt(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // An absent key gives 0: readInt("x") becomes getInt("x", 0).
        return getInt(key, 0);
    }

    @Override
    public void writeInt(String key, int value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putInt(key, value);
    }

    @Override
    public boolean readBoolean(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // Falls back to false when the key is absent.
        return getBoolean(key, false);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // Here the caller chooses the fallback. For example, readBoolean("k", true) returns true
        // when "k" was never written.
        return getBoolean(key, defaultValue);
    }

    @Override
    public void writeLong(String key, long value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putLong(key, value);
    }

    @Override
    public int readInt(String key, int defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return getInt(key, defaultValue);
    }

    @Override
    public void writeString(String key, String value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putString(key, value);
    }

    @Override
    public long readLong(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // An absent key reads as 0L.
        return getLong(key, 0L);
    }

    @Override
    public String readString(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // Passing null as the default makes an absent key come back as null.
        return getString(key, null);
    }
}
