/*
 * Decides, from system notification permission, remote config values and stored preferences,
 * whether notifications may be sent and whether the notification guide should appear.
 */
package app.policy;

import android.content.Context;

import com.app.common.util.CommonUtils;
import com.vallelia.cleaner.StringDecryptor;

import dl.config.AppConfigHolder;
import dl.notify.NotifyCounter;
import dl.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * 通知业务策略
 * 处理通知相关的计算逻辑
 */
public class NotifyPolicy {


    /**
     * 检查是否可以发送通知
     */
    public static boolean canNotify(Context context) {
        return CommonUtils.isNotificationEnabled(context) && NotifyCounter.count != 0;
    }

    /**
     * 检查是否应该显示通知引导
     */
    public static boolean shouldShowGuide(Context context) {
        // Both values come from the common section of the remote config.
        int notifyInterval = AppConfigHolder.INSTANCE.getConfig().getCommon().notifyInterval;
        boolean notifyGuideSwitch = AppConfigHolder.INSTANCE.getConfig().getCommon().notifyGuideSwitch;
        if(!notifyGuideSwitch){
           return false;
        }
        // An interval of 0 falls back to 72 hours; for example, if the stored time was 10 hours
        // ago and the interval is 0, then 10 < 72 and this returns false.
        if ((System.currentTimeMillis() - PrefsHelper.getLong(StringDecryptor.decrypt(""))) < TimeUnit.HOURS.toMillis(notifyInterval == 0 ? 24 * 3 : notifyInterval)) {
            return false;
        }

        // The guide is only shown when notifications are disabled and the stored count is above 1,
        // so a count of 1 is not enough.
        return !CommonUtils.isNotificationEnabled(context) &&
                PrefsHelper.getInt(StringDecryptor.decrypt("")) > 1;
    }
}
