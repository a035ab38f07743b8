package app.checker;

import android.content.Context;

import com.app.common.util.DeviceStateUtils;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.vallelia.cleaner.StringDecryptor;

import dl.scanevent.ProcessStats;

public abstract class PercentChecker extends AlertChecker {

    public NotificationInfo buildNotification(Context context) {
        if(!enabled) {
            return null;
        }
        if (DeviceStateUtils.isScreenOn(context)) {
            if ( !isSwitchOn() || !isFeatureAvailable()) {
                return null;
            }
            if (!isAppValid()) {
                return null;
            }
            if (stats == null) {
                stats = new ProcessStats();
            }
            String notifyTitle, notifyContent;
            int cpuTemp = (int) (stats.getBatteryLevel(context) * 100F);
            notifyTitle = notifyContent = cpuTemp > (30) ? String.valueOf(cpuTemp) : String.valueOf(30);
            return new NotificationInfo(randomNumber(), notifyTitle, notifyContent,
                    null, null, notifyId, StringDecryptor.decrypt(""));
        }
        return null;
    }

    protected abstract boolean isSwitchOn();

    protected abstract boolean isFeatureAvailable();
}
