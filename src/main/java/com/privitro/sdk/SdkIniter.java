/*
 * Starts the SDK once per process and re-runs ad initialization when certain downloaded files
 * arrive. init stores the enabled flag, optionally overrides the channel and posts a delayed
 * message whose handler calls startAds on the main thread. It then optionally starts AppLog on a
 * background executor, schedules update checks when enabled, registers for events and optionally
 * requests the OAID. startAds calls PriviTroInitializer only while pendingUpdate is set.
 * onUpdateNotifyEvent sets that flag again and reposts the message for matching download paths.
 * The two static flags are shared by all instances, while enabled belongs to each instance.
 */
package com.privitro.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.app.common.util.ChannelUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.InitConfig;
import com.privitro.PriviTroInitializer;
import com.privitro.common.config.PriviTroConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;

import com.google.gson.annotations.SerializedName;
import dl.config.AppConfigHolder;
import dl.event.EventDispatcher;
import async.executor.AsyncExecutor;
import dl.prefs.PrefsHelper;
import com.google.gson.reflect.TypeToken;
import app.update.UpdateManager;
import app.diagnostics.AppLog;
import app.diagnostics.DeviceInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SDK initializer.
 */
class SdkIniter {
    /**
     * Set only at the end of init; after that, any init call on any instance returns at once.
     */
    private static volatile boolean started = false;
    /**
     * Starts true so that the first startAds call runs initialization. startAds clears it, and
     * matching downloads set it again.
     */
    private static volatile boolean pendingUpdate = true;
    /**
     * Every message, whatever its contents, leads to startAds on the main looper. All posts use
     * what=0, so removeMessages(0) followed by a new delayed send collapses a burst of requests
     * into one call.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            startAds();
        }
    };
    /**
     * Stays false until init runs; while false, checkUpdate, the download handler and startAds all
     * return without doing anything.
     */
    private boolean enabled = false;

    private void initAppLog() {
        Application context = AppProxy.getApplication();
        UpdateManager updateManager = UpdateManager.getInstance(context);
        // Nothing is initialized when the cached config is missing or has no appKey, and in that
        // case no header info is reported either.
        AppLogConfig appLogConfig = (AppLogConfig) updateManager.readCache(StringDecryptor.decrypt(""), new TypeToken<AppLogConfig>() {
        }.getType());
        if (appLogConfig != null && appLogConfig.appKey != null) {
            String channel = ChannelUtils.resolveChannel(context);
            InitConfig config = new InitConfig(appLogConfig.appKey, channel);
            config.setUriConfig(0);
            com.bytedance.applog.AppLog.setEnableLog(false);
            // A failure reading the version name is ignored, so AppLog still initializes without a
            // version.
            try {
                config.setVersion(DeviceInfo.getVersionName());
            } catch (Exception e) {
                // ignored
            }
            try {
                com.bytedance.applog.AppLog.init(context, config);
            } catch (Exception e) {
                // ignored
            }
            // Runs even when AppLog.init threw, because that exception is swallowed above.
            reportDeviceInfo();
        }
    }

    /**
     * Gson fills appKey from the JSON field named alac.
     */
    private static class AppLogConfig {
        @SerializedName(value = "alac")
        String appKey;
    }

