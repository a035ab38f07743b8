package dl.reporting;

import java.util.concurrent.TimeUnit;

/**
 * The value a scene's {@code requiredValue} is measured against: whole days since the app was
 * first installed.
 */
public class ReportingStats {

    public static int currentValue() {
        return (int) Math.min(Integer.MAX_VALUE, TimeUnit.MILLISECONDS.toDays(ReportClock.sinceLastReport()));
    }
}
