/*
 * Runs the waterfall for one placement. setScene binds a config and listener and creates three
 * layers on first use. loadAd reports a request, starts layer 0, and starts layers 1 and 2 either
 * at once or after the placement's delays. Each layer answers through onManagerLoaded or
 * onManagerFailed. The listener hears "prepared" once the best layer still in play has an ad, and
 * "failed" once all three have failed. getAd hands out the ready ad of the highest layer, and the
 * show methods record its impression on the scene.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdController;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import dl.frequency.AdShowLimiter;
import dl.report.AdReporter;

/**
 * Interstitial and reward-video engine of one placement: three waterfall layers (InterstitialManager), the second
 * and third started after the placement's delays unless a higher layer has loaded.
 */
public class InterstitialLoader implements AdListenerHolder {

    // Delayed start of the second and third layers
    private static final int MSG_LOAD_SECOND = 11;
    private static final int MSG_LOAD_THIRD = 12;

    // Values returned by InterstitialManager.getState()
    private static final int STATE_LOADED = 103;
    private static final int STATE_FAILED = 104;

    /**
     * The index equals the layer number, and layer 0 outranks 1 and 2. The list is filled once by
     * the first setScene and afterwards only rebound.
     */
    private final List<InterstitialManager> managers = new ArrayList<>();
    private InterstitialScene currentScene;
    /**
     * Kept from the last loadAd because the delayed handler messages start the later layers with
     * it.
     */
    private Activity activity;
    /**
     * True from a request until its outcome is reported, so each request sends at most one failure
     * event.
     */
    private boolean pendingReport = false;

    public boolean load(Activity activity) {
        // Only result code 0 counts as a started load.
        return loadAd(activity) == 0;
    }

    public int preload(Activity activity) {
        return loadAd(activity);
    }

    public int loadAd(Activity activity) {
        final InterstitialScene scene = currentScene;
        pendingReport = true;
        // Without a scene or config, a fixed tag is used and the chance key and value are null.
        String tag = scene != null && scene.chance != null ? scene.chance.getAdPositionTag() : StringDecryptor.decrypt("");
        String key = scene != null && scene.chance != null ? scene.chance.getChanceKey() : null;
        String value = scene != null && scene.chance != null ? scene.chance.getChanceValue() : null;
        // Every call is reported as a request before any check, so refused loads are counted too.
        AdReporter.reportRequest(tag, key, value);

        int result = checkLoadState(activity);
        // A non-zero code is reported once as an event carrying that code. Ads switched off give
        // 1, no scene gives 3, the show limit reached gives 4, and no layer started gives 5.
        if (result != 0 && pendingReport) {
            pendingReport = false;
            AdReporter.reportEvent(tag, result, "", key, value);
        }
        return result;
    }

    private int checkLoadState(Activity activity) {
        if (!AdUtils.isAdEnabled()) {
            return 1;
        }
        if (currentScene == null) {
            return 3;
        }
        // The placement's show limit is checked before any layer starts, so a capped placement
        // makes no SDK requests.
        if (!AdShowLimiter.canShow(ParametersConfig.interstitialConfigs, currentScene.chance.getAdPositionTag())) {
            return 4;
        }
        // Stored before the layers start because the delayed messages read this field.
        this.activity = activity;

        // First Layer
        boolean allowIntervals = managers.get(0).start(activity);

        // These defaults apply only when the placement has no parameters. Otherwise the config's
        // two delays replace them, and a delay of zero or less means no delay.
        long interval1 = 1001;
        long interval2 = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(currentScene.chance.getAdPositionTag());
        if (parameterBean != null) {
            interval1 = parameterBean.getParallDelay1();
            interval2 = parameterBean.getParallDelay2();
        }

        // Second Layer
        boolean startLoadSecond = false;
        // Layer 1 is deferred only when layer 0 really started and the delay is positive; a
        // deferred start counts as started. Otherwise layer 1 starts now and its start result is
        // kept.
        if (interval1 > 0 && allowIntervals) {
            handler.sendEmptyMessageDelayed(MSG_LOAD_SECOND, interval1);
            startLoadSecond = true;
        } else {
            startLoadSecond = managers.get(1).start(activity);
        }

        // Third Layer
        boolean startLoadThird = true;
        // Layer 2 is deferred only when layers 0 and 1 are both under way. With delays of 500 and
        // 1500, the two messages fire 500 ms and 1500 ms after this call, both timed from now.
        if (interval2 > 0 && allowIntervals && startLoadSecond) {
            handler.sendEmptyMessageDelayed(MSG_LOAD_THIRD, interval2);
        } else {
            startLoadThird = managers.get(2).start(activity);
        }

        // Returns 5 only when no layer started and none was deferred.
        if (!allowIntervals && !startLoadSecond && !startLoadThird) {
            return 5;
        }
        return 0;
    }

