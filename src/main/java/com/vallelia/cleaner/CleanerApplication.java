package com.vallelia.cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.b.common.manager.ActivityManager;
import com.app.common.util.ActivityUtils;
import com.app.common.util.ChannelUtils;
import com.app.common.util.CleanPolicy;
import com.app.common.util.DeviceStateUtils;
import com.app.common.util.ProcessUtils;
import com.app.common.util.TimeUtils;
import com.baidu.mobads.sdk.api.AppActivity;
import com.su.bs.ui.activity.BaseActivity;
import com.cc.service.CoreService;
import com.d.dispatcher.Dispatcher;
import com.privitro.utils.AdUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.vallelia.cleaner.service.AppStartupManager;
import com.kj.KJ;
import com.kj.KJConfigs;
import com.kk.keepalive.KeepAlive;
import com.kk.keepalive.process.KJDaeService;
import com.kk.keepalive.process.KJPerService;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.app.ProxyApplication;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.antivirus.VirusResultActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;
import com.page.BootTasks;
import com.pl.photolib.PhotoScanner;
import com.re.co.b.RemoteConfig;
import com.talrabex.umeng.PushInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import dl.startup.StartupInitializer;
import dl.notify.NotifyCounter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.preload.AdPreloader;
import dl.notify.ProgressNotifier;
import dl.notify.UpdateNotifier;
import app.policy.ScanPolicy;
import dl.cache.scan.CacheScanner;
import dl.callback2.ScanCallback;
import app.cache.model.CacheItem;
import dl.event.ActionEvent;
import dl.context.AppContext;
import dl.event.EventTracker;
import app.update.UpdateManager;
import dl.config.AppConfigHolder;
import dl.report.ReportingHelper;
import dl.keepalive.KeepAliveStarter;
import com.app.common.util.StatusBarUtils;
import dl.model.PhotoItem;
import app.callback.BatchCallback;
import app.activity.stack.ActivityStack;
import app.launch.ActivityNavigator;
import app.launch.DeviceIdFetcher;
import dl.scanevent.ScanEventHandler;
import dl.circle.anim.UpgradeDialogLauncher;
import dl.upgrade.dialog.UpgradeDialog;
import dl.status.StatusInfo;
import dl.receiver.ActionReceiver;
import dl.receiver.ConnectionMonitor;
import app.analytics.AnalyticsBootstrap;
import app.diagnostics.AppLog;
import app.diagnostics.LogcatLogger;
import dl.update.UpdateScheduler;
import app.notification.ToggleNotification;
import app.cooldown.CooldownManager;
import app.launcher.FeedbackLauncher;
import dl.reminder.ReminderController;
import dl.queue.TaskQueueLite;
import app.cache.CacheLogger;
import dl.prefs.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanerApplication extends ProxyApplication {

    /** NativeDoneActivity 创建后超过此时长（毫秒）再次启动时将被 finish */
    private static final long activityTimeoutMillis = TimeUnit.SECONDS.toMillis(30);

    /** 标记应用是否退到后台（所有 Activity 停止时为 true，之后有 Activity 启动时为 false） */
    private boolean coldStart;

    /** 记录每个 Activity 的创建时间，用于关闭存活过久的 NativeDoneActivity */
    private Map<String, Long> activityCreateTimes = new HashMap<>();

    private int startedActivityCount;

    private static android.content.Context appContext;

    private StatusInfo initialBatteryInfo;

    private StatusInfo lastBatteryInfo;

    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        appContext = base;

        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(base);
        LazyInputStream lazyInputStream = new LazyInputStream(base) {
            @Override
            public InputStream get(android.content.Context context) {
                try {
                    return context.getAssets().open(StringDecryptor.decrypt(""));
                } catch (IOException e) {
                    return null;
                }
            }
        };
        config.overlayWith(lazyInputStream);
        KJConfigs pushConfig = new KJConfigs(new KJConfigs.KJConfig(base.getPackageName() + StringDecryptor.decrypt(""), KJPerService.class.getCanonicalName()), new KJConfigs.KJConfig(StringDecryptor.decrypt(""), KJDaeService.class.getCanonicalName()));
        KJ.init(base, pushConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        boolean isMainProcess = ProcessUtils.isMainProcess(this);
        if (isMainProcess) {
            ReportingHelper.init();
            StartupInitializer.init(this);
            MMKV.initialize(this);
            ActivityUtils.registerCallback();
            registerLifecycleCallbacks();
            if (CleanPolicy.needsConsent()) {
                PushInitializer.initPushSdk(this, ChannelUtils.resolveChannel(this), 17, StringDecryptor.decrypt(""));
            }
            AppStartupManager.getInstance().requestStatReport();
            initBetaUpgrade();
            if (CleanPolicy.needsConsent()) {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
                strategy.setUploadProcess(ProcessUtils.isMainProcess(this));
                strategy.setAppChannel(ChannelUtils.resolveChannel(this));
                Bugly.init(this, StringDecryptor.decrypt(""), false, strategy);
            }
            AppStartupManager.getInstance().requestStartupEvent();
            AppStartupManager.getInstance().requestConfigLoad();
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            initKeepAlive();
            EventTracker.track(StringDecryptor.decrypt(""));
            Dispatcher.getInstance().init(this);
            ScanEventHandler.getInstance().init(this);
            AppStartupManager.getInstance().requestDelayedTask();
            AppStartupManager.getInstance().requestInit();
            AppStartupManager.getInstance().requestBackgroundSync();
            ActionReceiver.postStartEvent();
            postStartupEvent();
            try {
                if (CleanPolicy.needsConsent()) {
                    DeviceIdFetcher.fetchOaid();
                }
            } catch (Exception e) {
            }
        }
        AppActivity.canLpShowWhenLocked(true);
        new ReminderController();

        if (StringDecryptor.decrypt("").equals(StringDecryptor.decrypt(""))) {
            AppLog.setDelegate(new LogcatLogger() {
                @Override
                public void write(int level, String tag, String msg) {
                    super.write(level, tag, msg);
                    if (!TextUtils.isEmpty(msg)) {
                        CacheLogger.getInstance().log(tag, msg);
                    }
                }

                @Override
                public boolean isDisabled() {
                    return false;
                }

                @Override
                public boolean includeCallerInfo() {
                    return false;
                }
            });
        }
    }

    private void postStartupEvent() {
        EventDispatcher.post(new EventMessage(1000));
    }

    private void startHomeActivity() {
        Intent intent = new Intent(AppProxy.getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppProxy.getContext().startActivity(intent);
    }

    // region EventDispatcher Handlers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkUpdate(EventMessage event) {
        switch (event.getCode()) {
            case 510: {
                if ((Integer) event.getPayload() == -1) {
                    EventTracker.track(StringDecryptor.decrypt(""));
                    ProgressNotifier.getInstance().cancelProgress();
                    if (ActivityManager.getInstance().getActivityCount() > 0) {
                        StatusBarUtils.collapse(this);
                    } else {
                        UpdateNotifier.getInstance().showNewVersion(this);
                    }
                } else if (ActivityManager.getInstance().getActivityCount() > 0) {
                    if ((Integer) event.getPayload() == 0) {
                        Toast.makeText(this, 2131689711, Toast.LENGTH_SHORT).show();
                    }
                    ProgressNotifier.getInstance().updateProgress(this, (Integer) event.getPayload());
                }
                break;
            }
            case 512: {
                ToggleNotification.getInstance().startCoreService(this);
                break;
            }
            case 19: {
                if (ActivityManager.getInstance().getTopActivity() != null
                        && (!ActivityManager.getInstance().has(SplashActivity.class) || ActivityManager.getInstance().getActivityCount() != 1)
                        && ActivityManager.getInstance().getActivityCount() != 0) {
                    UpgradeDialogLauncher.showUpgradeDialog(
                            ActivityManager.getInstance().getTopActivity(),
                            new UpgradeDialog.Callback2() {

                                @Override
                                public void onPositiveClick() {
                                    UpdateScheduler.getInstance().requestUpdate();
                                    EventTracker.track(StringDecryptor.decrypt(""));
                                }

                                @Override
                                public void onNegativeClick() {
                                    // no-op
                                }

                                @Override
                                public void onCancel2() {
                                    // no-op
                                }
                            });
                } else {
                    UpdateScheduler.getInstance().requestCheck();
                }
                break;
            }
            case 20: {
                if ((Integer) event.getPayload() == -1) {
                    EventTracker.track(StringDecryptor.decrypt(""));
                    ProgressNotifier.getInstance().cancelProgress();
                    if (ActivityManager.getInstance().getActivityCount() > 0) {
                        StatusBarUtils.collapse(this);
                    } else {
                        UpdateNotifier.getInstance().showNewVersion(this);
                    }
                } else if (ActivityManager.getInstance().getActivityCount() > 0) {
                    if ((Integer) event.getPayload() == 0) {
                        Toast.makeText(this, 2131690345, Toast.LENGTH_SHORT).show();
                    }
                    ProgressNotifier.getInstance().updateProgress(this, (Integer) event.getPayload());
                }
                break;
            }
            case 21: {
                UpdateNotifier.getInstance().showNewVersion(this);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChanged(EventMessage event) {
        switch (event.getCode()) {
            case 9: {
                StatusInfo statusInfo = (StatusInfo) event.getPayload();
                if (statusInfo == null) {
                    return;
                }
                if (statusInfo.mode == 5 && lastBatteryInfo != null && lastBatteryInfo.mode != 5) {
                    PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                }
                if (!DeviceStateUtils.isScreenOn(AppContext.getContext())) {
                    return;
                }
                if (statusInfo.status <= 30) {
                    if (statusInfo.mode == 2) {
                        return;
                    }
                    if (ScanPolicy.isFeatureOn()) {
                        EventMessage<Object> msg1 = new EventMessage<>();
                        msg1.setType(220007);
                        TaskQueueLite.getInstance().add(msg1);
                        EventMessage<Object> msg2 = new EventMessage<>();
                        msg2.setType(220022);
                        TaskQueueLite.getInstance().add(msg2);
                    }
                }
                if (lastBatteryInfo != null && lastBatteryInfo.mode == 2 && statusInfo.status >= 80 && statusInfo.mode == 2 && ScanPolicy.isFeatureAllowed()) {
                    EventMessage<Object> msg3 = new EventMessage<>();
                    msg3.setType(220006);
                    TaskQueueLite.getInstance().add(msg3);
                }
                lastBatteryInfo = statusInfo;
                break;
            }
            case 108: {
                EventDispatcher.post(new EventMessage(911));
                if (coldStart) {
                    NotifyCounter.sessionId = StringDecryptor.decrypt("");
                }
                EventTracker.track(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + NotifyCounter.sessionId);
                break;
            }
            case 906: {
                FeedbackLauncher.openFeedback(this);
                break;
            }
            case 911: {
                EventMessage<Object> msg4 = new EventMessage<>();
                msg4.setType(220040);
                TaskQueueLite.getInstance().add(msg4);
                break;
            }
            case 16: {
                if (initialBatteryInfo == null) {
                    return;
                }
                StatusInfo battery = (StatusInfo) event.getPayload();
                if (battery == null) {
                    return;
                }
                if (battery.mode == 2) {
                    return;
                }
                if (ScanPolicy.isSettingOn()) {
                    int statusDiff = battery.status - initialBatteryInfo.status;
                    long screenOffElapsed = System.currentTimeMillis() - PrefsHelper.getLong(StringDecryptor.decrypt(""));
                    long screenOffCount = PrefsHelper.getInt(StringDecryptor.decrypt(""));
                    Intent extras = new Intent();
                    extras.putExtra(StringDecryptor.decrypt(""), screenOffElapsed);
                    extras.putExtra(StringDecryptor.decrypt(""), screenOffCount);
                    extras.putExtra(StringDecryptor.decrypt(""), statusDiff);
                    EventMessage<Object> msg = new EventMessage<>();
                    msg.setPayload(extras);
                    msg.setType(220008);
                    TaskQueueLite.getInstance().add(msg);
                }
                break;
            }
            case 912: {
                AdPreloader.preloadAds(AppContext.getContext());
                break;
            }
            case 104: {
                reportPhotoCompress();
                reportUsageStats();
                break;
            }
            case 908: {
                if (!ScanPolicy.isAutoScanDue()) {
                    return;
                }
                CooldownManager.markChecked(0);
                CacheScanner.Builder scannerBuilder = CacheScanner.builder(this);
                scannerBuilder.setListener(new ScanCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFileReported(String path, long size) {
                    }

                    @Override
                    public void onResults(List<CacheItem> results) {
                        EventDispatcher.post(new EventMessage(907));
                    }
                });
                scannerBuilder.start();
                PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                break;
            }
            case 14: {
                ActivityStack.getInstance().finishAll();
                initialBatteryInfo = (StatusInfo) event.getPayload();
                PrefsHelper.putLong(StringDecryptor.decrypt(""), -1L);
                PrefsHelper.putLong(StringDecryptor.decrypt(""), (System.currentTimeMillis()));
                break;
            }
            case 909: {
                if (TimeUtils.getHour() >= 6 && TimeUtils.getHour() <= 24) {
                    EventMessage<Object> msg = new EventMessage<>();
                    msg.setType(220043);
                    TaskQueueLite.getInstance().add(msg);
                }
                break;
            }
            case 910: {
                Intent intent = new Intent(AppProxy.getContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppProxy.getContext().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == 903) {
            if (PrefsHelper.getBooleanOrDefault(StringDecryptor.decrypt(""), true)) {
                try {
                    Intent intent = new Intent(this, CoreService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    }, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                } catch (Exception e) {
                }
            }
        } else if (event.getCode() == 9876) {
            AnalyticsBootstrap.reportDeviceInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToActivity(ActionEvent action) {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }

        if (StringDecryptor.decrypt("").equals(action.getAction())) {
            startHomeActivity();
            Intent settingIntent = new Intent();
            settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settingIntent.setClass(this, SettingActivity.class);
            startActivity(settingIntent);
        } else if (StringDecryptor.decrypt("").equals(action.getAction())) {
            startHomeActivity();
            String fromType = StringDecryptor.decrypt("");
            Intent galleryIntent = new Intent();
            galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            galleryIntent.putExtra(StringDecryptor.decrypt(""), fromType);
            galleryIntent.setClass(AppContext.getContext(), GalleryActivity.class);
            galleryIntent.putExtra(StringDecryptor.decrypt(""), true);
            startActivity(galleryIntent);
        } else if (StringDecryptor.decrypt("").equals(action.getAction())) {
            NotifyCounter.fromNotification = true;
            Intent weatherIntent = (Intent) action.getData();
            WeatherActivity.startActivity(AppProxy.getContext(), weatherIntent);
        } else {
            startHomeActivity();

            if (AdUtils.isAdEnabled()) {
                Intent splashIntent = new Intent(this, CallBackSplashActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashIntent.putExtra(StringDecryptor.decrypt(""), action.getAction());
                NotificationUiInfo notifyInfo = (NotificationUiInfo) action.getData();
                splashIntent.putExtra(StringDecryptor.decrypt(""), notifyInfo);
                startActivity(splashIntent);
            } else {
                ActivityNavigator.navigateByAction(this, action);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(UpdateManager.FileDownloadedEvent event) {
        if (event.path.equals(StringDecryptor.decrypt(""))) {
            AppStartupManager.getInstance().requestFullInit();
        } else {
            if (event.path.startsWith(StringDecryptor.decrypt(""))) {
                AppStartupManager.getInstance().requestStartupEvent();
                PrefsHelper.putStringValue(StringDecryptor.decrypt(""), "");
            } else if (event.path.startsWith(StringDecryptor.decrypt(""))
                    || event.path.startsWith(StringDecryptor.decrypt(""))
                    || event.path.startsWith(StringDecryptor.decrypt(""))) {
                AppStartupManager.getInstance().requestConfigRefresh();
            }
        }
    }

    // endregion

    private void reportUsageStats() {
        if (ScanPolicy.isWxCleanDue()) {
            EventMessage<Object> msg1 = new EventMessage<>();
            msg1.setType(220030);
            TaskQueueLite.getInstance().add(msg1);
        }
        if (ScanPolicy.isJunkCleanDue()) {
            EventMessage<Object> msg2 = new EventMessage<>();
            msg2.setType(220029);
            TaskQueueLite.getInstance().add(msg2);
        }
    }

    private void reportPhotoCompress() {
        if (!ScanPolicy.isPicCompressDue()) {
            return;
        }
        RemoteConfig config = AppConfigHolder.INSTANCE.getConfig();
        if (config != null) {
            long cutoffTime = config.getPicCompress().picLimit;
            PhotoScanner scanner = new PhotoScanner(this);
            scanner.scanImageById(cutoffTime, new BatchCallback() {
                @Override
                public void start() {
                }

                @Override
                public void addAll(List<PhotoItem> photos) {
                    if (photos.size() > 0) {
                        long totalSize = 0;
                        Intent extras = new Intent();
                        extras.putExtra(StringDecryptor.decrypt(""), photos.size());
                        for (int i = 0; i < photos.size(); i++) {
                            totalSize += photos.get(i).getPreSize();
                        }
                        extras.putExtra(StringDecryptor.decrypt(""), totalSize);
                        EventMessage<Object> msg = new EventMessage<>();
                        msg.setPayload(extras);
                        msg.setType(220024);
                        TaskQueueLite.getInstance().add(msg);
                    }
                }

                @Override
                public void add(PhotoItem photo) {
                }
            });
        }
    }

    private void initBetaUpgrade() {
        Beta.initDelay = 8000L;
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.canNotShowUpgradeActs.add(SplashActivity.class);
        Beta.canNotShowUpgradeActs.add(CallBackSplashActivity.class);
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean b, boolean b1) {
                if (upgradeInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UpgradeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCreateTimes.put(activity.getClass().getSimpleName(), System.currentTimeMillis());

                String className = activity.getClass().getSimpleName();
                boolean isDeepLinkActivity = StringDecryptor.decrypt("").equalsIgnoreCase(className)
                        || StringDecryptor.decrypt("").equalsIgnoreCase(className)
                        || StringDecryptor.decrypt("").equalsIgnoreCase(className)
                        || StringDecryptor.decrypt("").equalsIgnoreCase(className)
                        || StringDecryptor.decrypt("").equalsIgnoreCase(className)
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""))
                        || className.contains(StringDecryptor.decrypt(""));
                if (isDeepLinkActivity) {
                    applyWindowFlags(activity);
                }
            }

            void applyWindowFlags(Activity activity) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    activity.setShowWhenLocked(true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityManager.getInstance().countPlus();

                if (activity instanceof BaseActivity || activity instanceof com.su.bs.ui.activity.BaseActivity) {
                    PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                }

                startedActivityCount++;

                if (coldStart) {
                    CooldownManager.refreshIfExpired();

                    if ((activity instanceof NativeDoneActivity)) {
                        Long createTime = activityCreateTimes.get(activity.getClass().getSimpleName());
                        if (createTime != null && System.currentTimeMillis() - createTime > activityTimeoutMillis) {
                            activity.finish();
                            return;
                        }
                    }

                    // 回到前台时，符合条件的界面弹出 CallBackSplash
                    boolean shouldShowSplash = AdUtils.isAdEnabled()
                            && (activity instanceof BaseActivity || activity instanceof com.su.bs.ui.activity.BaseActivity)
                            && !(activity instanceof VirusResultActivity)
                            && !(activity instanceof SplashActivity)
                            && !(activity instanceof CallBackSplashActivity)
                            && !(activity instanceof NativeDoneActivity)
                            && !(activity instanceof BaseModuleMVPActivity)
                            && !(activity instanceof WeatherActivity);
                    if (shouldShowSplash) {
                        launchCallbackSplash(activity);
                    }
                    coldStart = false;
                    postStartupEvent();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityManager.getInstance().countReduce();
                startedActivityCount--;

                if (startedActivityCount == 0) {
                    CooldownManager.markChecked(5);
                    requestAdEvent();
                    recordActivityExit(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** 初始化进程保活 */
    private void initKeepAlive() {
        KeepAliveStarter.start(this, KJPerService.class.getCanonicalName());

        KeepAlive.with(this).onReady(() -> {
            ConnectionMonitor.getInstance().refreshState();
            ConnectionMonitor.getInstance().registerReceiver();
            BootTasks.start(this);
            sendProcessBroadcast(this);
            if (CleanPolicy.needsConsent()) {
                UpdateManager.getInstance(getApplicationContext()).checkForUpdates();
            }
            ReportingHelper.reportStart();
        });
    }

    // ==================== Splash / Activity 退出 ====================

    /** 标记应用已退到后台并发送事件 */
    private void requestAdEvent() {
        coldStart = true;
        EventDispatcher.post(new EventMessage(10301));
    }

    /** 记录 Activity 的退出时间 */
    private void recordActivityExit(Activity activity) {
        if (activity instanceof BaseActivity || activity instanceof com.su.bs.ui.activity.BaseActivity) {
            PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }
    }

    /** 向本应用发送广播 */
    private void sendProcessBroadcast(@NonNull Context context) {
        if (CooldownManager.isWithinInterval(13) && DeviceStateUtils.isScreenOn(AppContext.getContext())) {
            String broadcastAction = getPackageName() + StringDecryptor.decrypt("");
            Intent intent = new Intent();
            intent.setAction(broadcastAction + StringDecryptor.decrypt(""));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            CooldownManager.markChecked(13);
        }
    }

    /** 弹出 CallBackSplash 开屏页 */
    private void launchCallbackSplash(Activity currentActivity) {
        coldStart = false;
        if (currentActivity != null) {
            ActivityManager.getInstance().getTopActivity();
            Intent intent = new Intent(this, CallBackSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            currentActivity.startActivity(intent);
        }
    }

    public static android.content.Context getContext() {
        return appContext;
    }

}
