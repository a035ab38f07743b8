/*
 * Starts the analytics SDK and the vendor push SDKs, but does nothing outside the app's main
 * process. Any exception from a single start is ignored, so a failing SDK never crashes startup
 * and, in initVendorPush, never stops the later ones.
 */
package com.talrabex.umeng;

import android.app.Application;

import com.app.common.util.ProcessUtils;
import com.huawei.push.CusHmsMsgService;
import com.oppo.push.OppoPushHelper;
import com.vivo.push.VivoPushHelper;

import app.analytics.AnalyticsBootstrap;
import dl.context.AppContext;

public class PushInitializer {

    public static void initPushSdk(Application application, String appKey, int serviceSwitch, String channelName) {
        if (ProcessUtils.isMainProcess(application)) {
            try {
                AnalyticsBootstrap.start(application, appKey, serviceSwitch, channelName);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Checks the process through the global AppContext rather than a passed Application.
     */
    public static void initVendorPush() {
        if (ProcessUtils.isMainProcess(AppContext.getContext())) {
            try {
                CusHmsMsgService.initHmsPushSdk();
            } catch (Exception e) {

            }
            try {
                new VivoPushHelper().initVivoPush();
            } catch (Exception e) {

            }
            try {
                new OppoPushHelper().initOppoPush();
            } catch (Exception e) {

            }
        }
    }

}
