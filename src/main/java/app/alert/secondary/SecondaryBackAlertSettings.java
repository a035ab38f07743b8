package app.alert.secondary;

import com.re.co.b.RemoteConfig;

import app.checker.StorageChecker;
import dl.config.AppConfigHolder;

/**
 * Background alert threshold settings.
 */
public final class SecondaryBackAlertSettings extends StorageChecker {

    public SecondaryBackAlertSettings() {
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        long intervalSeconds = config.getBackAlert().interval;
        int models = config.getBackAlert().maxNum;
        enabled = config.getBackAlert().backSw;
        notifyId = 130003;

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
