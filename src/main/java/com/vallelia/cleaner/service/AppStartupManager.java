/*
 * Runs app startup work on one background looper: public request methods queue integer message
 * codes on a Handler, and handleMessage sends each code to module setup, config refresh, SDK setup
 * or housekeeping. The singleton is built eagerly from the app context when the class loads, so
 * the thread and handler exist before any request call. initModules chains more work: it schedules
 * a delayed connection check, registers receivers and a package listener, and may add a lifecycle
 * callback that starts CoreService on the first foreground event and then unregisters itself.
 * Config refreshes reload a CleanConfig bean and restart the queue and services that read it.
 */
package com.vallelia.cleaner.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.app.common.bean.CleanConfig;
import com.app.common.util.BrandUtils;
import com.app.common.util.ChannelUtils;
import com.app.common.util.CleanPolicy;
import com.app.common.util.NotificationSettingsOpener;
import com.app.common.util.ProcessUtils;
import com.app.common.util.ShortcutHelper;
import com.lorvono.appinfos.AppInfoCollector;
import com.cc.receiver.ActionReceiver;
import com.cc.receiver.AppActionReceiver;
import com.cc.receiver.CommonReceiver;
import com.cc.receiver.ReceiverRegistrar;
import com.cc.service.CoreService;
import com.d.database.db.ExpressDatabase;
import com.privitro.PriviTroInitializer;
import com.privitro.common.config.PriviTroConfig;
import com.vallelia.cleaner.SplashActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.page.BootTasks;
import com.pl.packagelistener.PackageListenerManager;
import com.talrabex.umeng.PushInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tools.lib.dataupdate.bean.ConfBean;
import com.uu.wifi.assistant.R;

import com.google.gson.reflect.TypeToken;
import dl.notify.NotifyCounter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import bolts.Task;
import dl.prefs.PrefsHelper;
import dl.preload.EmptyTask;
import dl.reminder.ReminderNotifier;
import notify.receiver.NotificationReceiver;
import dl.queue.TaskQueueLite;
import dl.service.ServiceController;
import app.policy.ScanPolicy;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.lifecycle.LifecycleCallback;
import dl.lifecycle.LifecycleManager;
import dl.receiver.ConnectionMonitor;
import dl.notification.NotificationDialogHelper;
import app.notification.manager.NotificationDialogManager;
import dl.photo.PhotoCompressor;
import dl.config.AppConfigHolder;
import dl.cache.scan.JunkScanner;
import dl.cache2.AppLabelCache;
import dl.startup.StartupHelper;
import dl.policy.PolicyInitializer;
import app.update.UpdateManager;
import location.provider.LocationCallback;
import location.provider.LocationInfo;
import location.provider.LocationManager;
import app.launch.DeviceIdFetcher;
import app.launch.StoreWriter;
import app.receiver.RefreshReceiver;
import dl.holder.StringHolder;
import dl.listener.StringHolderListener;

import java.util.ArrayList;
import java.util.List;

public class AppStartupManager {
    /**
     * Cache key that loadConfig passes to UpdateManager.readCache to find the cached ConfBean
     * list.
     */
    private static final String configKey = StringDecryptor.decrypt("");
    /**
     * Built during class initialization, so AppContext.getContext() must already return a usable
     * context the first time any code touches this class.
     */
    private static AppStartupManager instance = new AppStartupManager(AppContext.getContext());
    private Context context;
    private Handler handler;
    private HandlerThread handlerThread;
    private ShortcutManager shortcutManager;

    /**
     * Returns the eagerly built instance; the field is never reassigned, so every caller gets the
     * same object.
     */
    public static synchronized AppStartupManager getInstance() {
        return instance;
    }

