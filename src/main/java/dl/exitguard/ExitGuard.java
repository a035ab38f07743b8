package dl.exitguard;

import dl.config.AppConfigHolder;
import dl.exitconfig.ExitTipsConfig;

import java.util.concurrent.TimeUnit;

/**
 * Lets the leave dialog show when the back-alert switch is on and its interval (seconds, remote
 * config) has passed since the last one was closed.
 */
public final class ExitGuard {

    private static long lastDismissedTime;

    private ExitGuard() {
    }

    public static boolean shouldShowDialog() {
        long interval = TimeUnit.SECONDS.toMillis(AppConfigHolder.INSTANCE.getConfig().getBackAlert().interval);
        return ExitTipsConfig.shouldShowTips() && System.currentTimeMillis() - lastDismissedTime >= interval;
    }

    public static void markDismissed() {
        lastDismissedTime = System.currentTimeMillis();
    }
}
