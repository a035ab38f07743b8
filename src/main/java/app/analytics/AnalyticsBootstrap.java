/*
 * Initializes analytics at startup. start matches the package name against a fixed chain of
 * suffixes to pick a channel key, falling back to the configured finderId, and builds an AppLog
 * InitConfig with it. It then starts the report scheduler with appPid, initializes finder and
 * tracking through AppAnalytics with the same key choice, and finally calls reportDeviceInfo to
 * set AppLog custom headers. Each stage has its own try block, so a failure is logged or passed to
 * AppAnalytics.onThrowable and the later stages still run.
 */
package app.analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.reporting.ReportScheduler;
import app.diagnostics.DeviceInfo;
import com.app.common.util.ChannelUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.reyun.tracking.sdk.Tracking;

import dl.config.AppConfigHolder;
import dl.context.AppContext;

import java.util.HashMap;

/**
 * 应用启动时的统计埋点初始化
 * <p>
 * 负责：
 * <ul>
 *   <li>字节跳动 AppLog 初始化</li>
 *   <li>热云统计 SDK 初始化</li>
 *   <li>上报调度器启动</li>
 *   <li>设备信息上报</li>
 * </ul>
 */
public class AnalyticsBootstrap {

    // 按包名后缀选择的 Key
    private static final String channelKey7 = StringDecryptor.decrypt("");
    /**
     * Every key is resolved once, when the class is initialized; which one is used depends only on
     * the order of the suffix checks in start, not on declaration order.
     */
    private static final String channelKey3 = StringDecryptor.decrypt("");
    private static final String channelKey4 = StringDecryptor.decrypt("");
    private static final String channelKey2 = StringDecryptor.decrypt("");
    private static final String channelKey1 = StringDecryptor.decrypt("");
    private static final String channelKey5 = StringDecryptor.decrypt("");
    private static final String channelKey6 = StringDecryptor.decrypt("");

    /**
     * 启动统计初始化
     *
     * @param app     应用实例
     * @param appLog  AppLog 配置参数
     * @param appPid  上报调度参数
     * @param appKey  热云 AppKey
     */
    public static void start(Application app, String appLog, int appPid, String appKey) {
        // The first matching suffix wins, so a package name ending in two listed suffixes takes
        // the earlier branch.
        String pkgName = app.getPackageName();
        InitConfig config;

        // 根据包名后缀选择对应渠道配置
        if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey1, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey2, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey3, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey4, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey5, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey6, appLog);
        } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
            config = new InitConfig(channelKey7, appLog);
        } else {
            // Used when no suffix matches; the key then comes from the shared config holder
            // instead of the constants above.
            config = new InitConfig(AppConfigHolder.INSTANCE.getConfig().getKeysConfig().finderId, appLog);
        }

        config.setUriConfig(0);

        try {
            // If the version lookup throws, only a warning is logged and start continues with the
            // scheduler and tracking steps.
            config.setVersion(DeviceInfo.getVersionName());
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), "", e);
        }

        try {
            // Throwable is caught, so even an Error from the scheduler is passed to onThrowable
            // instead of aborting startup.
            ReportScheduler.getInstance().startReporting(appPid);
        } catch (Throwable t) {
            AppAnalytics.getInstance().onThrowable(t);
        }

        try {
            Tracking.setDebugMode(false);
            String finderId;
            // This chain repeats the one above in the same order; both must change together, or
            // AppLog and tracking would be given different ids for the same package.
            if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey1;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey2;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey3;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey4;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey5;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey6;
            } else if (pkgName.endsWith(StringDecryptor.decrypt(""))) {
                finderId = channelKey7;
            } else {
                finderId = AppConfigHolder.INSTANCE.getConfig().getKeysConfig().finderId;
            }
            AppAnalytics.getInstance().initFinderAndTracking(appKey, finderId);
        } catch (Throwable t) {
            AppAnalytics.getInstance().onThrowable(t);
        }

        // Called outside any try block here, because reportDeviceInfo catches Exception itself.
        reportDeviceInfo();
    }

    /**
     * 上报设备信息到字节跳动
     */
    public static void reportDeviceInfo() {
        try {
            // Header values are collected into one map and applied in a single setHeaderInfo call,
            // so an Exception from any getter before that call means no headers are set at all.
            HashMap<String, Object> customHeaderMaps = new HashMap<>();
            customHeaderMaps.put(StringDecryptor.decrypt(""), AppAnalytics.getInstance().getUUid());
            customHeaderMaps.put(StringDecryptor.decrypt(""), DeviceInfo.getVersionCode());
            customHeaderMaps.put(StringDecryptor.decrypt(""), ReportScheduler.getInstance().getUseState());
            customHeaderMaps.put(StringDecryptor.decrypt(""), AppContext.getContext().getPackageName());
            customHeaderMaps.put(StringDecryptor.decrypt(""), DeviceInfo.getAndroidId());

            String channel = ChannelUtils.getChannel();
            // TextUtils.isEmpty treats both null and "" as empty, so a missing channel, app id or
            // signature is left out of the headers.
            if (!TextUtils.isEmpty(channel)) {
                customHeaderMaps.put(StringDecryptor.decrypt(""), channel);
            }

            String appId = ChannelUtils.getAppId();
            if (!TextUtils.isEmpty(appId)) {
                customHeaderMaps.put(StringDecryptor.decrypt(""), appId);
            }

            String sign = DeviceInfo.getSignatureHash();
            if (!TextUtils.isEmpty(sign)) {
                customHeaderMaps.put(StringDecryptor.decrypt(""), sign);
            }
            AppLog.setHeaderInfo(customHeaderMaps);
        } catch (Exception e) {
            // Only Exception is caught here; an Error propagates to the caller.
            Log.w(StringDecryptor.decrypt(""), "", e);
        }
    }
}
