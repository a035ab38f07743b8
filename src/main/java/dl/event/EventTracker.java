/*
 * Forwards analytics events to AppAnalytics. Every public method runs the same track path, so they
 * differ only in name.
 */
package dl.event;

import com.rallebex.lib.app_proxy.analytics.AppAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Static facade for analytics events: each event goes to {@link AppAnalytics}, its values keyed by position.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String event, String... values) {
        // With no values, the event is recorded without a properties map.
        if (values == null || values.length == 0) {
            AppAnalytics.getInstance().record(event);
            return;
        }
        // Keys are the value positions as strings: track("e", "a", "b") records {"0": "a", "1":
        // "b"}. A null value is stored as null, since HashMap allows it.
        Map<String, String> properties = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            properties.put(String.valueOf(i), values[i]);
        }
        AppAnalytics.getInstance().record(event, properties);
    }

    public static void logEvent(String event, String... values) {
        // Same as track. The other aliases below are also same as track.
        track(event, values);
    }

    public static void onEvent(String event, String... values) {
        track(event, values);
    }

    public static void trackEvent(String event, String... values) {
        track(event, values);
    }

    public static void trackAction(String event, String... values) {
        track(event, values);
    }

    public static void trackShow(String event, String... values) {
        track(event, values);
    }

    public static void report(String event, String... values) {
        track(event, values);
    }
}