    /**
     * The thread is started before the Handler is built because getLooper() needs a running thread
     * to hand back its looper. The shortcut manager is fetched only on API 25 and above and stays
     * null below that, which createShortcuts checks.
     */
    private AppStartupManager(final Context context) {
        this.context = context;
        this.handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
        this.handlerThread.start();
        if (Build.VERSION.SDK_INT >= 25) {
            this.shortcutManager = (ShortcutManager) context.getSystemService(StringDecryptor.decrypt(""));
        }
        // Startup work runs on a dedicated background looper, selected by message code.
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Guards against a null message before reading what.
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    // Posted by requestInit; runs the whole module setup once per message.
                    case 8001:
                        AppStartupManager.this.initModules();
                        return;
                    // Posted by requestConfigLoad; reloads config with the ready flag set to
                    // false.
                    case 8002:
                        AppStartupManager.this.refreshConfig(false);
                        return;
                    case 8003:
                        // Event 915 is posted only after the initPriviTro attempt returns, so its
                        // listeners run after that init has been tried.
                        AppStartupManager.this.initPriviTro();
                        EventDispatcher.post(new EventMessage(915));
                        return;
                    case 8004:
                        // The full-init flag is set before refreshConfig(true) runs, so anything
                        // that reads it during the refresh already sees true.
                        AppConfigHolder.INSTANCE.setFullInitDone(true);
                        AppStartupManager.this.refreshConfig(true);
                        AppStartupManager.this.initPriviTro();
                        return;
                    case 8008:
                        AppStartupManager.this.refreshConfig(true);
                        return;
                    case 8010:
                        // Posted by requestBackgroundSync; builds a photo compressor on the app
                        // context and runs it.
                        PhotoCompressor.builder(AppContext.getContext()).compress();
                        return;
                    case 8012:
                        // Posted by requestStatReport; it only initializes vendor push.
                        PushInitializer.initVendorPush();
                        return;
                    case 8013:
                        // Self-posted by initModules three seconds after it first creates the
                        // ConnectionMonitor singleton.
                        ConnectionMonitor.getInstance().stopIfDisconnected();
                        return;
                    case 8014:
                        // Crash reports are uploaded only when ProcessUtils reports the main
                        // process; other processes still initialize Bugly but with uploads off.
                        // The same resolved channel is later passed to the push SDK.
                        BuglyStrategy strategy = new CrashReport.UserStrategy(AppProxy.getContext());
                        strategy.setUploadProcess(ProcessUtils.isMainProcess(AppProxy.getContext()));
                        strategy.setAppChannel(ChannelUtils.resolveChannel(AppProxy.getContext()));
                        Bugly.init(AppProxy.getContext(), StringDecryptor.decrypt(""), false, strategy);
                        UpdateManager.getInstance(AppProxy.getContext()).checkForUpdates();
                        PriviTroInitializer.init(AppStartupManager.this.context.getApplicationContext());
                        PushInitializer.initPushSdk(AppProxy.getApplication(), ChannelUtils.resolveChannel(AppProxy.getContext()), 17, StringDecryptor.decrypt(""));
                        // The OAID fetch is the only step here with its own catch, so its failure
                        // still lets the installed-app sync run; a throw in any earlier step ends
                        // the message and skips every later step.
                        try {
                            DeviceIdFetcher.fetchOaid();
                        } catch (Exception e) {
                        }
                        AppInfoCollector.getInstance().syncInstalledApps();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Like every request method below, this copies the handler to a local, skips when it is null,
     * and queues its code; the work runs later, one message at a time in order, on the background
     * thread rather than on the caller's thread.
     */
    public void requestConfigLoad() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8002);
        }
    }

    public void requestInit() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8001);
        }
    }

    /**
     * isFirstGet is false for code 8002 and true for 8004 and 8008, and is stored as the
     * config-ready flag. All steps share one try, so a failed bean load skips the queue reset, the
     * service starts and the ads config update.
     */
    private void refreshConfig(boolean isFirstGet) {
        try {
            AppConfigHolder.INSTANCE.loadConfigBean(StringDecryptor.decrypt(""), CleanConfig.class);
            AppConfigHolder.INSTANCE.setConfigReady(isFirstGet);
            TaskQueueLite.getInstance().reset();
            ServiceController.INSTANCE.startService();
            NotificationDialogManager.getInstance(this.context.getApplicationContext()).startService();
            PriviTroConfig.updateGlobalAdsConfig();
        } catch (Exception e) {
        }
    }

    public void requestBackgroundSync() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8010);
        }
    }

    public void requestDelayedTask() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(8011, 60000L);
        }
    }

    public void requestStatReport() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8012);
        }
    }

    public void requestFullInit() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8004);
        }
    }

    public void requestStartupEvent() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8003);
        }
    }

    public void requestConfigRefresh() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8008);
        }
    }

    public void requestSdkInit() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(8014);
        }
    }

    /**
     * Builds four dynamic shortcuts, each opening a cleaning activity with SplashActivity passed
     * as the second class and the same string used for both labels. On Android,
     * addDynamicShortcuts updates shortcuts whose ids already exist instead of adding copies, and
     * throws when the app's shortcut limit would be passed, which initModules catches.
     */
    public void createShortcuts() {
        if (this.shortcutManager != null && Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> list = new ArrayList<>();
            list.add(ShortcutHelper.createShortcut(JunkCleanActivity.class, StringDecryptor.decrypt(""), R.mipmap.advancedpage_icon_junkclean, this.context.getString(R.string.program_name_junk), this.context.getString(R.string.program_name_junk), SplashActivity.class));
            list.add(ShortcutHelper.createShortcut(PhoneBoostActivity.class, StringDecryptor.decrypt(""), R.mipmap.advancedpage_icon_boost, this.context.getString(R.string.program_name_memory), this.context.getString(R.string.program_name_memory), SplashActivity.class));
            list.add(ShortcutHelper.createShortcut(BatterySaverActivity.class, StringDecryptor.decrypt(""), R.mipmap.advancedpage_icon_battery, this.context.getString(R.string.program_name_battery), this.context.getString(R.string.program_name_battery), SplashActivity.class));
            list.add(ShortcutHelper.createShortcut(CpuCoolerActivity.class, StringDecryptor.decrypt(""), R.mipmap.advancedpage_icon_cpu, this.context.getString(R.string.program_name_cpu), this.context.getString(R.string.program_name_cpu), SplashActivity.class));
            this.shortcutManager.addDynamicShortcuts(list);
        }
    }

    /**
     * Copies the vc value of the second cached ConfBean into a string preference, but only while
     * the int preference reads 0. A cached list of size 1, a null list or a null second entry
     * writes nothing.
     */
    private void loadConfig() {
        List<ConfBean> configBeanList;
        // The && chain short-circuits, so the cache is read only when the int preference is 0, and
        // get(1) runs only after the size check passes.
        if (PrefsHelper.getInt(StringDecryptor.decrypt("")) == 0 && (configBeanList = (List) UpdateManager.getInstance(AppProxy.getContext()).readCache(configKey, new TypeToken<List<ConfBean>>() {
        }.getType())) != null && configBeanList.size() > 1 && configBeanList.get(1) != null) {
            PrefsHelper.putString(StringDecryptor.decrypt(""), configBeanList.get(1).getVc());
        }
    }

    /**
     * Registers one listener whose three callbacks receive the affected package name through
     * StringHolder.getValue(); a failure while building or starting the listener is logged as a
     * warning and startup goes on.
     */
    private void registerPackageListener() {
        try {
            PackageListenerManager.PackageListenerBuilder builder = PackageListenerManager.initialize(this.context.getApplicationContext());
            builder.setListener(new StringHolderListener() {
                @Override
                public void onValueAdded(final StringHolder info) {
                    try {
                        if (AppConfigHolder.INSTANCE.getConfig().getCommon().antiVirusSw) {
                            StoreWriter.saveToStore(AppStartupManager.this.context, info.getValue());
                        }
                        EventMessage<String> message = new EventMessage<>(1004);
                        message.setPayload(info.getValue());
                        EventDispatcher.post(message);
                        ReminderNotifier.holder.getInstance().cancelFor(info.getValue());
                        EventDispatcher.post(new EventMessage(911));
                        // The PackageManager is read here, on the callback thread, and captured by
                        // the insert thread and the label lookup below.
                        final PackageManager packageManager = AppStartupManager.this.context.getPackageManager();
                        // A plain thread runs the whitelist and app-detail inserts so Room
                        // database work stays off the callback thread; it is not joined, so the
                        // queued tasks below can run before the rows exist.
                        new Thread(() -> {
                            ExpressDatabase.getInstance(AppStartupManager.this.context.getApplicationContext()).getWhiteListDao().insertAll(AppInfoCollector.getInstance().createWhiteListEntry(packageManager, info.getValue()));
                            ExpressDatabase.getInstance(AppStartupManager.this.context.getApplicationContext()).getAppDetailDao().insert(AppInfoCollector.createAppDetail(packageManager, info.getValue()));
                        }).start();
                        if (ScanPolicy.isUnlocked()) {
                            // The label is cached before the Intent is built so the getCachedLabel
                            // call below reads the fresh value for the new package.
                            AppInfoCollector.getInstance().cacheLabel(info.getValue(), AppLabelCache.getAppLabel(packageManager, info.getValue()));
                            Intent intent = new Intent();
                            intent.putExtra(StringDecryptor.decrypt(""), AppInfoCollector.getInstance().getCachedLabel(info.getValue()));
                            intent.putExtra(StringDecryptor.decrypt(""), info.getValue());
                            // Each callback puts a different int in this extra: 6 for added, 7 for
                            // removed and 5 for updated packages.
                            intent.putExtra(StringDecryptor.decrypt(""), 6);
                            EventMessage mess = new EventMessage<>();
                            mess.setType(220003);
                            mess.setPayload(intent);
                            // Both queued messages share the same Intent instance as payload.
                            TaskQueueLite.getInstance().add(mess);
                            EventMessage mess2 = new EventMessage<>();
                            mess2.setType(220017);
                            mess2.setPayload(intent);
                            TaskQueueLite.getInstance().add(mess2);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onValueRemoved(StringHolder info) {
                    // Event 911 is posted outside the try, so it fires even when the policy check
                    // or queueing throws.
                    EventDispatcher.post(new EventMessage(911));
                    try {
                        if (ScanPolicy.isNotKeyBlocked()) {
                            Intent intent = new Intent();
                            // No label lookup runs on removal; the Intent carries whatever label
                            // was cached earlier, which may be null.
                            intent.putExtra(StringDecryptor.decrypt(""), AppInfoCollector.getInstance().getCachedLabel(info.getValue()));
                            intent.putExtra(StringDecryptor.decrypt(""), info.getValue());
                            intent.putExtra(StringDecryptor.decrypt(""), 7);
                            EventMessage mess = new EventMessage<>();
                            mess.setType(220005);
                            mess.setPayload(intent);
                            TaskQueueLite.getInstance().add(mess);
                            // After the queue add, a long preference is reset to 0, and only when
                            // the key-blocked check passes.
                            PrefsHelper.putLong(StringDecryptor.decrypt(""), 0L);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onValueUpdated(final StringHolder info) {
                    // Event 911 fires before any work, as in the other two callbacks.
                    EventDispatcher.post(new EventMessage(911));
                    // On an update the whitelist entry and the app-detail row for the package are
                    // deleted on a separate thread, not re-inserted.
                    new Thread(() -> {
                        ExpressDatabase.getInstance(AppStartupManager.this.context.getApplicationContext()).getWhiteListDao().delete(AppInfoCollector.getInstance().createWhiteListEntry(AppStartupManager.this.context.getPackageManager(), info.getValue()));
                        ExpressDatabase.getInstance(AppStartupManager.this.context.getApplicationContext()).getAppDetailDao().deleteAppInfoByPkgName(info.getValue());
                    }).start();
                    try {
                        // Queues two tasks, 220004 and 220018, sharing one Intent, only while
                        // ScanPolicy.isSwitchOn() returns true.
                        if (ScanPolicy.isSwitchOn()) {
                            Intent intent = new Intent();
                            intent.putExtra(StringDecryptor.decrypt(""), AppInfoCollector.getInstance().getCachedLabel(info.getValue()));
                            intent.putExtra(StringDecryptor.decrypt(""), info.getValue());
                            intent.putExtra(StringDecryptor.decrypt(""), 5);
                            EventMessage mess = new EventMessage<>();
                            mess.setType(220004);
                            mess.setPayload(intent);
                            TaskQueueLite.getInstance().add(mess);
                            EventMessage mess2 = new EventMessage<>();
                            mess2.setType(220018);
                            mess2.setPayload(intent);
                            TaskQueueLite.getInstance().add(mess2);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            builder.start();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }

    /**
     * Every process that runs initModules tracks one of two events; only the main process goes on
     * to BootTasks.runStartupTasks.
     */
    private void handleProcessStart() {
        if (!ProcessUtils.isMainProcess(this.context)) {
            EventTracker.trackEvent(StringDecryptor.decrypt(""));
            return;
        }
        EventTracker.trackEvent(StringDecryptor.decrypt(""));
        BootTasks.runStartupTasks(this.context);
    }

    /**
     * Registered with LocationManager in initModules and removed by startupCallback on the first
     * foreground event; its callback ignores the location it gets.
     */
    private final LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(@Nullable LocationInfo location) {
        }
    };

    /**
     * Registered only when consent is needed; it handles a single foreground event and then
     * removes itself and the location listener.
     */
    private final LifecycleCallback startupCallback = new LifecycleCallback() {
        @Override
        public void onForeground() {
            Intent intent = new Intent(AppProxy.getContext(), CoreService.class);
            // From API 26 on, startForegroundService is used, which requires CoreService to call
            // startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= 26) {
                AppProxy.getContext().startForegroundService(intent);
            } else {
                AppProxy.getContext().startService(intent);
            }
            LifecycleManager.getInstance().removeCallback(AppStartupManager.this.startupCallback);
            LocationManager.getInstance().removeListener(AppStartupManager.this.locationListener);
        }

        @Override
        public void onBackground() {
        }
    };

    /**
     * Order matters here: ConnectionMonitor is created before code 8013 is queued, so the check
     * three seconds later acts on an existing instance. Shortcut creation has its own try, so a
     * shortcut failure cannot stop CoreService from starting, and loadConfig runs last.
     */
    private void initModules() {
        handleProcessStart();
        ConnectionMonitor.getInstance();
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(8013, 3000L);
        }
        ReceiverRegistrar.register();
        StartupHelper.start();
        registerPackageListener();
        ActionReceiver.registerReceiver(this.context.getApplicationContext());
        NotificationDialogManager.getInstance(this.context.getApplicationContext());
        RefreshReceiver.registerReceiver(this.context.getApplicationContext());
        NotificationDialogManager.getInstance(this.context.getApplicationContext()).startService();
        CommonReceiver.registerReceiver(this.context.getApplicationContext());
        AppActionReceiver.registerReceiver(this.context.getApplicationContext());
        NotificationDialogHelper.INSTANCE.init();
        JunkScanner.getInstance().startScan();
        // The installed-app sync runs on a bolts background thread only when consent is needed;
        // both paths return null.
        Task.callInBackground(() -> {
            if (CleanPolicy.needsConsent()) {
                AppInfoCollector.getInstance().syncInstalledApps();
                return null;
            }
            return null;
        });
        try {
            // NotifyCounter.count gets the record table's row count; if the read throws, the count
            // keeps its earlier value.
            NotifyCounter.count = ExpressDatabase.getInstance(this.context.getApplicationContext()).getRecordDao().getDbCount();
        } catch (Exception e) {
        }
        StoreWriter.initStore(AppContext.getContext());
        NotificationReceiver.getInstance(AppContext.getContext());
        // The tracked value is the string label plus "true" or "false": true only when the
        // preference (default true) is set and notifications are enabled for the app.
        EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (PrefsHelper.getBooleanOrDefault(StringDecryptor.decrypt(""), true) && NotificationSettingsOpener.isNotificationEnabled(AppContext.getContext())));
        // The Application cast only holds if AppContext.getContext() returns the Application
        // object.
        if (BrandUtils.isPrimaryBrand()) {
            PolicyInitializer.init((Application) AppContext.getContext());
        }
        try {
            EmptyTask.run();
            createShortcuts();
        } catch (Exception e) {
        }
        try {
            // CoreService is started with plain startService here; the foreground start happens
            // only through startupCallback when consent is needed.
            AppProxy.getContext().startService(new Intent(AppProxy.getContext(), CoreService.class));
            if (CleanPolicy.needsConsent()) {
                LifecycleManager.getInstance().addCallback(this.startupCallback);
                LocationManager.getInstance().addListener(this.locationListener);
                LocationManager.getInstance().refresh();
            }
        } catch (Exception e) {
        }
        loadConfig();
    }

    /**
     * Initializes PriviTro only when CleanPolicy.needsConsent() is true; any exception is
     * swallowed so the caller's next step still runs.
     */
    private void initPriviTro() {
        try {
            if (CleanPolicy.needsConsent()) {
                PriviTroInitializer.init(this.context.getApplicationContext());
            }
        } catch (Exception e) {
        }
    }
}
