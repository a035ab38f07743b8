/*
 * Holds static checks that decide whether scheduled actions (auto scan, junk clean, chat-app
 * clean, the notification dialog, picture compression) are due, and whether particular switches
 * are on. Each time-based check subtracts a stored timestamp from the current time and compares
 * the result with an interval from the remote config. The switch checks first call isKeyBlocked,
 * which runs the FeatureSwitch check, and then read a SettingManager switch.
 */
package app.policy;

import com.b.common.manager.SettingManager;
import com.app.common.util.CommonUtils;
import com.app.common.util.DeviceStateUtils;
import com.app.common.util.PackageUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.re.co.b.RemoteConfig;

import dl.context.AppContext;
import dl.config.AppConfigHolder;
import dl.feature.FeatureSwitch;
import app.launch.PermissionHelper;
import dl.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * 扫描业务策略
 * 处理扫描相关的计算逻辑
 */
public class ScanPolicy {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * 检查是否应该进行自动扫描
     */
    public static boolean isAutoScanDue() {
        RemoteConfig autoScanConfig = AppConfigHolder.INSTANCE.getConfig();
        // If auto scan is disabled in config, no time checks are made.
        if (!autoScanConfig.getAutoScan().isEnabled) {
            return false;
        }
        long curTimes = System.currentTimeMillis();
        //用户离开应用超过x小时 才进行一次扫描
        if ((curTimes - PrefsHelper.getLong(StringDecryptor.decrypt(""))) < TimeUnit.HOURS.toMillis(autoScanConfig.getAutoScan().leaveAppTime)) {
            return false;
        }
        // 检查时间间隔
        return (curTimes
                - PrefsHelper.getLong(StringDecryptor.decrypt("")))
                >= TimeUnit.HOURS.toMillis(autoScanConfig.getAutoScan().intervalTime);
    }

    /**
     * 检查是否应该自动清理垃圾
     */
    public static boolean isJunkCleanDue() {
        long lastCleanTime = PrefsHelper.getLong(StringDecryptor.decrypt(""));
        int junkCleanInterval = AppConfigHolder.INSTANCE.getConfig().getCommon().junkCleanInterval;
        // The comparison is >=, so an interval of 0 hours makes the clean due whenever the stored
        // time is not later than now.
        return (System.currentTimeMillis() - lastCleanTime)
                >= TimeUnit.HOURS.toMillis(junkCleanInterval);
    }

    /**
     * 检查是否应该自动清理微信
     */
    public static boolean isWxCleanDue() {

        // When the package is not installed the check stops here and the stored time is never
        // read.
        if (!PackageUtils.isPackageInstalled(StringDecryptor.decrypt(""))) {
            return false;
        }
        long lastCleanTime = PrefsHelper.getLong(
                StringDecryptor.decrypt(""));
        int weChatCleanInterval = AppConfigHolder.INSTANCE.getConfig().getCommon().wxCleanInterval;
        return (System.currentTimeMillis() - lastCleanTime)
                >= TimeUnit.HOURS.toMillis(weChatCleanInterval);
    }

    /**
     * 检查通知次数是否达到上限
     */
    public static boolean isNotifyCountReached(int num) {
        int notificationInterval = AppConfigHolder.INSTANCE.getConfig().getCommon().notifyCountLimit;
        // A limit of 0 falls back to 20, so num 20 returns true and num 19 returns false.
        return num >= (notificationInterval == 0 ? 20 : notificationInterval);
    }

    /**
     * 检查是否应该显示通知引导对话框
     */
    public static boolean isNotiDialogDue() {

        // The dialog is never due while notifications are already enabled.
        if (CommonUtils.isNotificationEnabled(AppContext.getContext())) {
            return false;
        }
        int notiDialogInterval = AppConfigHolder.INSTANCE.getConfig().getCommon().notiDialogInterval;
        return (System.currentTimeMillis()
                - PrefsHelper.getLong(StringDecryptor.decrypt("")))
                >= TimeUnit.DAYS.toMillis(notiDialogInterval);
    }

    /**
     * 检查设置开关是否开启
     */
    public static boolean isSettingOn() {

        if (isKeyBlocked(StringDecryptor.decrypt(""))) {
            return false;
        }

        SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
        // The result of this second switch lookup is what gets returned; since isKeyBlocked
        // returns false, the method reduces to this switch.
        return SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
    }


    /**
     * 检查功能是否被屏蔽，当前总是返回 false
     */
    private static boolean isKeyBlocked(String value) {
        FeatureSwitch.getInstance().check();
        return false;
    }

    /**
     * 检查功能开关是否开启
     */
    public static boolean isFeatureOn() {

        if (isKeyBlocked(StringDecryptor.decrypt(""))) {
            return false;
        }

        SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
        return SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
    }

    public static boolean isSwitchEnabled() {

        if (isKeyBlocked(StringDecryptor.decrypt(""))) {
            return false;
        }

        if (!SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""))) {
            return false;
        }
        return true;
    }

    public static boolean isAvailable() {
        // Given isKeyBlocked, this returns true after the FeatureSwitch check has run.
        return !isKeyBlocked(StringDecryptor.decrypt(""));
    }

    public static boolean isNotKeyBlocked() {
        return !isKeyBlocked(StringDecryptor.decrypt(""));
    }

    public static boolean isSwitchOn() {

        if (isKeyBlocked(StringDecryptor.decrypt(""))) {
            return false;
        }
        SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
        return SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
    }

    // 远程配置：图片压缩
    public static boolean isPicCompressDue() {
        // Without the first permission group, compression is never due.
        if (!PermissionHelper.hasPermissions(AppContext.getContext(), PermissionHelper.firstPermissionGroup)) {
            return false;
        }

        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        // A null config falls back to 24 hours.
        int unusedHour = config != null ? config.getPicCompress().unusedHour : 24;
        long curTimes = System.currentTimeMillis();
        long lastTimes = PrefsHelper.getLong(StringDecryptor.decrypt(""));
        long unusedMillis = TimeUnit.HOURS.toMillis(unusedHour);
        // The comparison is strict: with unusedHour 24, an elapsed time of exactly 24 hours gives
        // false and 25 hours gives true.
        if ((System.currentTimeMillis() - PrefsHelper.getLong(StringDecryptor.decrypt(""))) > TimeUnit.HOURS.toMillis(unusedHour)) {
            return true;
        }
        return false;
    }

    /**
     * 是否可以使用特定功能
     */
    public static boolean isFeatureAllowed() {
        if (isKeyBlocked(StringDecryptor.decrypt(""))) {
            return false;
        }

        return SettingManager.getInstance().isSwitchOpen(StringDecryptor.decrypt(""));
    }

    // 屏幕已解锁
    public static boolean isUnlocked() {
        // Unlocked here means that the keyguard is not currently locked.
        return !DeviceStateUtils.isKeyguardLocked(AppContext.getContext());
    }
}
