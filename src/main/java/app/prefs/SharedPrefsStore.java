package app.prefs;

import android.content.SharedPreferences;

import com.rallebex.lib.app_proxy.app.AppProxy;

import com.vallelia.cleaner.StringDecryptor;

import dl.internal.Preconditions;

public final class SharedPrefsStore implements PrefsStore {
    private final SharedPreferences preferences;
    private final String name;

    public SharedPrefsStore(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.name = str;
        SharedPreferences sharedPreferences = AppProxy.getContext().getSharedPreferences(getName(), 0);
        Preconditions.checkNotNull(sharedPreferences, StringDecryptor.decrypt(""));
        this.preferences = sharedPreferences;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.preferences.getString(str, str2);
    }

    @Override
    public long getLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.preferences.getLong(str, j);
    }

    @Override
    public int getInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.preferences.getInt(str, i);
    }

    public boolean getBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.preferences.getBoolean(str, z);
    }

    @Override
    public void putString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.preferences.edit().putString(str, str2).apply();
    }

    @Override
    public void putLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.preferences.edit().putLong(str, j).apply();
    }

    @Override
    public void putInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.preferences.edit().putInt(str, i).apply();
    }

    public void putBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.preferences.edit().putBoolean(str, z).apply();
    }

    @Override
    public boolean contains(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.preferences.contains(str);
    }

    @Override
    public void writeBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putBoolean(str, z);
    }

    @Override
    public int readInt(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getInt(str, 0);
    }

    @Override
    public void writeInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putInt(str, i);
    }

    @Override
    public boolean readBoolean(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getBoolean(str, false);
    }

    @Override
    public void writeLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putLong(str, j);
    }

    @Override
    public boolean readBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getBoolean(str, z);
    }

    @Override
    public void writeString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putString(str, str2);
    }

    @Override
    public int readInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getInt(str, i);
    }

    @Override
    public String readString(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getString(str, null);
    }

    @Override
    public long readLong(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getLong(str, 0L);
    }
}
