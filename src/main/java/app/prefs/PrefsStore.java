package app.prefs;

public interface PrefsStore {
    int readInt(String str, int i);

    long readLong(String str);

    void putLong(String str, long j);

    void putString(String str, String str2);

    boolean readBoolean(String str, boolean z);

    String readString(String str);

    void writeInt(String str, int i);

    void writeLong(String str, long j);

    void writeString(String str, String str2);

    void writeBoolean(String str, boolean z);

    void putInt(String str, int i);

    boolean readBoolean(String str);

    boolean contains(String str);

    int readInt(String str);

    int getInt(String str, int i);

    long getLong(String str, long j);

    String getString(String str, String str2);
}
