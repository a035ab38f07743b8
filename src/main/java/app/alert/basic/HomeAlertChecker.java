package app.alert.basic;

import com.re.co.b.RemoteConfig;

import app.checker.CountChecker;
import dl.config.AppConfigHolder;

/**
 * 通过remote config获取开关以及时间间隔
 */
public final class HomeAlertChecker extends CountChecker {
    public HomeAlertChecker() {
        RemoteConfig remoteConfig = AppConfigHolder.INSTANCE.getConfig();
        long interval = remoteConfig.getHomeAlert().interval;
        int maxNum = remoteConfig.getHomeAlert().maxNum;
        enabled = remoteConfig.getHomeAlert().homeSw;
        this.notifyId = 130001;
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
