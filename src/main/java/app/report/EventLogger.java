/*
 * Static reporting helpers that all end in EventTracker.logEvent with one, two or four string
 * arguments. Argument-free methods send a fixed decrypted event name, either directly or through
 * logMessage or logTagged. Single-argument methods append their input to a decrypted prefix.
 * logPair and logPairTagged route through logTriple, which prefixes each of its three values.
 * Nothing is stored, so the methods can be called in any order.
 */
package app.report;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class EventLogger {
    public static void logStart() {
        logMessage(StringDecryptor.decrypt(""));
    }

    /**
     * Supplies a decrypted message as the first of logTriple's three values, ahead of action and
     * uniqueId.
     */
    public static void logPair(String action, String uniqueId) {
        logTriple(StringDecryptor.decrypt(""), action, uniqueId);
    }

    /**
     * Also the sink for logStart and the argument-free logMessage variants.
     */
    public static void logMessage(String message) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message);
    }

    public static void logTag(String tag) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
    }

    public static void logNote(String note) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + note);
    }

    public static void logFinish() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logOpen() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logClose() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logMessageDefault() {
        logMessage(StringDecryptor.decrypt(""));
    }

    /**
     * Routes through logTagged, so the decrypted text becomes the suffix of that method's second
     * argument.
     */
    public static void logTagDefault() {
        logTagged(StringDecryptor.decrypt(""));
    }

    public static void logMessageAlt() {
        logMessage(StringDecryptor.decrypt(""));
    }

    public static void logTagAlt() {
        logTagged(StringDecryptor.decrypt(""));
    }

    public static void logMessageExtra() {
        logMessage(StringDecryptor.decrypt(""));
    }

    public static void logMessageExtra2() {
        logMessage(StringDecryptor.decrypt(""));
    }

    public static void logTagExtra() {
        logTagged(StringDecryptor.decrypt(""));
    }

    /**
     * String concatenation turns a null argument into the text "null" rather than throwing.
     */
    public static void logTagged(String denied) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + denied);
    }

    public static void logPairTagged(String action, String uniqueId) {
        logTriple(StringDecryptor.decrypt(""), action, uniqueId);
    }

    /**
     * Sends four arguments: a decrypted event name, then message, action and uniqueId, each after
     * its own decrypted prefix.
     */
    public static void logTriple(String message, String action, String uniqueId) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message, StringDecryptor.decrypt("") + action, StringDecryptor.decrypt("") + uniqueId);
    }

    public static void logReset() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logRefresh() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logResume() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }

    public static void logPause() {
        EventTracker.logEvent(StringDecryptor.decrypt(""));
    }
}
