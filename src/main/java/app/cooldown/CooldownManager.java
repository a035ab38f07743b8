/*
 * Tracks per-event cooldowns in preferences, mapping each integer event to a key and each event to
 * an interval. Two timestamps can be kept per event: one under the bare key, which
 * isWithinInterval reads and resetAll clears, and one under the key with a shared prefix, which
 * getStoredTime reads. markChecked writes both with the current time. Intervals come from the
 * remote config when it is loaded; otherwise a fifteen-minute default applies.
 */
package app.cooldown;

import com.vallelia.cleaner.StringDecryptor;
import com.re.co.b.RemoteConfig;

import dl.notify.NotifyCounter;
import dl.config.AppConfigHolder;
import dl.prefs.PrefsHelper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CooldownManager {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Prepended to the event key only for the second timestamp set (getStoredTime,
     * saveCurrentTime), keeping it apart from the bare-key timestamps.
     */
    private static final String keyPrefix = StringDecryptor.decrypt("");

    // True while the interval configured for the event has not yet passed since its last recorded time.
    public static boolean isWithinInterval(int event) {
        // Example: event 5 has a 120000 ms interval, so a last time stored 100000 ms ago gives
        // 100000 < 120000 and returns true. A zeroed last time makes the difference the whole
        // current clock value, so it returns false.
        return System.currentTimeMillis() - getLastTime(event) < getIntervalMillis(event);
    }

    public static long getStoredTime(int event) {
        return PrefsHelper.getLong(keyPrefix + keyFor(event));
    }

    public static void resetRandomDelay() {
        // nextInt(4) yields 0 to 3, so the delay lands between 56 and 59. The pending flag is
        // cleared at the same time.
        NotifyCounter.randomDelay = 60 - (new Random().nextInt(4) + 1);
        NotifyCounter.resetPending = false;
    }

    /**
     * Events without a case, such as 11, 12 and 20, fall through to the empty key, so they all
     * share one stored entry.
     */
    private static String keyFor(int event) {
        switch (event) {
            case 0:
                return StringDecryptor.decrypt("");
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            case 3:
                return StringDecryptor.decrypt("");
            case 4:
                return StringDecryptor.decrypt("");
            case 5:
                return StringDecryptor.decrypt("");
            case 6:
                return StringDecryptor.decrypt("");
            case 7:
                return StringDecryptor.decrypt("");
            case 8:
                return StringDecryptor.decrypt("");
            case 9:
                return StringDecryptor.decrypt("");
            case 10:
                return StringDecryptor.decrypt("");
            case 13:
                return StringDecryptor.decrypt("");
            case 14:
                return StringDecryptor.decrypt("");
            case 15:
                return StringDecryptor.decrypt("");
            case 16:
                return StringDecryptor.decrypt("");
            case 17:
                return StringDecryptor.decrypt("");
            case 18:
                return StringDecryptor.decrypt("");
            case 19:
                return StringDecryptor.decrypt("");
            case 21:
                return StringDecryptor.decrypt("");
        }
        return "";
    }

    public static void markChecked(int event) {
        // Writes the prefixed timestamp and then the bare one. Each reads the clock separately, so
        // the two values may differ by a few milliseconds.
        saveCurrentTime(event);
        setLastTime(event, System.currentTimeMillis());
    }

    /**
     * Config values are in minutes and are cast to long before multiplying, so large settings
     * don't overflow int; for example, wifi = 30 gives 30 * 60000 = 1800000 ms. The fixed cases
     * are two minutes for event 5, five for 13, ten for 14 and 17, sixty for 16, fifty for 18 and
     * three days for 19. A null config, or any event without a case, gets 900000 ms.
     */
    private static long getIntervalMillis(int event) {
        RemoteConfig cfg = AppConfigHolder.INSTANCE.getConfig();
        if (cfg != null) {
            RemoteConfig.ExternalContentInterval interval = cfg.getExContentIntrval();
            switch (event) {
                case 0:
                    // Reads the config holder again instead of using the local cfg.
                    return TimeUnit.MINUTES.toMillis(AppConfigHolder.INSTANCE.getConfig().getFunValidInterval().scan);
                case 5:
                    return 120000;
                case 6:
                    return ((long) interval.autoBoost) * 60000;
                case 7:
                    return ((long) interval.wifi) * 60000;
                case 8:
                    return ((long) interval.batteryLow) * 60000;
                case 9:
                    return ((long) interval.install) * 60000;
                case 10:
                    return ((long) interval.chargeReport) * 60000;
                case 11:
                    return ((long) interval.battery80) * 60000;
                case 12:
                    return ((long) interval.update) * 60000;
                case 13:
                    return 300000;
                case 14:
                    return 600000;
                case 16:
                    return TimeUnit.MINUTES.toMillis(60);
                case 17:
                    return TimeUnit.MINUTES.toMillis(10);
                case 18:
                    return TimeUnit.MINUTES.toMillis(50);
                case 19:
                    return TimeUnit.DAYS.toMillis(3);
            }
        }
        return 900000;
    }

    public static void saveCurrentTime(int event) {
        PrefsHelper.putLong(keyPrefix + keyFor(event), System.currentTimeMillis());
    }

    public static void refreshIfExpired() {
        // Once event 5's two-minute window has lapsed, the listed events' bare timestamps are
        // cleared. Event 5 itself is not re-marked here, so later calls keep resetting until
        // something records it.
        if (!isWithinInterval(5)) {
            resetAll();
        }
    }

    /**
     * Reads the bare key, not the prefixed one, so this value is independent of getStoredTime.
     */
    public static long getLastTime(int event) {
        return PrefsHelper.getLong(keyFor(event));
    }

    public static void setLastTime(int event, long time) {
        PrefsHelper.putLong(keyFor(event), time);
    }

    /**
     * Zeroing a last time makes isWithinInterval false for that event right away; events not
     * listed here keep their times.
     */
    public static void resetAll() {
        setLastTime(1, 0);
        setLastTime(2, 0);
        setLastTime(3, 0);
        setLastTime(4, 0);
        setLastTime(14, 0);
        setLastTime(15, 0);
        setLastTime(21, 0);
    }
}
