package app.checker;

import android.content.Context;

import com.app.common.util.AdCallback;
import com.app.common.util.DeviceStateUtils;
import com.app.common.util.FormatUtil;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.vallelia.cleaner.StringDecryptor;

import dl.context.AppContext;
import dl.scanevent.ProcessStats;

/**
 * 抽象类
 */
public abstract class StorageChecker extends AlertChecker {

    static {
        StringDecryptor.decrypt("");
    }

    public NotificationInfo buildNotification(Context context) {
        if(!enabled) {
            return null;
        }
        if (DeviceStateUtils.isScreenOn(context)) {
            if (!isSwitchOn() || !isFeatureAvailable()) {
                return null;
            }
            if (!isAppValid()) {
                return null;
            }
            if (stats == null) {
                stats = new ProcessStats();
            }
            String notifyTitle, notifyContent;
            AdCallback.show(context, AdCallback.DEFAULT);
            long leftRam;
            leftRam = stats.getFreeMemory() / (1024 * 1024);
            notifyTitle = notifyContent = leftRam > (10) ? FormatUtil.formatSize(AppContext.getContext(), stats.getFreeMemory())
                    : String.valueOf((int) (Math.random() * 100 + 100));
            return new NotificationInfo(randomNumber(), notifyTitle, notifyContent,
                    null, null, notifyId, StringDecryptor.decrypt(""));
        }
        return null;
    }

    protected abstract boolean isSwitchOn();

    protected abstract boolean isFeatureAvailable();
}
