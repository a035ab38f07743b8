/*
 * Static reporters that each send EventTracker one event. Most pass only a decrypted event name.
 * reportUpdate and reportDetailClick instead go through the private reportDetail, which sends a
 * two-argument event with a decrypted value appended to a decrypted prefix. Nothing is stored, so
 * the calls have no required order.
 */
package app.stats;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class EventReporter {

    public static void reportStart() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    /**
     * Shared by reportUpdate and reportDetailClick, its only callers in this class.
     */
    private static void reportDetail(String action) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + action);
    }

    public static void reportBoot() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportClick() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportShow() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportClose() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportExit() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportPause() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportResume() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportInstall() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportUpdate() {
        reportDetail(StringDecryptor.decrypt(""));
    }

    public static void reportDetailClick() {
        reportDetail(StringDecryptor.decrypt(""));
    }

    /**
     * Unlike reportDetailClick, sends a single-argument event directly rather than through
     * reportDetail.
     */
    public static void reportDetailShow() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void reportError() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }
}
