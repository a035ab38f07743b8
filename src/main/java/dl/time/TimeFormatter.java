package dl.time;

import android.text.format.DateUtils;

/**
 * Formats a length of time (not a date: see com.app.common.util.TimeFormatter for dates).
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * @param millis a duration in milliseconds
     * @return the duration as H:MM:SS, or MM:SS under an hour
     */
    public static String formatDuration(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }
}
