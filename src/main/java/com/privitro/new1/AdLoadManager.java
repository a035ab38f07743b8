/*
 * Runs a three-layer native ad load for one ad slot and reports the outcome. setCurrentAd (or
 * setListeners) builds the three NativeAdLoader layers once and points each one at the slot.
 * loadAd reports a request, runs pre-checks and starts layer 0 at once; layers 1 and 2 start
 * either at once or after per-position delays, through a main-looper Handler. The loaders call
 * back onItemPrepared and onItemFailed, which read all three layer states to decide whether the
 * slot listener hears prepared or failed. The show methods take the first prepared ad in layer
 * order.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import dl.frequency.AdShowLimiter;
import dl.report.AdReporter;

public class AdLoadManager implements AdStateListener2 {

    // Delayed start of the second and third layers
    private static final int MSG_LOAD_SECOND = 11;
    private static final int MSG_LOAD_THIRD = 12;

    // Values returned by NativeAdLoader.getState()
    private static final int STATE_LOADED = 103;
    private static final int STATE_FAILED = 104;

    /**
     * Set at the start of each loadAd and cleared by the first outcome (prepared, or a reported
     * failure), so later callbacks of the same load report no second failure event.
     */
    private boolean pendingReport = false;

    /**
     * True only for code 0, meaning layer 0 started or a later layer started or was scheduled.
     */
    public boolean tryLoadAd() {
        int result = loadAd();
        return result == 0;
    }

    /**
     * Nonzero codes explain why nothing started: 1 ads disabled, 2 no network, 3 no slot or
     * config, 4 show limit reached, 5 no layer started. Such a code is reported as an event unless
     * a callback during the checks already cleared pendingReport.
     */
    public int loadAd() {
        final AdSlot2 mainAd = getCurrentAd();

        String trackUuid;
        pendingReport = true;
        // Without a slot config the tag falls back to a StringDecryptor value, and key and value
        // fall back to null.
        trackUuid = mainAd != null && mainAd.adInfo != null ? mainAd.adInfo.getAdPositionTag() : StringDecryptor.decrypt("");

        String key = mainAd != null && mainAd.adInfo != null ? mainAd.adInfo.getChanceKey() : null;
        String value = mainAd != null && mainAd.adInfo != null ? mainAd.adInfo.getChanceValue() : null;
        AdReporter.reportRequest(trackUuid, key, value);

        int result = this.checkLoadState();
        if (result != 0 && pendingReport) {
            pendingReport = false;
            AdReporter.reportEvent(trackUuid, result, "", key, value);
        }
        return result;
    }

    // region Load Start
    private void prepareAds(AdSlot2 adSlot) {
        if (adList == null) {
            adList = new AdList.AdListBuilder(this, adSlot).build();
        }
        for (NativeAdLoader item : adList.items) {
            item.setRequest(adSlot);
        }
    }

    private void notifyPrepared() {
        pendingReport = false;
        AdSlot2 mainAd = currentAd;
        if (mainAd != null && mainAd.listener != null) {
            mainAd.listener.onAdPrepared();
        }
    }

    /**
     * Index 0, 1 and 2 hold the loaders built with layer argument 0, 1 and 2, and isItemState and
     * getAdAt index the list by that layer number.
     */
    private static class AdList {
        List<NativeAdLoader> items = new ArrayList<>();

        static class AdListBuilder {
            AdList list = new AdList();

            AdListBuilder(AdStateListener2 listener, AdSlot2 adSlot) {
                NativeAdLoader firstLayer = new NativeAdLoader(listener, adSlot, 0);
                list.items.add(firstLayer);
                NativeAdLoader secondLayer = new NativeAdLoader(listener, adSlot, 1);
                list.items.add(secondLayer);
                NativeAdLoader thirdLayer = new NativeAdLoader(listener, adSlot, 2);
                list.items.add(thirdLayer);
            }

            public AdList build() {
                return list;
            }
        }
    }

    private AdList adList;

    /**
     * Touches the callback only while the mediation SDK says its config is not loaded, and
     * swallows any exception so the load continues.
     */
    private void waitForConfig() {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            try {
                TTMediationAdSdk.registerConfigCallback(configCallback);
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
            } catch (Exception e) {
            }
        }
    }

    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
        }
    };

    /**
     * Pre-checks run in a fixed order and the first failing one decides the code. adList is used
     * only after the slot check passes, so setCurrentAd must have run by then.
     */
    private int checkLoadState() {
        long focusStartTime = System.currentTimeMillis();

        waitForConfig();

        if (!AdUtils.isAdEnabled()) {
            return 1;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return 2;
        }
        if (currentAd == null || currentAd.adInfo == null) {
            return 3;
        }
        if (!AdShowLimiter.canShow(ParametersConfig.nativeConfigs, currentAd.adInfo.getAdPositionTag())) {
            return 4;
        }

        // First Layer
        boolean allowIntervals = adList.items.get(0).startLoad();

        // Defaults apply only when ParametersConfig has no bean for the position tag; a bean's
        // delays replace them, including zero or negative ones, which start the layer at once.
        long interval1 = 1001;
        long interval2 = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(currentAd.adInfo.getAdPositionTag());
        if (parameterBean != null) {
            interval1 = parameterBean.getParallDelay1();
            interval2 = parameterBean.getParallDelay2();
        }

        // Send Second Layer Message
        boolean startLoadSecond = false;
        // Layer 1 waits only if layer 0 started and the delay is positive. With 1001 ms,
        // MSG_LOAD_SECOND fires about a second later and starts layer 1 only if layer 0 has not
        // loaded.
        if (interval1 > 0 && allowIntervals) {
            handler.sendEmptyMessageDelayed(MSG_LOAD_SECOND, interval1);
            startLoadSecond = true;
        } else {
            startLoadSecond = adList.items.get(1).startLoad();
        }

        // Send Third Layer Message
        boolean startLoadThird = true;
        // Both delays count from now, not from layer 1's start, so with the defaults layer 2 is
        // due about 1 ms after layer 1. Layer 2 is scheduled only when layer 1 started or was
        // scheduled.
        if (interval2 > 0 && allowIntervals && startLoadSecond) {
            handler.sendEmptyMessageDelayed(MSG_LOAD_THIRD, interval2);
        } else {
            startLoadThird = adList.items.get(2).startLoad();
        }

        // startLoadThird stays true when layer 2 was only scheduled, so code 5 needs every layer
        // to have refused to start.
        if (!allowIntervals && !startLoadSecond && !startLoadThird) {
            return 5;
        }
        return 0;
    }

    /**
     * The listener hears every failure, but event code 7 is reported at most once per load,
     * through pendingReport.
     */
    private void notifyFailed() {
        if (currentAd != null && currentAd.listener != null) {
            currentAd.listener.onAdFailed();
        }

        // Failed Report
        if (pendingReport) {
            pendingReport = false;
            AdSlot2 mainAd = getCurrentAd();
            String trackUuid = mainAd.adInfo != null ? mainAd.adInfo.getAdPositionTag() : StringDecryptor.decrypt("");
            String key = mainAd.adInfo != null ? mainAd.adInfo.getChanceKey() : null;
            String value = mainAd.adInfo != null ? mainAd.adInfo.getChanceValue() : null;
            AdReporter.reportEvent(trackUuid, 7, "", key, value);
        }
    }
    // endregion

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            // A delayed layer starts only while the layers before it have not loaded. A layer that
            // refuses to start goes to onItemFailed, so the all-failed check can still fire.
            switch (msg.what) {
                case MSG_LOAD_SECOND:
                    if (!isItemState(0, STATE_LOADED)) {
                        // Starts Load Second Layer
                        boolean loadState = adList.items.get(1).startLoad();
                        if (!loadState) {
                            onItemFailed(adList.items.get(1));
                        }
                    }
                    break;
                case MSG_LOAD_THIRD:
                    if (!isItemState(0, STATE_LOADED)) {
                        if (!isItemState(1, STATE_LOADED)) {
                            // Starts Load Third Layer
                            boolean loadState = adList.items.get(2).startLoad();
                            if (!loadState) {
                                onItemFailed(adList.items.get(2));
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Must run before loadAd so that adList exists when the load starts.
     */
    public void setCurrentAd(AdSlot2 adSlot2) {
        currentAd = adSlot2;
        prepareAds(adSlot2);
    }

    private AdSlot2 currentAd;

    public AdSlot2 getCurrentAd() {
        return currentAd;
    }

    /**
     * Pairs an ad position config with its listener and the ad currently on screen.
     */
    public static class AdSlot2 {
        AdSizeConfig adInfo;
        AdEventListener listener;
        LoadedAd ad;

        /**
         * Records the show with AdShowLimiter before notifying, so the next canShow check counts
         * it; adInfo must be set.
         */
        void reportImpression(LoadedAd ad) {
            this.ad = ad;
            AdShowLimiter.recordShow(adInfo.getAdPositionTag(), this.ad.getItemBean());
            if (listener != null) {
                listener.onAdImpressed();
            }
            AdReporter.reportShow(ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(), ad.getItemBean().getLayer(), ad.getItemBean().getShowType(), adInfo.getChanceKey(), adInfo.getChanceValue());
        }

        /**
         * Used by showReadyAd; showAvailableAd calls reportImpression directly and leaves any
         * earlier ad undestroyed.
         */
        void replaceAd(LoadedAd ad) {
            if (this.ad != null) {
                this.ad.destroy();
            }
            reportImpression(ad);
        }

        public void release() {
            if (ad != null) {
                ad.hide();
                ad = null;
            }
        }

        public void destroy() {
            if (ad != null) {
                ad.hide();
                ad = null;
            }
        }

        public static class AdSlotBuilder {
            private final AdSlot2 slot;

            public AdSlotBuilder(AdEventListener listener, AdSizeConfig adInfo) {
                slot = new AdSlot2();
                slot.listener = listener;
                slot.adInfo = adInfo;
            }

            public AdSlot2 build() {
                return slot;
            }
        }
    }

    /**
     * Does nothing until setCurrentAd has supplied a slot; a null config keeps the old adInfo.
     */
    public void setListeners(AdEventListener listener, AdSizeConfig adSizeConfig) {
        if (currentAd != null) {
            currentAd.listener = listener;
            if (adSizeConfig != null) {
                currentAd.adInfo = adSizeConfig;
            }
            prepareAds(currentAd);
        }
    }

    /**
     * Layers are tried in order 0, 1, 2, so a lower layer always wins over a higher one; returns
     * null when none is ready.
     */
    public LoadedAd getReadyAd() {
        LoadedAd loadedAd = null;
        if (isAdReady(0)) {
            loadedAd = getAdAt(0);
        } else if (isAdReady(1)) {
            loadedAd = getAdAt(1);
        } else if (isAdReady(2)) {
            loadedAd = getAdAt(2);
        }
        return loadedAd;
    }

    /**
     * An unbuilt list, or an index at or past the list size, yields null.
     */
    private LoadedAd getAdAt(int index) {
        if (adList != null && adList.items != null && index < adList.items.size()) {
            return adList.items.get(index).pollCached();
        }
        return null;
    }

    private boolean isAdReady(int index) {
        AdController ad = getAdAt(index);
        return ad != null && ad.isPrepared();
    }

    /**
     * A false result from show2 triggers notifyFailed; a successful show replaces and destroys the
     * slot's previous ad.
     */
    public boolean showReadyAd(Activity activity, @Nullable ViewGroup container) {
        LoadedAd loadedAd = getReadyAd();
        if (loadedAd == null) {
            return false;
        }
        boolean shown = loadedAd.show2(activity, container);
        if ((currentAd != null) && shown) {
            currentAd.replaceAd(loadedAd);
        }
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    public boolean showAvailableAd(Activity activity, @Nullable ViewGroup container) {
        LoadedAd loadedAd = null;
        if (isAdReady(0)) {
            loadedAd = getAdAt(0);
        } else if (isAdReady(1)) {
            loadedAd = getAdAt(1);
        } else if (isAdReady(2)) {
            loadedAd = getAdAt(2);
        }

        if (loadedAd != null) {
            boolean shown = loadedAd.show2(activity, container);
            if ((currentAd != null) && shown) {
                currentAd.reportImpression(loadedAd);
            }
            if (!shown) {
                notifyFailed();
            }
            return shown;
        } else {
            return false;
        }
    }

    @Override
    public void onItemPrepared(NativeAdLoader loader) {
        if (loader.layer == 0) {
            notifyPrepared();
        } else if (1 == loader.layer) {
            if (isItemState(0, STATE_FAILED)) {
                notifyPrepared();
            }
        } else {
            if (isItemState(0, STATE_FAILED) && isItemState(1, STATE_FAILED)) {
                notifyPrepared();
            }
        }
    }

    /**
     * False when the list is not built or the layer is out of range.
     */
    private boolean isItemState(int layer, int state) {
        boolean itemState = false;
        if (adList != null && adList.items != null && layer < adList.items.size()) {
            itemState = adList.items.get(layer).getState() == state;
        }
        return itemState;
    }

    @Override
    public void onItemFailed(NativeAdLoader loader) {
        if (isItemState(0, STATE_FAILED) && isItemState(1, STATE_FAILED) && isItemState(2, STATE_FAILED)) {
            notifyFailed();
            return;
        }

        if (loader.layer == 0) {
            if (isItemState(1, STATE_LOADED)) {
                notifyPrepared();
            } else if (isItemState(1, STATE_FAILED) && isItemState(2, STATE_LOADED)) {
                notifyPrepared();
            }
        } else if (1 == loader.layer) {
            if (isItemState(0, STATE_FAILED) && isItemState(2, STATE_LOADED)) {
                notifyPrepared();
            }
        }
    }
}
