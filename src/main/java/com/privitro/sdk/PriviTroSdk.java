/*
 * Serves as the static entry point of the ad SDK. initSdk runs once: it sets the app context and a
 * logcat logger gated by the debug flag, initialises the shared SdkIniter, and hands that
 * SdkIniter to AdRequestQueue so queued requests can start. The load methods forward to the
 * per-format helper loaders. Lookups for ids, gaps and switches forward to AdUtils,
 * ParametersConfig and AbTestUtils, and getGap and getId call startAds on the shared helper first.
 * Residual-file cleanup is posted to a background HandlerThread that is created on first use.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.AdCacheCleaner;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AbTestUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Set;

import dl.context.AppContext;
import dl.frequency.AdShowLimiter;
import app.diagnostics.AppLog;
import app.diagnostics.LogcatLogger;
import app.diagnostics.SmallFileReader;
import app.prefs.PrefsManager;
import com.google.gson.reflect.TypeToken;

@Keep
public class PriviTroSdk {

    static String SDK_TAG = StringDecryptor.decrypt("");
    /**
     * Set only inside the synchronized initSdk, where it turns every call after the first into a
     * no-op.
     */
    private static volatile boolean inited;
    /**
     * Created on the first retrievalApksInInnerFile call and reused afterwards; its thread is
     * never quit here.
     */
    private static Handler retrievalHandler = null;

    /**
     * The only message code handled by retrievalHandler.
     */
    private static final int DO_RETRIEVAL = 1;

    // =========================================================================
    // region === Helper ===
    // =========================================================================

    /** SDK 初始化辅助类 */
    private static SdkIniter helper = new SdkIniter();

    /** Reward 广告辅助类 */
    private static RewardAdLoader rewardHelper = new RewardAdLoader();

    /** Splash 广告辅助类 */
    private static SplashAdLoader splashHelper = new SplashAdLoader();

    /** Interstitial 广告辅助类 */
    private static InterstitialAdFactory interstitialHelper = new InterstitialAdFactory();

    /** Native 广告辅助类 */
    private static NativeAdFactory subNativeHelper = new NativeAdFactory();

    // =========================================================================
    // region === 静态变量 ===
    // =========================================================================

    @NonNull
    private static IDoAdReporter iReport = new DefaultDoAdReporter();

    /**
     * Set from isDebug in initSdk; it gates the info logs in initSdk and splashEnable.
     */
    static boolean SDK_DEBUG;

    /**
     * 获取自定义广告是否启用
     */
    @Keep
    public static boolean cEnable() {
        return AdUtils.isCustomEnabled();
    }

    // =========================================================================
    // region === 广告开关 ===
    // =========================================================================

    /**
     * 获取广告是否启用
     */
    @Keep
    public static boolean enable() {
        return AdUtils.isEnabled();
    }

    // =========================================================================
    // region === Feed/信息流配置 ===
    // =========================================================================

    /**
     * 获取广告ID
     */
    @Keep
    public static String getAdId(String name, int area, Set<String> excludeIds) {
        return AdUtils.pickAdId(name, area, excludeIds);
    }

    /**
     * 获取信息流广告间隔
     *
     * @param position 广告位置标识
     * @return 间隔数量（最小为5）
     */
    @Keep
    public static int getGap(String position) {
        // The interval comes from the position's parameter bean, or 0 if there is none, and is
        // then raised to at least 5. For example, 3 becomes 5, 8 stays 8, and a missing bean gives
        // 5.
        helper.startAds();
        int gap = 0;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(position);
        if (parameterBean != null) {
            gap = parameterBean.getFkFeedAdInterval();
        }
        return Math.max(5, gap);
    }

    // =========================================================================
    // region === 广告获取 ===
    // =========================================================================

    /**
     * 获取广告ID
     *
     * @param position 广告位置标识
     * @return 广告ID，无可用ID时返回null
     */
    @Keep
    public static String getId(String position) {
        // Returns null when AdUtils finds no item bean for the position.
        helper.startAds();
        ItemBean itemBean = AdUtils.getItemBean(position);
        String result = null;
        if (null != itemBean) {
            result = itemBean.getId();
        }
        return result;
    }

    /**
     * 获取新的回收Apk集合
     */
    public synchronized static Set<AdCacheCleaner.CleanFile> getNewRetrievalApksSet() {
        // Reads JSON from the primary preferences with an empty-string default. Gson returns null
        // for empty input, and parse errors are swallowed and also give null. Because the method
        // is static synchronized, it shares the class lock with initSdk and the other synchronized
        // methods.
        try {
            String s = PrefsManager.getPrimary().getString(StringDecryptor.decrypt(""), "");
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(s, new TypeToken<Set<AdCacheCleaner.CleanFile>>() {}.getType());
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取旧的回收Apk集合
     */
    public synchronized static Set<AdCacheCleaner.CleanFile> getOldRetrievalApksSet() {
        // Parses the same way as getNewRetrievalApksSet; a missing entry or bad JSON likewise
        // yields null.
        try {
            String s = PrefsManager.getPrimary().getString(StringDecryptor.decrypt(""), "");
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(s, new TypeToken<Set<AdCacheCleaner.CleanFile>>() {}.getType());
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Never null: the field starts as DefaultDoAdReporter, and setReport rejects null.
     */
    public static IDoAdReporter getReport() {
        return iReport;
    }

    /**
     * 获取广告ID（URL解码后）
     *
     * @param name 广告类型标识
     * @param area 广告位置
     * @param excludeIds 排除的ID集合
     * @return 解码后的广告ID，失败时返回null
     */
    @Keep
    public static String getUrlAdId(String name, int area, Set<String> excludeIds) {
        String result = null;
        // A null id from pickAdId or an unsupported charset name yields null. Malformed percent
        // escapes make URLDecoder throw IllegalArgumentException, which is not caught here.
        String adId = AdUtils.pickAdId(name, area, excludeIds);
        try {
            if (null != adId) {
                result = URLDecoder.decode(adId, StringDecryptor.decrypt(""));
            }
        } catch (UnsupportedEncodingException e) {
            // NOP
        }
        return result;
    }

    /**
     * 初始化广告SDK
     *
     * @param app        Application实例
     * @param adsAppId   广告AppId
     * @param isDebug    是否开启调试模式
     */
    @Keep
    public static synchronized void initSdk(Application app, String adsAppId, boolean isDebug) {
        // Delegates with all three SdkIniter flags set to true.
        initSdk(app, adsAppId, isDebug, true, true, true);
    }

    /**
     * 初始化广告SDK（完整参数）
     *
     * @param app        Application实例
     * @param adsAppId   广告AppId
     * @param isDebug    是否开启调试模式
     * @param firstFlag  传给 SdkIniter 的初始化开关
     * @param secondFlag 传给 SdkIniter 的初始化开关
     * @param thirdFlag  传给 SdkIniter 的初始化开关
     */
    @Keep
    public static synchronized void initSdk(Application app, String adsAppId, boolean isDebug, boolean firstFlag,
            boolean secondFlag, boolean thirdFlag) {
        // A repeat call returns at once, even if it passes a different app id or debug flag.
        if (inited) {
            return;
        }
        try {
            // The application held by AppProxy is preferred. If getApp throws, the passed
            // application becomes the context and AppProxy is initialised with it.
            AppContext.setContext(AppProxy.getApp());
        } catch (Exception e) {
            AppContext.setContext(app);
            AppProxy.init(app);
        }
        SDK_DEBUG = isDebug;
        final boolean debug = isDebug;
        // The logger captures the debug flag: it adds caller info and is enabled only in debug
        // mode.
        AppLog.setDelegate(new LogcatLogger() {
            @Override
            public boolean includeCallerInfo() { return debug; }
            @Override
            public boolean isDisabled() { return !debug; }
        });
        // The helper is initialised before it is published to AdRequestQueue, and inited is set
        // last. A failure during setup therefore leaves initSdk able to run again.
        helper.init(adsAppId, firstFlag, secondFlag, thirdFlag);
        AdRequestQueue.sdkInitializer = helper;
        inited = true;
        if (SDK_DEBUG) {
            AppLog.info(SDK_TAG, StringDecryptor.decrypt("") + inited + "  " + AppContext.getContext() + "  " + SmallFileReader.readSmallFile() + "  " + app);
        }
    }

    /**
     * 外部广告是否在任意时刻启用
     */
    @Keep
    public static boolean isExternalAdsEnabledAnytime(int index) {
        return AbTestUtils.isEnabled(index);
    }

    /**
     * 快手SDK是否已初始化
     */
    @Keep
    public static boolean isKsInited() {
        // Performs the same check as isKsSdkInited.
        return dl.sdkinit.AdSdkInitializer.getInstance().isKuaishouInitialized();
    }

    /**
     * 快手SDK是否已初始化
     */
    @Keep
    public static boolean isKsSdkInited() {
        return dl.sdkinit.AdSdkInitializer.getInstance().isKuaishouInitialized();
    }

    /**
     * 字节跳动SDK是否已初始化
     */
    @Keep
    public static boolean isTtInited() {
        return dl.sdkinit.AdSdkInitializer.getInstance().isTouTiaoInitialized();
    }

    // =========================================================================
    // region === 横幅广告（转发至 NativeAdFactory） ===
    // =========================================================================

    /**
     * 加载横幅广告
     *
     * @param context  上下文
     * @param adTag    广告标签
     * @param position 广告位置
     * @param listener 监听器
     */
    @Keep
    @MainThread
    public static void loadBanner(Context context, String adTag, String position, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        // The width comes from DimenUtils with an argument of 20, the height is fixed at 180, the
        // display width matches the ad width, and the display height is 0.
        int adWidth = DimenUtils.getAdWidthDp(20);
        int adHeight = 180;
        int showWidth = adWidth;
        int showHeight = 0;
        subNativeHelper.loadNativeAd(adTag, adWidth, adHeight, showWidth, showHeight, position, listener);
    }

    // =========================================================================
    // region === 插屏广告（转发至 InterstitialAdFactory） ===
    // =========================================================================

    /**
     * 加载插屏广告
     *
     * @param activity Activity
     * @param adTag    广告标签
     * @param position 广告位置
     * @param listener 监听器
     */
    @Keep
    @MainThread
    public static void loadInterstitial(@NonNull Activity activity, @NonNull String adTag, @NonNull String position, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> listener) {
        interstitialHelper.loadInterstitialAd(activity, adTag, position, listener);
    }

    /**
     * 加载原生广告（指定宽度）
     *
     * @param context  上下文
     * @param adTag    广告标签
     * @param width    广告宽度
     * @param position 广告位置
     * @param listener 监听器
     */
    @Keep
    @MainThread
    public static void loadNative(Context context, String adTag, int width, String position, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        // Passes 0 for both height and display height and uses the width as the display width.
        // Note that the full overload takes position before the sizes, but loadNativeAd receives
        // it after them.
        subNativeHelper.loadNativeAd(adTag, width, 0, width, 0, position, listener);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity Activity
     * @param adTag    广告标签
     * @param position 广告位置
     * @param listener 监听器
     */
    @Keep
    @MainThread
    public static void loadReward(Activity activity, String adTag, String position, @Nullable DoAdCreateListenerAdapter<IDoRewardAd> listener) {
        rewardHelper.loadRewardAd(activity, adTag, position, listener);
    }

    // =========================================================================
    // region === 开屏广告（转发至 SplashAdLoader） ===
    // =========================================================================

    /**
     * 加载开屏广告
     *
     * @param activity    Activity
     * @param container   广告容器视图
     * @param skipView    跳过按钮视图
     * @param listener    监听器
     */
    @Keep
    @MainThread
    public static void loadSplash(Activity activity, ViewGroup container, TextView skipView, DoAdCreateListenerAdapter<IDoSplashAd> listener) {
        splashHelper.loadSplash(activity, container, skipView, listener);
    }

    /**
     * 加载原生广告（完整参数）
     *
     * @param context   上下文
     * @param adTag     广告标签
     * @param width      广告宽度
     * @param height     广告高度
     * @param showWidth  展示宽度
     * @param showHeight 展示高度
     * @param position   广告位置
     * @param listener   监听器
     */
    @Keep
    @MainThread
    public static void loadNative(Context context, String adTag, String position, int width, int height, int showWidth, int showHeight, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        subNativeHelper.loadNativeAd(adTag, width, height, showWidth, showHeight, position, listener);
    }

    /**
     * 记录广告展示
     *
     * @param index 广告索引
     */
    @Keep
    public static void recordAdsShow(int index) {
        AbTestUtils.recordShow(index);
    }

    /**
     * Synchronisation ensures at most one HandlerThread is created. Each call posts a message
     * carrying timedAd, so cleanup runs on that background thread in posting order rather than on
     * the caller's thread.
     */
    public synchronized static void retrievalApksInInnerFile(final TimedAd timedAd) {
        if (retrievalHandler == null) {
            HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
            handlerThread.start();
            retrievalHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Any other message code is ignored; msg.obj is cast back to the TimedAd that
                    // was posted.
                    if (msg.what == DO_RETRIEVAL) {
                        TimedAd retrievalApksInInnerFile = (TimedAd) msg.obj;
                        AdCacheCleaner.cleanResidualFiles(AppProxy.getApp(), retrievalApksInInnerFile);
                    }
                }
            };
        }
        if (retrievalHandler != null) {
            // Message.obtain takes a message from the pool and targets it at retrievalHandler, so
            // sendToTarget queues it there.
            Message msg = Message.obtain(retrievalHandler, DO_RETRIEVAL);
            msg.obj = timedAd;
            msg.sendToTarget();
        }
    }

    /**
     * 选择广告配置项
     *
     * @param adsItemBeans 广告配置项列表
     * @return 选中的广告配置项
     */
    @Keep
    public static ItemBean selectItemBean(@NonNull List<ItemBean> adsItemBeans) {
        return AdUtils.selectItemBean(adsItemBeans);
    }

    /**
     * 设置广告API是否启用
     *
     * @param isEnabled 是否启用
     */
    @Keep
    public static void setApiEnabled(Boolean isEnabled) {
        AdUtils.setEnabled(isEnabled);
    }

    /**
     * 设置自定义广告上报器
     *
     * @param reporter 广告上报器实例
     */
    @Keep
    public static void setReport(IDoAdReporter reporter) {
        if (null == reporter) {
            // Rejecting null here keeps getReport's non-null guarantee.
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        iReport = reporter;
    }

    /**
     * 检查开屏广告入口是否启用
     *
     * @return 是否启用
     */
    @Keep
    @MainThread
    public static boolean splashEnable() {
        // The frequency limiter is consulted first, and a refusal returns false without asking
        // AdUtils. Only when the limiter allows a show does the AdUtils splash switch decide the
        // result, and that result is logged in debug mode.
        boolean canShow = AdShowLimiter.canShow(ParametersConfig.splashConfigs, StringDecryptor.decrypt(""));
        if (!canShow) {
            if (SDK_DEBUG) {
                AppLog.info(SDK_TAG,
                    StringDecryptor.decrypt(""));
            }
            return false;
        }
        boolean enable = AdUtils.isSplashEnabled();
        if (SDK_DEBUG) {
            AppLog.info(SDK_TAG,
                StringDecryptor.decrypt("") + enable);
        }
        return enable;
    }
}
