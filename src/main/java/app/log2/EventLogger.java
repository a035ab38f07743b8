/*
 * Sends a fixed-name analytics event for each stage of a session: start, pause, resume, end and
 * stop. Two methods add the caller's text to their event after a fixed prefix.
 */
package app.log2;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class EventLogger {

    public static void logSessionStart() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void logSessionDetail(String data) {
        // The caller's text is joined onto a prefix, so a null argument is sent as the text
        // "null".
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + data);
    }


    public static void logSessionEnd() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void logSessionPause() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void logSessionResume() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void logSessionEvent(String value) {
        // This works like logSessionDetail, with its own event name and prefix for the value.
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value);
    }

    public static void logSessionStop() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }
}
