/*
 * Declares the key-value operations shared by SharedPrefsStore, MmkvPrefs and MmkvNamedPrefs, so
 * callers can switch backends through PrefsManager without changing their code.
 */
package app.prefs;

public interface PrefsStore {
    int readInt(String key, int defaultValue);

    long readLong(String key);

    void putLong(String key, long value);

    void putString(String key, String value);

    boolean readBoolean(String key, boolean defaultValue);

    String readString(String key);

    void writeInt(String key, int value);

    void writeLong(String key, long value);

    void writeString(String key, String value);

    void writeBoolean(String key, boolean value);

    void putInt(String key, int value);

    /**
     * Boolean values are reached only through readBoolean and writeBoolean, because getBoolean and
     * putBoolean are not declared here.
     */
    boolean readBoolean(String key);

    boolean contains(String key);

    int readInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);
}
