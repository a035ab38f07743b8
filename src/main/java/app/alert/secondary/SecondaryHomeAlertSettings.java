package app.alert.secondary;

import com.re.co.b.RemoteConfig;

import app.checker.StorageChecker;
import dl.config.AppConfigHolder;

/**
 * Home alert threshold settings.
 */
public final class SecondaryHomeAlertSettings extends StorageChecker {
    public SecondaryHomeAlertSettings() {
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        long intervalSeconds = config.getHomeAlert().interval;
        int models = config.getHomeAlert().maxNum;
        enabled = config.getHomeAlert().homeSw;
        notifyId = 130001;
    }

    @Override
    protected boolean isSwitchOn() {
        return true;
    }

    @Override
    protected boolean isFeatureAvailable() {
        return true;
    }

}