    /**
     * Runs on the main looper, so the deferred layer starts happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SECOND:
                    // An ad in layer 0 makes layer 1 unnecessary. A layer that cannot start is
                    // handled like a failed layer, so the all-failed check still runs.
                    if (!isManagerState(0, STATE_LOADED)) {
                        if (!managers.get(1).start(activity)) {
                            onManagerFailed(managers.get(1));
                        }
                    }
                    break;
                case MSG_LOAD_THIRD:
                    // Layer 2 starts only while neither higher layer has an ad.
                    if (!isManagerState(0, STATE_LOADED) && !isManagerState(1, STATE_LOADED)) {
                        if (!managers.get(2).start(activity)) {
                            onManagerFailed(managers.get(2));
                        }
                    }
                    break;
            }
        }
    };

    public void setScene(InterstitialScene scene) {
        currentScene = scene;
        // Rebinds all layers to the new scene, creating them on first use.
        prepareManagers(scene);
    }

    public void setCurrentAd(InterstitialScene scene) {
        setScene(scene);
    }

    public void bindScene(InterstitialScene scene) {
        setScene(scene);
    }

    public InterstitialScene getScene() {
        return currentScene;
    }

    private void prepareManagers(InterstitialScene scene) {
        // The layers are built once, with the first scene, and later scenes are only bound to
        // them.
        if (managers.isEmpty()) {
            for (int layer = 0; layer < 3; layer++) {
                managers.add(new InterstitialManager(this, scene, layer));
            }
        }
        for (InterstitialManager manager : managers) {
            manager.bind(scene);
        }
    }

    /**
     * Does nothing until a scene is set. A null config keeps the scene's current one, and the
     * layers are rebound either way.
     */
    public void setListeners(AdListener2 listener, DrawAdConfig config) {
        if (currentScene != null) {
            currentScene.adListener = listener;
            if (config != null) {
                currentScene.chance = config;
            }
            prepareManagers(currentScene);
        }
    }

    public void prepare(AdListener2 listener, DrawAdConfig config) {
        setListeners(listener, config);
    }

