/*
 * Initializes third-party ad SDKs from a list of vendor entries, sending each entry by its vendor
 * name to the matching SDK setup. A single lazily created instance holds per-vendor flags, so
 * repeat calls to initVendors skip most SDKs already started. The initBaidu path also keeps the
 * candidate app IDs and the one picked at random, read back through getAppIds and
 * getSelectedAppId. TTAdSdk setup is posted to the main looper and clears its in-progress flag
 * from the init callback, and MBridge and WNAdSdk setup run only when a class looked up by name at
 * class load is present.
 */
package dl.sdkinit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.common.bean.VendorBean;
import com.privitro.sdk.PangleInitializer;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdSdk;

import app.diagnostics.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdSdkInitializer {
    private static final String logTag = null;
    /**
     * Bound to the main looper, so the work initTouTiao posts runs on the UI thread whatever
     * thread called initVendors.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean baiduInitialized;
    private boolean gdtInitialized;
    private boolean ksInitialized = false;
    /**
     * True from the moment initTouTiao is requested until its callback reports success or failure;
     * if TTAdSdk.init throws inside the runnable, the catch leaves it set and no later call posts
     * another init.
     */
    private boolean ttInitializing;
    /**
     * Every non-empty ID from each initBaidu call is appended and the list is never cleared, so
     * repeated calls add the same IDs again.
     */
    private List<String> appIds = new ArrayList<>();

    public boolean isBaiduInitialized() {
        return this.baiduInitialized;
    }

    public boolean isKuaishouInitialized() {
        return this.ksInitialized;
    }

    /**
     * Reads TTAdSdk's own success state rather than ttInitializing, so it stays false while an
     * init is pending or after one fails.
     */
    public boolean isTouTiaoInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    /**
     * ksInitialized is set only after KsAdSDK.init returns without throwing; on an exception the
     * flag stays false, so the next initVendors call for this vendor tries again.
     */
    private void initKuaishou(VendorBean.VendorListBean bean) {
        try {
            KsAdSDK.init(AppProxy.getContext(), new SdkConfig.Builder().appId(bean.getAppId()).appName(bean.getAppName()).showNotification(true).debug(false).build());
            this.ksInitialized = true;
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }

    /**
     * Collects up to three non-empty app IDs, appends them to appIds, picks one uniformly at
     * random as selectedAppId, then starts the SDK through BDAdConfig and turns on the device ID,
     * app list, location and storage permission flags. Example: with appId1 empty, apps is [appId,
     * appId2] and nextInt(2) picks index 0 or 1. A null bean or three empty IDs return with
     * nothing recorded.
     */
    private void initBaidu(VendorBean.VendorListBean bean) {
        if (bean == null) {
            return;
        }
        String appId = bean.getAppId();
        String appId1 = bean.getAppId1();
        String appId2 = bean.getAppId2();
        List apps = new ArrayList();
        if (!TextUtils.isEmpty(appId)) {
            apps.add(appId);
        }
        if (!TextUtils.isEmpty(appId1)) {
            apps.add(appId1);
        }
        if (!TextUtils.isEmpty(appId2)) {
            apps.add(appId2);
        }
        // Needed because Random.nextInt(0) throws IllegalArgumentException.
        if (apps.size() == 0) {
            return;
        }
        appIds.addAll(apps);
        Random r = new Random();
        String selectedAppId = (String) apps.get(r.nextInt(apps.size()));
        if (TextUtils.isEmpty(selectedAppId)) {
            return;
        }
        this.selectedAppId = selectedAppId;
        new BDAdConfig.Builder().setAppsid(selectedAppId)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build())
                .build(AppProxy.getContext()).init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
    }

    /**
     * Holder is only loaded on first access, and JVM class initialization guarantees INSTANCE is
     * constructed once even with concurrent callers.
     */
    public static final AdSdkInitializer getInstance() {
        return Holder.INSTANCE;
    }

    private boolean wnInitialized;

    private static class Holder {
        private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }

    /**
     * Compares each vendor name against the decoded constants in order, and only the first match
     * runs. A null list or null vendor name throws NullPointerException, and unmatched names are
     * ignored. The branches calling initBaidu, initWindAds and initPriviTro have no guard and run
     * again on every call.
     */
    public void initVendors(List<VendorBean.VendorListBean> beans) {
        for (VendorBean.VendorListBean bean : beans) {
            System.currentTimeMillis();
            String vendorName = bean.getVendorName();
            if (vendorName.equals(StringDecryptor.decrypt(""))) {
                // Both checks are needed: isTouTiaoInitialized covers a finished init,
                // ttInitializing covers one already posted but not yet called back.
                if(!isTouTiaoInitialized() && !ttInitializing) {
                    ttInitializing=true;
                    initTouTiao(bean);
                }
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                if(!ksInitialized) {
                    initKuaishou(bean);
                }
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                if(!gdtInitialized) {
                    String appId = bean.getAppId();
                    if(!TextUtils.isEmpty(appId)) {
                        GDTADManager.getInstance().initWith(AppProxy.getContext(), appId);
                    }
                    // Set even when appId is empty, so a later entry carrying an ID does not
                    // initialise GDTADManager.
                    gdtInitialized=true;
                }
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                initBaidu(bean);
                // Set unconditionally, including when initBaidu returned early for a null bean or
                // missing IDs.
                baiduInitialized=true;
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                initWindAds(bean);
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                bean.getAppId();
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                initPriviTro(bean);
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                if(mbridgeAvailable) {
                    if (!mbridgeInitialized) {
                        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                        Map<String, String> map = sdk.getMBConfigurationMap(bean.getAppId(), bean.getToken());
                        sdk.init(map, AppProxy.getContext(), new SDKInitStatusListener() {
                            @Override
                            public void onInitSuccess() {
                            }

                            @Override
                            public void onInitFail(String error) {
                            }
                        });
                        // Set right after sdk.init is called rather than from onInitSuccess, and
                        // both listener callbacks are empty, so a failed init is not retried.
                        mbridgeInitialized = true;
                    }
                }
            } else if (vendorName.equals(StringDecryptor.decrypt(""))) {
                if(wannuosiliAvailable) {
                    if (!wnInitialized) {
                        WNAdSdk.initialize(new WNAdConfig.Builder()
                                .setAppId(bean.getAppId()).setDebug(false)
                                .setContext(AppProxy.getContext()).build());
                        wnInitialized = true;
                    }
                }
            }
        }
    }

    private void initPriviTro(VendorBean.VendorListBean bean) {
        PangleInitializer.init(AppProxy.getContext(),bean.getAppId(),bean.getAppName());
    }

    private void initWindAds(VendorBean.VendorListBean bean) {
        WindAds.sharedAds().startWithOptions(AppProxy.getContext(), new WindAdOptions(bean.getAppId(), bean.getToken(), false));
    }

    private AdSdkInitializer() {
    }

    /**
     * The runnable captures bean and calls TTAdSdk.init later on the main thread. The three-value
     * network type array is passed only when AdUtils.isDirectDownloadAllowed returns true,
     * otherwise an empty array.
     */
    private void initTouTiao(VendorBean.VendorListBean bean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TTAdSdk.init(AppProxy.getContext(),
                            new TTAdConfig.Builder()
                                    .appId(bean.getAppId())
                                    .useTextureView(false)
                                    .appName(bean.getAppName())
                                    .titleBarTheme(1)
                                    .allowShowNotify(true)
                                    .allowShowPageWhenScreenLock(true)
                                    .debug(false)
                                    .directDownloadNetworkType(AdUtils.isDirectDownloadAllowed() ?
                                            new int[]{4, 5, 3} : new int[0])
                                    .supportMultiProcess(false)
                                    .build(),
                            new TTAdSdk.InitCallback() {
                                @Override
                                public void success() {
                                    ttInitializing = false;
                                }

                                @Override
                                public void fail(int code, String msg) {
                                    ttInitializing = false;
                                }
                            });
                } catch (Exception e) {
                    AppLog.error(logTag, StringDecryptor.decrypt(""), e);
                }
            }
        });
    }

    /**
     * Computed once when this class is initialized, before any instance exists, so the result is
     * fixed for the life of the process.
     */
    public static final boolean mbridgeAvailable = isClassAvailable(StringDecryptor.decrypt(""));

    private boolean mbridgeInitialized;

    /**
     * Class.forName also initializes the named class, running its static initializers; only
     * ClassNotFoundException is caught, so errors such as NoClassDefFoundError or
     * ExceptionInInitializerError propagate to the caller.
     */
    private static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }

    public static final boolean wannuosiliAvailable = isClassAvailable(StringDecryptor.decrypt(""));

    private String selectedAppId;

    /**
     * Returns the live list, so callers see later additions and any change they make alters this
     * instance's state.
     */
    public List<String> getAppIds() {
        return this.appIds;
    }

    /**
     * Null until initBaidu picks an ID; each later initBaidu call may replace it.
     */
    public String getSelectedAppId() {
        return selectedAppId;
    }
}