    /**
     * Adds the version code and package name, and adds the signature hash only when it is
     * non-empty. Any exception while building or setting the headers is printed and dropped.
     */
    private void reportDeviceInfo() {
        try {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put(StringDecryptor.decrypt(""), DeviceInfo.getVersionCode());
            eventData.put(StringDecryptor.decrypt(""), AppProxy.getApplication().getPackageName());
            String signatureHash = DeviceInfo.getSignatureHash();
            if (!TextUtils.isEmpty(signatureHash)) {
                eventData.put(StringDecryptor.decrypt(""), signatureHash);
            }
            com.bytedance.applog.AppLog.setHeaderInfo(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread. Exceptions are passed to AppAnalytics instead of escaping, because
     * an uncaught exception in a TimerTask would stop that Timer and end the periodic checks.
     */
    private void checkUpdate() {
        if (!enabled) {
            return;
        }
        try {
            UpdateManager updateManager = UpdateManager.getInstance(AppProxy.getApplication());
            updateManager.checkForUpdates();
        } catch (Exception e) {
            AppAnalytics.getInstance().onThrowable(e);
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(UpdateManager.FileDownloadedEvent fileDownloadedEvent) {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, "" + fileDownloadedEvent.path);
        }
        if (!enabled) {
            return;
        }
        // An exact path match marks the app config as needing refresh and loaded, then reloads the
        // global ads config.
        if (StringDecryptor.decrypt("").equals(fileDownloadedEvent.path)) {
            AppConfigHolder.INSTANCE.setNeedRefresh(true);
            AppConfigHolder.INSTANCE.setLoaded(true);
            PriviTroConfig.updateGlobalAdsConfig();
        }
        // A prefix match re-arms pendingUpdate and restarts the 200 ms delay, so several downloads
        // in quick succession lead to a single startAds run.
        if (fileDownloadedEvent.path.startsWith(StringDecryptor.decrypt(""))) {
            pendingUpdate = true;
            mainHandler.removeMessages(0);
            mainHandler.sendEmptyMessageDelayed(0, 200L);
        }

        // These three prefixes only mark the config as loaded; they do not trigger
        // re-initialization.
        if (fileDownloadedEvent.path.startsWith(StringDecryptor.decrypt(""))
                || fileDownloadedEvent.path.startsWith(StringDecryptor.decrypt(""))
                || fileDownloadedEvent.path.startsWith(StringDecryptor.decrypt(""))) {
            AppConfigHolder.INSTANCE.setLoaded(true);
        }
    }

    /**
     * The listener ignores an unsupported result or a null supplier. It stores the OAID only when
     * nothing is saved yet, so the first value written is kept on later calls. Exceptions from
     * InitSdk are logged only in debug builds.
     */
    private void initOaid() {
        try {
            int ret = MdidSdkHelper.InitSdk(AppProxy.getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (!b || idSupplier == null) return;
                    String oaid = idSupplier.getOAID();
                    if (PriviTroSdk.SDK_DEBUG) {
                        AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + oaid);
                    }
                    String localOaid = PrefsHelper.getString(StringDecryptor.decrypt(""));
                    if (TextUtils.isEmpty(localOaid)) {
                        PrefsHelper.putStringValue(StringDecryptor.decrypt(""), oaid);
                    }
                }
            });
            if (PriviTroSdk.SDK_DEBUG) {
                AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + ret);
            }
        } catch (Exception e) {
            if (PriviTroSdk.SDK_DEBUG) {
                AppLog.error(PriviTroSdk.SDK_TAG, "", e);
            }
        }
    }

    /**
     * The started check is the only guard, so flags passed to a second call are ignored. enabled
     * is assigned before the message is posted because startAds reads it; when enabled is false
     * the message still runs, but startAds returns at once.
     */
    void init(final String channel, boolean enabled, boolean applog, boolean oaid) {
        if (started) {
            return;
        }
        this.enabled = enabled;

        if (channel != null) {
            ChannelUtils.setOverrideChannel(channel);
        }
        mainHandler.removeMessages(0);
        mainHandler.sendEmptyMessageDelayed(0, 200L);

        if (applog) {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    initAppLog();
                }
            });
        }

        if (enabled) {
            // Each enabled init creates a new Timer that checks immediately and then every 300000
            // ms, which is five minutes.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    checkUpdate();
                }
            }, 0L, 300000L);
        }

        // Registration happens whether or not the SDK is enabled; when it is disabled the handler
        // returns after its debug log.
        EventDispatcher.register(this);

        if (oaid) {
            initOaid();
        }

        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + channel + StringDecryptor.decrypt("") + Build.VERSION.SDK_INT);
        }

        started = true;
    }

    /**
     * synchronized keeps two callers from running PriviTroInitializer at the same time.
     * pendingUpdate is cleared only after init returns, so if init throws, the flag stays set and
     * the next message tries again.
     */
    synchronized void startAds() {
        if (!enabled) {
            return;
        }
        if (!pendingUpdate) return;
        long begin = System.currentTimeMillis();
        PriviTroInitializer.init(AppProxy.getApplication());
        pendingUpdate = false;
        if (PriviTroSdk.SDK_DEBUG) {
            long cost = System.currentTimeMillis() - begin;
            AppLog.info(PriviTroSdk.SDK_TAG, "" + cost);
        }
    }
}