    /**
     * The ready ad of the best layer, or null.
     */
    @Nullable
    public InterstitialAd getAd() {
        // Layers are asked in order, so a ready layer-0 ad is returned before any ad in layers 1
        // or 2.
        for (InterstitialManager manager : managers) {
            InterstitialAd ad = manager.pollReady();
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    public AdController getBidInfo() {
        return getAd();
    }

    /**
     * On success, the scene's previous ad is destroyed before the new impression is recorded. A
     * failed show tells the listener and may send the failure report.
     */
    public boolean showReadyAd(Activity activity, @Nullable ViewGroup container) {
        InterstitialAd ad = getAd();
        if (ad == null) {
            return false;
        }
        boolean shown = ad.show3(activity, container);
        if (currentScene != null && shown) {
            currentScene.replaceAd(ad);
        }
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    /**
     * Unlike showReadyAd, this leaves the scene's previous ad alive and only records the new
     * impression.
     */
    public boolean showAvailableAd(Activity activity, @Nullable ViewGroup container) {
        InterstitialAd ad = getAd();
        if (ad == null) {
            return false;
        }
        boolean shown = ad.show3(activity, container);
        if (currentScene != null && shown) {
            currentScene.reportImpression(ad);
        }
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    public boolean show(Activity activity, @Nullable ViewGroup container) {
        return showAvailableAd(activity, container);
    }

    public boolean showAd(Activity activity, @Nullable ViewGroup container) {
        return showAvailableAd(activity, container);
    }

    private void notifyPrepared() {
        // Clearing the flag stops a later failure from being reported for a request that did
        // produce an ad.
        pendingReport = false;
        if (currentScene != null && currentScene.adListener != null) {
            currentScene.adListener.onAdPrepared();
        }
    }

    private void notifyFailed() {
        if (currentScene != null && currentScene.adListener != null) {
            currentScene.adListener.onAdFailed();
        }

        // Failed Report
        if (pendingReport && currentScene != null) {
            // Sent as event code 7, and only while this request has no reported outcome yet.
            pendingReport = false;
            DrawAdConfig chance = currentScene.chance;
            String tag = chance != null ? chance.getAdPositionTag() : StringDecryptor.decrypt("");
            String key = chance != null ? chance.getChanceKey() : null;
            String value = chance != null ? chance.getChanceValue() : null;
            AdReporter.reportEvent(tag, 7, "", key, value);
        }
    }

    private boolean isManagerState(int layer, int state) {
        // A layer index beyond the list counts as not being in the given state.
        return layer < managers.size() && managers.get(layer).getState() == state;
    }

    @Override
    public void onManagerLoaded(@NonNull InterstitialManager manager) {
        // An ad from layer 0 is reported at once. An ad from a lower layer is reported only after
        // every higher layer has failed, because until then a higher layer's outcome decides.
        if (manager.layer == 0) {
            notifyPrepared();
        } else if (1 == manager.layer) {
            if (isManagerState(0, STATE_FAILED)) {
                notifyPrepared();
            }
        } else {
            if (isManagerState(0, STATE_FAILED) && isManagerState(1, STATE_FAILED)) {
                notifyPrepared();
            }
        }
    }

    @Override
    public void onManagerFailed(@NonNull InterstitialManager manager) {
        // Once all three layers have failed, the failure is reported and nothing else is checked.
        if (isManagerState(0, STATE_FAILED) && isManagerState(1, STATE_FAILED) && isManagerState(2, STATE_FAILED)) {
            notifyFailed();
            return;
        }

        // When a higher layer fails, an ad already held by the next layer still in play is
        // reported now. For example, layer 0 fails while layer 1 is loaded, or layers 0 and 1 fail
        // while layer 2 is loaded.
        if (manager.layer == 0) {
            if (isManagerState(1, STATE_LOADED)) {
                notifyPrepared();
            } else if (isManagerState(1, STATE_FAILED) && isManagerState(2, STATE_LOADED)) {
                notifyPrepared();
            }
        } else if (1 == manager.layer) {
            if (isManagerState(0, STATE_FAILED) && isManagerState(2, STATE_LOADED)) {
                notifyPrepared();
            }
        }
    }

    /**
     * Binds one placement's config (chance) and listener to the ad currently shown for it.
     */
    public static class InterstitialScene {
        DrawAdConfig chance;
        AdListener2 adListener;
        InterstitialAd ad;

        public DrawAdConfig getAdConfig() {
            return chance;
        }

        void reportImpression(InterstitialAd ad) {
            this.ad = ad;
            // Each impression counts toward the placement's show limit, keyed by tag and item.
            AdShowLimiter.recordShow(chance.getAdPositionTag(), ad.getItemBean());
            if (adListener != null) {
                adListener.onAdImpressed();
                // A listener that also implements AdDetailListener gets the ad's details map as
                // well.
                if (adListener instanceof AdDetailListener) {
                    ((AdDetailListener) adListener).onAdImpressedDetail(AdUtils.buildAdInfo(ad, chance.getChanceKey(), chance.getChanceValue()));
                }
            }
        }

        void replaceAd(InterstitialAd ad) {
            // The earlier ad is destroyed before the new one takes its place.
            if (this.ad != null) {
                this.ad.destroy();
            }
            reportImpression(ad);
        }

        public void release() {
            // Dismisses and drops the current ad. With no ad held, the call does nothing.
            if (ad != null) {
                ad.dismiss();
                ad = null;
            }
        }

        public void destroy() {
            // Has the same effect as release.
            if (ad != null) {
                ad.dismiss();
                ad = null;
            }
        }

        public static class Builder {
            private final InterstitialScene scene;

            /**
             * The scene's ad stays null until an impression is reported.
             */
            public Builder(AdListener2 adListener, DrawAdConfig chance) {
                scene = new InterstitialScene();
                scene.adListener = adListener;
                scene.chance = chance;
            }

            public InterstitialScene build() {
                return scene;
            }
        }
    }
}
