/*
 * Persists key-value settings in an Android SharedPreferences file chosen by name, offering the
 * same PrefsStore operations as the MMKV-backed classes. The constructor opens the file once
 * through the application context. The get and put methods and contains talk to it directly, and
 * the read and write methods forward to them with fixed defaults. Writes use apply, which updates
 * the in-memory map at once and writes to disk in the background.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.rallebex.lib.app_proxy.app.AppProxy;

import com.vallelia.cleaner.StringDecryptor;

import dl.internal.Preconditions;

public final class SharedPrefsStore implements PrefsStore {
    /**
     * Opened once and used by every method. Android caches SharedPreferences per name within a
     * process, so stores built with the same name share state.
     */
    private final SharedPreferences preferences;
    private final String name;

    public SharedPrefsStore(String name) {
        Preconditions.checkParameterNotNull(name, StringDecryptor.decrypt(""));
        this.name = name;
        // Mode 0 is Context.MODE_PRIVATE, which makes the file accessible only to this app.
        SharedPreferences sharedPreferences = AppProxy.getContext().getSharedPreferences(getName(), 0);
        Preconditions.checkNotNull(sharedPreferences, StringDecryptor.decrypt(""));
        this.preferences = sharedPreferences;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getString(String key, String defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // If this key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.preferences.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // apply returns before the disk write finishes and reports no success flag. The other put
        // methods behave the same way.
        this.preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        this.preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // Distinguishes an absent key from a stored 0, false or null, which the read methods
        // return alike.
        return this.preferences.contains(key);
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putBoolean(key, value);
    }

    @Override
    public int readInt(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // An absent key gives 0, since readInt("x") becomes getInt("x", 0).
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
        // Falls back to false for an absent key.
        return getBoolean(key, false);
    }

    @Override
    public void writeLong(String key, long value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putLong(key, value);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // The caller supplies the fallback. For example, readBoolean("k", true) returns true when
        // "k" was never written.
        return getBoolean(key, defaultValue);
    }

    @Override
    public void writeString(String key, String value) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        putString(key, value);
    }

    @Override
    public int readInt(String key, int defaultValue) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        return getInt(key, defaultValue);
    }

    @Override
    public String readString(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // With a null default, an absent key returns null rather than a string.
        return getString(key, null);
    }

    @Override
    public long readLong(String key) {
        Preconditions.checkParameterNotNull(key, StringDecryptor.decrypt(""));
        // An absent key reads as 0L, the same value as a stored zero.
        return getLong(key, 0L);
    }
}
