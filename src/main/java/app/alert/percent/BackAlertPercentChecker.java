package app.alert.percent;

import com.re.co.b.RemoteConfig;

import app.checker.PercentChecker;
import dl.config.AppConfigHolder;

/**
 * 通过remote config获取开关以及时间间隔
 */
public final class BackAlertPercentChecker extends PercentChecker
{

    public BackAlertPercentChecker()
    {
        RemoteConfig remoteConfig = AppConfigHolder.INSTANCE.getConfig();

        long interval = remoteConfig.getBackAlert().interval;
        int maxNum  = remoteConfig.getBackAlert().maxNum;
        enabled =  remoteConfig.getBackAlert().backSw;
        this.notifyId= 130003;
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
