package app.prefs;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.mmkv.MMKV;

import com.vallelia.cleaner.StringDecryptor;

import dl.internal.ConstructorMarker;
import dl.internal.Preconditions;

public final class MmkvPrefs implements PrefsStore {
    private final MMKV mmkv;

    static {
        new Companion((ConstructorMarker) null);
        MMKV.initialize(AppProxy.getContext());
    }

    public MmkvPrefs(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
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
    public String getString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.mmkv.getString(str, str2);
    }

    @Override
    public long getLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.mmkv.getLong(str, j);
    }

    @Override
    public int getInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.mmkv.getInt(str, i);
    }

    public boolean getBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.mmkv.getBoolean(str, z);
    }

    @Override
    public void putString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.mmkv.edit().putString(str, str2).apply();
    }

    @Override
    public void putLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.mmkv.edit().putLong(str, j).apply();
    }

    @Override
    public void putInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.mmkv.edit().putInt(str, i).apply();
    }

    public void putBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        this.mmkv.edit().putBoolean(str, z).apply();
    }

    @Override
    public boolean contains(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return this.mmkv.contains(str);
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
    public boolean readBoolean(String str, boolean z) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getBoolean(str, z);
    }

    @Override
    public void writeLong(String str, long j) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putLong(str, j);
    }

    @Override
    public int readInt(String str, int i) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getInt(str, i);
    }

    @Override
    public void writeString(String str, String str2) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        putString(str, str2);
    }

    @Override
    public long readLong(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getLong(str, 0L);
    }

    @Override
    public String readString(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return getString(str, null);
    }
}
