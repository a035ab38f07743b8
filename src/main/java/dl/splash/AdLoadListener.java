/*
 * Runs the splash-ad waterfall for one layer. start filters the configured items for this layer,
 * launches up to parallelNum AdLoader instances, and then starts one more loader on each failure
 * or finish until loadDepth loaders exist or the candidates run out. Loaders report through
 * onAdReady, onLoaderFailed and onLoaderFinished; calls made off the main thread become
 * LoadHandler messages, so status, loaders and queue change only on the main looper. Ready ads go
 * into an AdQueue, and the layer ends in success or failure through finish, which notifies the
 * AdEventListener.
 */
package dl.splash;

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
import com.privitro.new1.StringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.zpinterstitialV2.AdQueue;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import dl.frequency.AdShowLimiter;
import app.diagnostics.AppLog;
import dl.report.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class AdLoadListener implements AdCallback {

    /**
     * Bound to the main looper; it replays off-thread loader callbacks and runs the bestWaitTime
     * check.
     */
    private final Handler handler = new LoadHandler();
    private SplashAdLoader.SplashAdState adState;
    private AdEventListener eventListener;
    private Activity currentActivity;
    /**
     * Filtered copy of the configured items; loadNext removes each item as it is tried, so no item
     * is loaded twice in one start.
     */
    private List<ItemBean> candidates;
    /**
     * Every loader started since the last start, including failed ones, so its size counts against
     * loadDepth.
     */
    private List<AdLoader> loaders;
    int layer;
    private AdLoadable config;
    private long startedAt;
    // 102 loading, 103 finished with an ad, 104 failed
    private int status;
    /**
     * The constructor resets these per layer; a layer config found in start replaces them and the
     * two timing values.
     */
    private int parallelNum = 2;
    private int loadDepth = 6;
    private long bestWaitTime = 1000L;
    private long timeout = 1500L;
    /**
     * Holds loaded ads; a later start or getCachedAd can take one without loading again.
     */
    private AdQueue queue;


    @Override
    public void onAdShown(@NonNull AdHost ad) {
        // Both reports carry the chance key and value of the config attached at the time the ad is
        // shown.
        PriviTroSdk.getReport().onAdShow(2, ad.getItemBean().getName(), ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(),
                ad.getItemBean().getLayer(), ad.getItemBean().getShowType(), this.config.getChanceKey(), this.config.getChanceValue());
        AdReporter.reportShow(ad.getItemBean().getName(), ad.getItemBean().getrType(), ad.getAdKey(), ad.getAdPositionTag(),
                ad.getAdSource(), ad.getItemBean().getLayer(), ad.getItemBean().getShowType(), this.config.getChanceKey(), this.config.getChanceValue());
    }

    @Override
    public void onAdClosed(@NonNull AdHost ad) {
        // With no state or callback attached, the close event is dropped.
        if (this.adState != null) {
            if (this.adState.callback != null) {
                this.adState.callback.onAdClosed();
            }
        }
    }


    @Override
    public void onAdClicked(@NonNull AdHost ad) {
        AdReporter.reportClick(ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(),
                ad.getItemBean().getLayer(), ad.getAdType(), this.config.getChanceKey(), this.config.getChanceValue());
        if (this.adState != null) {
            if (this.adState.callback != null) {
                this.adState.callback.onAdClicked();
            }
        }

    }

    @Override
    public void onAdFailed(@NonNull AdHost ad) {
        AdReporter.reportFailed(ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(),
                ad.getItemBean().getLayer(), ad.getItemBean().getShowType(), this.config.getChanceKey(), this.config.getChanceValue());
        if (this.adState != null) {
            if (this.adState.callback != null) {
                this.adState.callback.onAdFailed();
            }
        }
    }

    AdLoadListener(@NonNull AdEventListener listener, @NonNull SplashAdLoader.SplashAdState adState, int layer) {
        queue = new AdQueue();
        this.adState = adState;
        this.eventListener = listener;
        this.config = adState.config;
        this.layer = layer;
        this.loaders = new ArrayList();

        // Layer 0 runs three loaders at once and other layers two; both allow nine loaders in
        // total until a layer config overrides them.
        if (layer != 0) {
            this.parallelNum = 2;
            this.loadDepth = 9;
        } else {
            this.parallelNum = 3;
            this.loadDepth = 9;
        }
    }

    /**
     * Replaces only the state and config; the queue, loaders and status stay, so ads cached
     * earlier still serve the new state.
     */
    void attachState(@NonNull SplashAdLoader.SplashAdState adState) {
        this.config = adState.config;
        this.adState = adState;
    }

    /**
     * return false 本层已经没有广告可以加载
     */
    public boolean start(Activity activity) {
        // Set before the status check, so a repeated call during loading also restarts the clock
        // that tryCachedFinish measures.
        this.startedAt = SystemClock.elapsedRealtime();
        if (this.status == 102) {
            return true;
        } else {
            this.status = 102;
            this.loaders.clear();

            // A queued ad finishes the layer at once through onAdReady's cache path, without
            // filtering or any new request.
            AdHost cache = (AdHost) queue.pollPreparedAd();
            if (cache != null) {
                this.onAdReady(0, cache, true, true, false);
                return true;
            }
            List<ItemBean> itemList = filterCandidates(this.config.getAdRequestStrategy(), this.layer);
            if (CollectionUtils.isEmpty(itemList)) {
                // Returns without calling finish, so the event listener gets no failure notice for
                // an empty layer.
                this.status = 104;
                return false;
            }
            ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, this.config.getAdPositionTag(), this.layer);

            if (layerConf != null) {
                this.parallelNum = layerConf.getParalNum();
                this.loadDepth = layerConf.getLoadDeep();
                this.bestWaitTime = layerConf.getBestWaitTime();
                this.timeout = layerConf.getTimeOut();
            }

            int started = 0;
            this.currentActivity = activity;
            this.candidates = itemList;
            // Starts loaders until parallelNum is reached or loadNext returns null; with
            // parallelNum 3 and enough candidates, the counts 1 and 2 continue and 3 falls
            // through.
            while (true) {
                if (!CollectionUtils.isEmpty(this.candidates)) {
                    AdLoader loader = this.loadNext();
                    if (loader != null) {
                        ++started;
                        if (started < this.parallelNum) {
                            continue;
                        }
                    }
                }

                if (started <= 0) {
                    this.status = 104;
                    return false;
                }
                // After bestWaitTime, a queued ad is taken even if other loaders are still
                // pending.
                this.handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading()) {
                            tryCachedFinish();
                        }
                    }
                }, SystemClock.uptimeMillis() + this.bestWaitTime);

                AdReporter.reportRequest(this.config.getAdPositionTag(), this.layer, this.config.getChanceKey(), this.config.getChanceValue());
                return true;
            }

        }
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isLoading() {
        return 102 == this.status;
    }

    public boolean isClosed() {
        return 103 == this.status;
    }

    /**
     * Cancelled failures are ignored; a failure on another thread is replayed on the main looper
     * with its index and error.
     */
    public void onLoaderFailed(int index, ApiError error, boolean onMainThread, boolean cancelled) {
        if (!cancelled) {
            if (!onMainThread) {
                Message message = this.handler.obtainMessage(102, error);
                message.arg1 = index;
                message.sendToTarget();
            } else {
                this.advance();
            }
        }
    }

    public void onLoaderFinished(int index, boolean onMainThread) {
        if (onMainThread) {
            this.advance();
        } else {
            Message message = this.handler.obtainMessage(103);
            message.arg1 = index;
            message.sendToTarget();
        }
    }

    /**
     * A cached ad finishes at once; a new one is queued and may end the layer through
     * tryCachedFinish.
     */
    public void onAdReady(int index, @NonNull AdHost ad, boolean onMainThread, boolean fromCache, boolean deferred) {
        if (onMainThread) {
            if (!fromCache) {
                AdReporter.reportLoaded(ad.getAdKey(), ad.getAdPositionTag(), ad.getAdSource(),
                        ad.getItemBean().getLayer(), ad.getAdType(), this.config.getChanceKey(), this.config.getChanceValue(), deferred);
            }

            if (fromCache) {
                this.finish(true);
            } else {
                this.queue.addAd(ad);
                // A deferred ad ends the layer only while loading; otherwise it stays queued for a
                // later start or getCachedAd.
                if (deferred) {
                    if (this.status == 102) {
                        this.tryCachedFinish();
                    }
                } else {
                    // tryCachedFinish only rejects status 103, so an ad arriving after failure
                    // (104) can still switch the layer to success.
                    this.tryCachedFinish();
                }

            }
        } else {
            this.handler.obtainMessage(101, new ReadyResult(index, ad, fromCache, deferred)).sendToTarget();
        }
    }

    public AdHost getCachedAd() {
        return (AdHost) this.queue.pollPreparedAd();
    }

    @SuppressLint({"HandlerLeak"})
    private class LoadHandler extends Handler {
        public LoadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    if (message.obj != null) {
                        ReadyResult result = (ReadyResult) message.obj;
                        AdLoadListener.this.onAdReady(result.arg, result.ad, true, result.ignored, result.deferred);
                    }
                    break;
                case 102:
                    ApiError error = (ApiError) message.obj;
                    AdLoadListener.this.onLoaderFailed(message.arg1, error, true, false);
                    break;
                case 103:
                    AdLoadListener.this.onLoaderFinished(message.arg1, true);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Carries onAdReady's arguments across the handler; ignored holds the fromCache flag.
     */
    private static class ReadyResult {
        int arg;
        AdHost ad;
        boolean ignored;
        boolean deferred;

        ReadyResult(int arg, @NonNull final AdHost adHost, boolean ignored, boolean deferred) {
            this.arg = arg;
            this.ad = adHost;
            this.ignored = ignored;
            this.deferred = deferred;
        }
    }

    /**
     * Clears the activity reference on both paths; each status change notifies the listener only
     * once.
     */
    private void finish(boolean success) {
        this.currentActivity = null;
        if (success) {
            if (this.status != 103) {
                this.status = 103;
                // Success is reported through the listener's onAdClosed.
                this.eventListener.onAdClosed(this);
            }
        } else if (this.status != 104) {
            this.status = 104;
            // Failure is reported through the listener's onAdShown, followed by a load-failure
            // report with code 0 and an empty message.
            this.eventListener.onAdShown(this);
            AdReporter.reportLoadFailure(this.config.getAdPositionTag(), this.layer, 0, "", this.config.getChanceKey(), this.config.getChanceValue());
        }
    }

    /**
     * A loader keeps the layer open if its state is 103, or if its state is 102 and it has not
     * timed out; when none does, the layer fails.
     */
    private boolean checkNoneLoading() {
        boolean noneLoading = true;
        Iterator<AdLoader> iterator = this.loaders.iterator();

        while (iterator.hasNext()) {
            AdLoader loader = iterator.next();
            if ((!loader.timedOut && loader.state == 102) || loader.state == 103) {
                noneLoading = false;
                break;
            }
        }

        if (noneLoading) {
            this.finish(false);
        }
        return noneLoading;
    }

    /**
     * Each failed or finished loader is replaced by at most one new loader before liveness is
     * checked again.
     */
    private void advance() {
        if (!this.isClosed()) {
            this.loadNext();
            this.checkNoneLoading();
        }
    }

    private AdLoader loadNext() {
        do {
            if (CollectionUtils.isEmpty(this.candidates)) {
                return null;
            }

            // The cap counts every loader since start, so with loadDepth 9 and parallelNum 3 at
            // most six replacements follow the first three.
            if (this.loaders.size() >= this.loadDepth) {
                AppLog.debug("", this.layer + StringDecryptor.decrypt("") + this.loadDepth);
                return null;
            }

            ItemBean item = AdUtils.selectItem(this.candidates);
            // The chosen item is removed before loading, so an item whose load returns false is
            // skipped and the next one is tried.
            this.candidates.remove(item);
            AdLoader loader = new AdLoader(this, this.adState.config, this.layer);
            loader.setTimeout(timeout);
            if (loader.load(this.currentActivity, item)) {
                this.loaders.add(loader);
                return loader;
            }
        } while (true);
    }

    /**
     * Does nothing while the queue is empty or the layer has already succeeded.
     */
    private void tryCachedFinish() {
        if (this.queue.getCount() > 0) {
            if (!this.isClosed()) {
                // The strict comparison means that at exactly bestWaitTime the pending-loader
                // check below still decides.
                if (SystemClock.elapsedRealtime() - this.startedAt > this.bestWaitTime) {
                    this.finish(true);
                } else {
                    boolean stillLoading = false;
                    Iterator<AdLoader> iterator = this.loaders.iterator();

                    while (iterator.hasNext()) {
                        AdLoader loader = iterator.next();
                        if (!loader.timedOut && loader.state == 102) {
                            stillLoading = true;
                            break;
                        }
                    }

                    // With an ad ready and no loader still pending within its timeout, waiting
                    // cannot yield more, so the layer succeeds early.
                    if (!stillLoading) {
                        this.finish(true);
                    }

                }
            }
        }
    }

    @Nullable
    private List<ItemBean> filterCandidates(@Nullable List<ItemBean> items, int targetLayer) {

        if (items != null && !items.isEmpty()) {
            String adPositionTag = this.config.getAdPositionTag();
            if (!AdShowLimiter.canShowAtLayer(ParametersConfig.splashConfigs, adPositionTag, targetLayer)) {
                return null;
            } else {
                // Records one analytics event per filtering pass with the layer, position, chance
                // key and value, and whether the mediation config has loaded.
                Map params = new HashMap();
                boolean configLoaded = TTMediationAdSdk.configLoadSuccess();
                params.put(StringDecryptor.decrypt(""), targetLayer);
                params.put(StringDecryptor.decrypt(""), adPositionTag);
                params.put(StringDecryptor.decrypt(""), config.getChanceKey());
                params.put(StringDecryptor.decrypt(""), config.getChanceValue());
                params.put(StringDecryptor.decrypt(""), configLoaded);
                AppAnalytics.getInstance().record(StringDecryptor.decrypt(""), params);
                // Works on a copy so that removals here and in loadNext leave the config's list
                // untouched.
                List filtered = new ArrayList(items);

                ListIterator iterator;
                for (iterator = filtered.listIterator(); iterator.hasNext(); ) {
                    ItemBean item = (ItemBean) iterator.next();
                    String adTypeId = item.getAdTypeId();
                    // An item is kept only if its type is listed in StringSets.secondaryStrings
                    // and passes each check: type allowed when the mediation config is not loaded,
                    // same layer, non-empty id, cpm above zero and a show type allowed by
                    // AdShowLimiter.
                    if (adTypeId != null && StringSets.secondaryStrings.contains(adTypeId)) {
                        if (!configLoaded && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                            iterator.remove();
                        } else if (item.getLayer() != targetLayer) {
                            iterator.remove();
                        } else if (TextUtils.isEmpty(item.getId())) {
                            iterator.remove();
                        } else if (item.getCpm() <= 0) {
                            iterator.remove();
                        } else {
                            String showType = item.getShowType();
                            if (!AdShowLimiter.canShowForType(ParametersConfig.splashConfigs, adPositionTag, showType)) {
                                iterator.remove();
                            }
                        }
                    } else {
                        iterator.remove();
                    }
                }

                return filtered;
            }
        } else {
            return null;
        }
    }

}
