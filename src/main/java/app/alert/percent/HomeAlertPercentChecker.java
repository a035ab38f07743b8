package app.alert.percent;

import com.re.co.b.RemoteConfig;

import app.checker.PercentChecker;
import dl.config.AppConfigHolder;

/**
 * 通过remote config获取开关以及时间间隔
 */
public final class HomeAlertPercentChecker extends PercentChecker
{

    public HomeAlertPercentChecker()
    {
        RemoteConfig remoteConfig = AppConfigHolder.INSTANCE.getConfig();

        long interval = remoteConfig.getHomeAlert().interval;
        int maxNum  = remoteConfig.getHomeAlert().maxNum;
        enabled =  remoteConfig.getHomeAlert().homeSw;
        this.notifyId= 130001;
    }

    @Override
    protected boolean isSwitchOn()
    {
        return true;
    }

    @Override
    protected boolean isFeatureAvailable()
    {
        return true;
    }

}
