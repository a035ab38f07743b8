/*
 * Guarded event senders that drop the call when a required value is empty. They pick a three- or
 * four-argument EventTracker call depending on whether an optional value is empty. Each value sent
 * is appended to its own decrypted prefix.
 */
package app.session;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class SafeEventSender {

    /**
     * An empty tailTag, null or "", selects the shorter call. clipId is never checked, so a null
     * clipId is sent as the text "null".
     */
    public static void sendTagged(String tag, String tailTag, String clipId) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(tailTag)) {
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag, StringDecryptor.decrypt("") + clipId);
        } else {
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag, StringDecryptor.decrypt("") + clipId, StringDecryptor.decrypt("") + tailTag);
        }
    }

    /**
     * A null massVal skips everything silently, even when denyCount is set. When invalidCount is
     * present, it goes last.
     */
    public static void sendTaggedExtra(String denyCount, String invalidCount, String massVal, String batterVal) {
        if (massVal != null) {
            if (TextUtils.isEmpty(denyCount)) {
                return;
            }
            if (TextUtils.isEmpty(invalidCount)) {
                EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + denyCount, StringDecryptor.decrypt("") + massVal, StringDecryptor.decrypt("") + batterVal);
                return;
            }
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + denyCount, StringDecryptor.decrypt("") + massVal, StringDecryptor.decrypt("") + batterVal, StringDecryptor.decrypt("") + invalidCount);
        }
    }
}
