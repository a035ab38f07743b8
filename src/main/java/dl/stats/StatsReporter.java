package dl.stats;

import dl.event.EventTracker;

/**
 * Analytics events of the feature screens, sent through {@link EventTracker}.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void logEvent(String event) {
        EventTracker.logEvent(event);
    }
}
