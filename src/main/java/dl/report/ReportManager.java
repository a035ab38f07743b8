/*
 * Eager singleton that passes an event name straight to EventTracker.report rather than track.
 */
package dl.report;

import dl.event.EventTracker;

/**
 * Reports plain events of the home screen.
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String event) {
        EventTracker.report(event);
    }
}
