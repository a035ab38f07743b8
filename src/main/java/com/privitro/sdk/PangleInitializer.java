/*
 * Initialises the Pangle mediation SDK once per process: it builds a TTAdConfig from the app id
 * and name, passes it to TTMediationAdSdk.initialize, and registers a config callback whose body
 * is empty.
 */
package com.privitro.sdk;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.utils.AdUtils;

/**
 * Pangle SDK初始化委托类
 */
public class PangleInitializer {

    /**
     * Once true, later init calls return immediately.
     */
    private static boolean sInitialized;

    /**
     * 初始化Pangle广告SDK
     *
     * @param context  上下文
     * @param appId    穿山甲AppId
     * @param appName   应用名称
     */
    public static void init(Context context, String appId, String appName) {
        initPangle(context, appId, appName);
    }

    private static void initPangle(Context context, String appId, String appName) {
        if (sInitialized) {
            return;
        }
        TTAdConfig config = buildConfig(appId, appName);
        TTMediationAdSdk.initialize(context, config);
        // The flag is set only after initialize returns, so an exception from initialize leaves it
        // false and a later call tries again.
        sInitialized = true;
        TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                // 穿山甲配置加载完成回调
            }
        });
    }

    private static TTAdConfig buildConfig(String appId, String appName) {
        // 允许直接下载的网络类型
        int[] directDownloadTypes = {4, 3, 5, 2, 1};
        // The network-type list is passed only when AdUtils reports direct download as enabled;
        // otherwise Pangle receives an empty array.
        int[] empty = new int[0];
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .openAdnTest(false)
                .isPanglePaid(false)
                .openDebugLog(false)
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(
                        AdUtils.isDirectDownloadEnabled() ? directDownloadTypes : empty)
                .needPangleClearTaskReset()
                .build();
    }
}
