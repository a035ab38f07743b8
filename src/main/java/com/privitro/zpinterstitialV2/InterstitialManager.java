/*
 * Runs one layer of interstitial ad loading for a scene. start() filters the scene's configured
 * items and launches up to parallelNum AdLoader requests. As loaders report back, loaded ads are
 * cached and the layer is declared loaded or failed through AdListenerHolder. load, enqueueResult
 * and enqueueFinish, when called with their first flag false, re-post themselves through a
 * main-looper Handler and run again with it true, so results are applied on the main looper
 * whatever thread reports them. Ad lifecycle events are reported and forwarded to the bound
 * scene's listener.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.ApiError;
import com.privitro.new1.AdController;
import com.privitro.new1.StringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import app.diagnostics.AppLog;
import dl.frequency.AdShowLimiter;
import dl.report.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Tracks one request round at a time: state moves from loading to showing or failed, while adCache
 * is never cleared, so prepared ads survive new rounds and bind() calls.
 */
class InterstitialManager implements AdListener {

    /**
     * Starts at 0, which matches none of the AD_STATE constants, so a fresh manager is neither
     * loading nor showing and start() goes ahead.
     */
    private int state;
    /**
     * Chance whose key and value tag every report; replaced by bind().
     */
    private DrawAdConfig chance;
    private AdQueue adCache;
    private AdListenerHolder listener;
    private InterstitialLoader.InterstitialScene adHolder;
    /**
     * elapsedRealtime of the latest start() call, including one made while already loading, which
     * pushes back the bestWaitTime deadline checked in showIfReady.
     */
    private long lastRequestTime;

    int layer;
    /**
     * How many loaders start() launches together; set per layer by the constructor and possibly
     * replaced from the layer config.
     */
    private int parallelNum = 2;
    /**
     * Cap on loaders created in one round, counting the parallel ones and every refill; loaders is
     * cleared when a new round starts.
     */
    private int loadDepth = 6;
    /**
     * Milliseconds after a start during which a cached ad waits for loaders that are still
     * loading.
     */
    private long bestWaitTime = 1000;
    private long timeOut = 1500;
    /**
     * Filtered items not yet tried; loadNextAd removes each item it picks, whether or not its load
     * starts.
     */
    private List<ItemBean> pendingItems;
    private List<AdLoader> loaders;
    /**
     * Held while loading so refills can start loaders; finish() drops it.
     */
    private Activity activity;

