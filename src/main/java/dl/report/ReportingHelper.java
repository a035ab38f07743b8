package dl.report;

import android.os.SystemClock;

import com.rallebex.lib.app_proxy.analytics.AppAnalytics;

import dl.event.EventTracker;

/**
 * Start-up reporting: creates the analytics facade as the app starts (so that it sees the first
 * screen) and records the start once the keep-alive processes are ready, with the time it took.
 */
public final class ReportingHelper {

    /** Name of the start event (the app's own names are hidden in the code). */
    static final String START_EVENT = "app_start";

    private static long initTime;

    private ReportingHelper() {
    }

    public static void init() {
        initTime = SystemClock.elapsedRealtime();
        AppAnalytics.getInstance();
    }

    public static void reportStart() {
        EventTracker.track(START_EVENT, String.valueOf(SystemClock.elapsedRealtime() - initTime));
    }
}
