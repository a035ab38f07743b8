/*
 * Static helpers that forward a feature name to EventTracker. logEvent sends three values through
 * trackEvent, and logEventOnly sends two through trackAction. In both, the feature is appended to
 * a fixed prefix.
 */
package app.report2;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class EventLogger {
    public static void logEvent(String feature) {
        EventTracker.trackEvent(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + feature,
                StringDecryptor.decrypt("")
        );
    }

    public static void logEventOnly(String feature) {
        EventTracker.trackAction(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + feature
        );
    }
}