    /**
     * Main-looper handler; as an inner class it keeps a reference to the manager while messages
     * are queued.
     */
    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The MSG codes share values with the state constants but are matched only against
            // msg.what.
            switch (msg.what) {
                case MSG_LOAD:
                    if (msg.obj != null) {
                        PendingResult res = (PendingResult) msg.obj;
                        // Replays the deferred call with success true so load takes its
                        // main-thread path; discarded and retry carry the outdated and rewarded
                        // flags.
                        load(res.index, res.ad, true, res.discarded, res.retry);
                    }
                    break;
                case MSG_ENQUEUE_RESULT:
                    // Replays with isInQueue true and rewarded false, so the refill runs here.
                    enqueueResult(msg.arg1, (ApiError) msg.obj, true /* isInQueue */, false /* rewarded */);
                    break;
                case MSG_ENQUEUE_FINISH:
                    enqueueFinish(msg.arg1, true /* isInQueue */);
                    break;
            }
        }
    }

    private final Handler handler = new MainHandler();

    /**
     * Carries a deferred load() call's arguments through Message.obj.
     */
    private static class PendingResult {
        int index;
        InterstitialAd ad;
        boolean discarded;
        boolean retry;

        PendingResult(int index, @NonNull InterstitialAd ad, boolean discarded, boolean retry) {
            this.index = index;
            this.ad = ad;
            this.discarded = discarded;
            this.retry = retry;
        }
    }

    /**
     * Layer 0 starts three loaders at once and other layers two; both allow nine per round until
     * start() reads a layer config.
     */
    InterstitialManager(@NonNull AdListenerHolder listener, @NonNull InterstitialLoader.InterstitialScene adScene, int layer) {
        this.adCache = new AdQueue();
        this.adHolder = adScene;
        this.listener = listener;
        this.chance = adScene.chance;
        this.layer = layer;
        loaders = new ArrayList<>();
        if (layer != 0) {
            parallelNum = 2;
            loadDepth = 9;
        } else {
            parallelNum = 3;
            loadDepth = 9;
        }
    }

    /**
     * Counts a loader as active in state 102 only if it has not timed out, and in state 103
     * always. When none is active it also ends the round as failed, so callers get both the answer
     * and that side effect.
     */
    private boolean isNoneInFlight() {
        boolean none = true;
        for (AdLoader loader : loaders) {
            if ((!loader.timedOut && loader.state == 102) || loader.state == 103) {
                none = false;
                break;
            }
        }
        if (none) {
            finish(false);
        }
        return none;
    }

    /**
     * Ends the round as loaded once an ad is cached: at once if more than bestWaitTime has passed
     * since lastRequestTime, else only when no loader is still in state 102 without timing out.
     * With bestWaitTime 1000, an ad cached at 1200 ms finishes immediately, while one cached at
     * 400 ms waits for a loader still loading, and the timer posted by start() checks again.
     */
    private void showIfReady() {
        if (adCache.getCount() > 0 && !isShowing()) {
            if (SystemClock.elapsedRealtime() - lastRequestTime > bestWaitTime) {
                finish(true /* show */);
                return;
            }
            boolean multiLoading = false;
            for (AdLoader loader : loaders) {
                if (!loader.timedOut && loader.state == 102) {
                    multiLoading = true;
                    break;
                }
            }
            if (!multiLoading) {
                finish(true /* show */);
            }
        }
    }

    /**
     * Picks items until one starts loading and returns its loader, or null once items run out or
     * loaders holds loadDepth entries. An item whose loadAdByType returns false is dropped and the
     * next is tried, so one call may use up several items.
     */
    private AdLoader loadNextAd() {
        do {
            if (CollectionUtils.isEmpty(pendingItems)) {
                return null;
            }
            if (loaders.size() >= loadDepth) {
                // Logs the layer and loadDepth when the cap stops further loading.
                AppLog.debug("", layer + StringDecryptor.decrypt("") + loadDepth);
                return null;
            }
            ItemBean item = AdUtils.selectItem(pendingItems);
            pendingItems.remove(item);
            AdLoader loader = new AdLoader(this, adHolder.chance, layer);
            // A loader that times out stops counting as loading in showIfReady and isNoneInFlight.
            loader.setTimeoutMillis(timeOut);
            if (loader.loadAdByType(activity, item)) {
                loaders.add(loader);
                return loader;
            }
        } while (true);
    }

    @Override
    public void onAdShow3(@NonNull AdController pending) {
        reportShow((InterstitialAd) pending);
    }

    /**
     * Sends the show event to both PriviTroSdk's report and AdReporter, tagged with the chance key
     * and value.
     */
    public void reportShow(@NonNull InterstitialAd pending) {
        PriviTroSdk.getReport().onAdShow(1, pending.getItem().getName(), pending.getAdId(),
                pending.getAdPositionTag(), pending.getRequestId(), pending.getItem().getLayer(),
                pending.getItem().getShowType(), chance.getChanceKey(), chance.getChanceValue());
        AdReporter.reportShow(pending.getItem().getName(), pending.getItem().getrType(), pending.getAdId(),
                pending.getAdPositionTag(), pending.getRequestId(), pending.getItem().getLayer(), pending.getItem().getShowType(),
                chance.getChanceKey(), chance.getChanceValue());
    }

    @Override
    public void onAdClosed(@NonNull AdController pending) {
        reportClose((InterstitialAd) pending);
    }

    @Override
    public void onAdRewarded(@NonNull InterstitialAd pending) {
        // Forwards the reward, and for an AdDetailListener also the ad info built from the ad and
        // chance.
        if (adHolder != null && adHolder.adListener != null) {
            adHolder.adListener.onAdRewarded();
            if (adHolder.adListener instanceof AdDetailListener){
                ((AdDetailListener)adHolder.adListener).onAdRewardedDetail(AdUtils.buildAdInfo(pending,chance.getChanceKey(), chance.getChanceValue()));
            }
        }
    }

    @Override
    public void onAdClicked(@NonNull InterstitialAd pending) {
        // The click is reported before the listener hears of it.
        AdReporter.reportClick(pending.getAdId(), pending.getAdPositionTag(), pending.getRequestId(), pending.getItem().getLayer(),
                pending.getAdType(), chance.getChanceKey(), chance.getChanceValue());
        if (adHolder != null && adHolder.adListener != null) {
            adHolder.adListener.onAdClicked();
            if (adHolder.adListener instanceof AdDetailListener){
                ((AdDetailListener)adHolder.adListener).onAdClickedDetail(AdUtils.buildAdInfo(pending,chance.getChanceKey(), chance.getChanceValue()));
            }
        }

    }

    public void reportClose(@NonNull InterstitialAd pending) {
        if (adHolder != null && adHolder.adListener != null) {
            adHolder.adListener.onAdClosed();
        }
    }

    /**
     * Points the manager at a new scene; adCache, state and loaders are kept, so ads already
     * prepared can serve the new scene.
     */
    void bind(@NonNull InterstitialLoader.InterstitialScene adScene) {
        chance = adScene.chance;
        adHolder = adScene;
    }

    public boolean isLoading() {
        return AD_STATE_LOADING == state;
    }

    @Override
    public void onAdFailed(@NonNull InterstitialAd pending) {
        // The failure is reported before the listener is told.
        AdReporter.reportFailed(pending.getAdId(), pending.getAdPositionTag(), pending.getRequestId(), pending.getItem().getLayer(),
                pending.getItem().getShowType(), chance.getChanceKey(), chance.getChanceValue());
        if (adHolder != null && adHolder.adListener != null) {
            adHolder.adListener.onAdFailed();
        }
    }

    /**
     * Returns true if a round is running or was started, false when nothing could be requested. A
     * cached ad from an earlier round ends the new round as loaded at once without any request;
     * otherwise items are filtered, the layer config may replace the four tuning values, and
     * loaders are launched.
     */
    public boolean start(Activity activity) {
        lastRequestTime = SystemClock.elapsedRealtime();
        // A repeated call during loading only refreshes lastRequestTime; no loaders or timer are
        // added.
        if (state == AD_STATE_LOADING) {
            return true;
        }

        state = AD_STATE_LOADING;
        loaders.clear();
        InterstitialAd cachedAd = (InterstitialAd) adCache.pollPreparedAd();
        if (cachedAd != null) {
            // outdated true makes load skip the loaded report and the cache and call finish(true)
            // directly.
            load(0, cachedAd, true /* success */, true /* outdated */, false /* rewarded */);
            return true;
        }

        List<ItemBean> validItems = filterItems(chance.getAdRequestStrategy(), layer);
        if (CollectionUtils.isEmpty(validItems)) {
            state = AD_STATE_FAILED;
            return false;
        }

        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.interstitialConfigs, chance.getAdPositionTag(), layer);
        // Layer config values replace the defaults for this round and later ones.
        if (layerConf != null) {
            parallelNum = layerConf.getParalNum();
            loadDepth = layerConf.getLoadDeep();
            bestWaitTime = layerConf.getBestWaitTime();
            timeOut = layerConf.getTimeOut();
        }

        this.activity = activity;
        this.pendingItems = validItems;
        int loadingCount = 0;

        // Start up to parallelNum loaders at once
        while (!CollectionUtils.isEmpty(pendingItems)) {
            // With parallelNum 3 and five items, three loaders start and two items wait for
            // refills; with parallelNum 0 or 1 exactly one starts, since the check follows the
            // increment.
            AdLoader loader = loadNextAd();
            if (loader == null) {
                break;
            }
            ++loadingCount;
            if (loadingCount >= parallelNum) {
                break;
            }
        }

        // No item started loading, so the round fails without posting the timer or reporting a
        // request.
        if (loadingCount <= 0) {
            state = AD_STATE_FAILED;
            return false;
        }

        // After the best wait time, finish with whatever is cached
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The round may already have ended, so act only while still loading.
                if (isLoading()) {
                    showIfReady();
                }
            }
        }, SystemClock.uptimeMillis() + bestWaitTime);

        AdReporter.reportRequest(chance.getAdPositionTag(), layer, chance.getChanceKey(), chance.getChanceValue());
        return true;
    }

    public int getState() {
        return state;
    }

    public boolean isShowing() {
        return AD_STATE_SHOWING == state;
    }

    /**
     * Runs after a loader reports back: unless showing, it tries one more loader in place of the
     * finished one and ends the round as failed when nothing is active.
     */
    private void refill() {
        if (isShowing()) {
            return;
        }
        loadNextAd();
        isNoneInFlight();
    }

    /**
     * Each outcome notifies the listener only on entering its state, so repeated calls with the
     * same outcome do nothing; the failure report carries code 0 and an empty message.
     */
    private void finish(boolean success) {
        activity = null;
        if (success) {
            if (state != AD_STATE_SHOWING) {
                state = AD_STATE_SHOWING;
                listener.onManagerLoaded(this);
            }
        } else {
            if (state != AD_STATE_FAILED) {
                state = AD_STATE_FAILED;
                listener.onManagerFailed(this);
                AdReporter.reportLoadFailed(chance.getAdPositionTag(), layer, 0, "", chance.getChanceKey(), chance.getChanceValue());
            }
        }
    }

    @Override
    public void onAdVideoSkipped(@NonNull InterstitialAd pending) {
        if (adHolder != null && adHolder.adListener != null) {
            adHolder.adListener.onAdVideoSkipped();
        }
    }

    /**
     * Ignored when rewarded is true. With isInQueue false the call is posted to the main handler
     * and replayed with isInQueue true, which refills.
     */
    public void enqueueResult(int index, @NonNull ApiError error, boolean isInQueue, boolean rewarded) {
        if (rewarded) {
            return;
        }

        if (!isInQueue) {
            Message msg = handler.obtainMessage(MSG_ENQUEUE_RESULT, error);
            msg.arg1 = index;
            msg.sendToTarget();
            return;
        }

        refill();
    }

    /**
     * Same posting pattern as enqueueResult, with no error.
     */
    public void enqueueFinish(int index, boolean isInQueue) {
        if (!isInQueue) {
            Message msg = handler.obtainMessage(MSG_ENQUEUE_FINISH);
            msg.arg1 = index;
            msg.sendToTarget();
            return;
        }

        refill();
    }

    /**
     * With success false it only defers itself to the main handler. On the main path, outdated
     * true ends the round as loaded without caching or reporting; otherwise the ad is reported,
     * cached and showIfReady is tried, for rewarded true only while the round is still loading.
     */
    public void load(int index, @NonNull InterstitialAd ad, boolean success, boolean outdated, boolean rewarded) {
        if (!success) {
            Message msg = handler.obtainMessage(MSG_LOAD, new PendingResult(index, ad, outdated, rewarded));
            msg.sendToTarget();
            return;
        }

        if (!outdated) {
            AdReporter.reportLoaded(ad.getAdId(), ad.getAdPositionTag(), ad.getRequestId(), ad.getItem().getLayer(),
                    ad.getAdType(), chance.getChanceKey(), chance.getChanceValue(), rewarded);
        }
        if (outdated) {
            finish(true /* show */);
            return;
        }

        adCache.addAd(ad);
        if (!rewarded) {
            showIfReady();
        } else if (state == AD_STATE_LOADING) {
            showIfReady();
        }
    }

    /**
     * Takes the next prepared ad out of the cache for showing.
     */
    public InterstitialAd pollReady() {
        return (InterstitialAd) adCache.pollPreparedAd();
    }

    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        final String sceneTag = chance.getAdPositionTag();
        if (!AdShowLimiter.canShowAtLayer(ParametersConfig.interstitialConfigs, sceneTag, layer)) {
            return null;
        }
        
        // Read once so the analytics record and the per-item check agree.
        final boolean configLoaded = TTMediationAdSdk.configLoadSuccess();
        final Map<String, Object> obj = new HashMap<>();
        obj.put(StringDecryptor.decrypt(""), layer);
        obj.put(StringDecryptor.decrypt(""), sceneTag);
        obj.put(StringDecryptor.decrypt(""), chance.getChanceKey());
        obj.put(StringDecryptor.decrypt(""), chance.getChanceValue());
        obj.put(StringDecryptor.decrypt(""), configLoaded);
        // Records the layer, scene tag, chance key and value and the config flag before any
        // filtering.
        AppAnalytics.getInstance().record(StringDecryptor.decrypt(""), obj);
        
        items = new ArrayList<>(items);
        final ListIterator<ItemBean> iter = items.listIterator();
        while (iter.hasNext()) {
            ItemBean item = iter.next();
            String adTypeId = item.getAdTypeId();
            // Keeps only type ids present in StringSets.tertiaryStrings.
            if (adTypeId == null || !StringSets.tertiaryStrings.contains(adTypeId)) {
                iter.remove();
                continue;
            }
            // While TTMediationAdSdk reports its config not loaded, type ids with a certain prefix
            // are dropped.
            if (!configLoaded && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                iter.remove();
                continue;
            }
            // Then drops items for another layer, with an empty id, with cpm of zero or less, or
            // whose show type the limiter blocks.
            if (item.getLayer() != layer) {
                iter.remove();
                continue;
            }
            if (TextUtils.isEmpty(item.getId())) {
                iter.remove();
                continue;
            }
            if (item.getCpm() <= 0) {
                iter.remove();
                continue;
            }
            final String showType = item.getShowType();
            if (!AdShowLimiter.canShowForType(ParametersConfig.interstitialConfigs, sceneTag, showType)) {
                iter.remove();
                continue;
            }
        }
        return items;
    }

    /**
     * Message codes for the three deferred calls.
     */
    private static final int MSG_LOAD = 101;
    private static final int MSG_ENQUEUE_RESULT = 102;
    private static final int MSG_ENQUEUE_FINISH = 103;

    /**
     * Manager states; the numbers 102 and 103 also appear as literals where loader.state is
     * checked.
     */
    private static final int AD_STATE_LOADING = 102;
    private static final int AD_STATE_SHOWING = 103;
    private static final int AD_STATE_FAILED = 104;
}
