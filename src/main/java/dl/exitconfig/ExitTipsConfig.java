package dl.exitconfig;

import dl.config.AppConfigHolder;

/**
 * Whether a feature screen asks before the user leaves it: the remote config's back-alert switch.
 */
public final class ExitTipsConfig {

    private ExitTipsConfig() {
    }

    public static boolean shouldShowTips() {
        return AppConfigHolder.INSTANCE.getConfig().getBackAlert().backSw;
    }
}
