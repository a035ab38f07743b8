/*
 * Keeps a start time in seconds and a running total in prefs; each accumulate call fixes the start
 * time once if unset, adds one fixed interval and writes both back.
 */
package dl.usage;

import com.vallelia.cleaner.StringDecryptor;

import dl.prefs.PrefsHelper;

/**
 * Persists a start time and an accumulated time counter.
 */
public class UsageTimer {
    private static final String startKey = StringDecryptor.decrypt("");
    private static final String lastSeenKey = StringDecryptor.decrypt("");

    private long intervalSeconds = 3600;  // 1 hour in seconds
    private long startTime = PrefsHelper.getLong(StringDecryptor.decrypt(""));
    private long accumulatedTime = PrefsHelper.getLong(StringDecryptor.decrypt(""));

    private void save() {
        PrefsHelper.putLong(startKey, this.startTime);
        PrefsHelper.putLong(lastSeenKey, this.accumulatedTime);
    }

    public void accumulate() {
        long now = System.currentTimeMillis();
        if (this.startTime <= 0) {
            // Stored in seconds, and only while unset or non-positive, so the first call fixes it.
            this.startTime = now / 1000;
        }
        // Grows by intervalSeconds per call whatever time passed; three calls add 10800.
        this.accumulatedTime += this.intervalSeconds;
        save();
    }
}
