/*
 * Three static helpers with one shape: each sends EventTracker a decrypted event name and the
 * caller's action appended to a decrypted prefix, with no return value or error handling.
 */
package app.logging;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class LogSender {

    public static void logInfo(String action) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + action);
    }

    public static void logWarning(String action) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + action);
    }

    public static void logDebug(String action) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + action);
    }
}
