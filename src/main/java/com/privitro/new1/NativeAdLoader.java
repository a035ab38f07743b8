/*
 * Runs one layer of a native-ad waterfall. startLoad serves an ad from the AdQueue cache if one is
 * there; otherwise it filters the configured items for this layer and starts up to parallelNum
 * AdLoaders. Loader callbacks (dispatchResult, notifyLoaded, notifyReady) made off the main thread
 * are reposted through a main-looper Handler. Loaded ads go into the cache, and tryShowBest marks
 * the layer prepared once bestWaitTime has passed or no loader is still loading. Finished loaders
 * are replaced from the pending items until loadDepth is reached, and the layer fails when nothing
 * is loading or loaded.
 */
package com.privitro.new1;

import android.annotation.SuppressLint;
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
import com.privitro.new1.AdLoadManager.AdSlot2;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.zpinterstitialV2.AdQueue;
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

class NativeAdLoader implements AdListener {

    /**
     * Bound to the main looper, so callbacks that loaders report off the main thread run on the
     * main thread instead.
     */
    private final Handler handler = new MessageHandler();
    int layer;
    private List<AdLoader> loaders;
    private AdStateListener2 callback;
    /**
     * These defaults are replaced by the constructor and again by the layer config in startLoad
     * when one exists.
     */
    private int parallelNum = 2;
    private int loadDepth = 6;
    private long bestWaitTime = 1000;
    private long timeOut = 1500;
    /**
     * Loaded ads wait here until the owner polls them; startLoad checks it before any network
     * load.
     */
    private AdQueue cache = new AdQueue();
    /**
     * 加载中 102, 加载成功 103, 加载失败 104
     */
    private int state;

    private AdSlot2 request;
    private AdSizeConfig adConfig;     // 广告配置
    private List<ItemBean> pendingItems;
    /**
     * Set on every startLoad call, even one that returns early because a load is already running;
     * tryShowBest measures bestWaitTime from it.
     */
    private long lastRequestTime;

    NativeAdLoader(@NonNull AdStateListener2 listener, @NonNull AdSlot2 adSlot, int layer) {
        this.request = adSlot;
        this.callback = listener;
        this.adConfig = adSlot.adInfo;
        this.layer = layer;
        loaders = new ArrayList<>();

        // Layer 0 runs 3 loaders at once and other layers run 2; both allow 9 in total.
        if (layer != 0){
            parallelNum = 2;
            loadDepth = 9;
        } else {
            parallelNum = 3;
            loadDepth = 9;
        }
    }

    /**
     * Each picked item is removed from pendingItems even when its loadAd returns false, so a
     * failing item is never retried in this round. Returns the first loader that starts, or null
     * when pending items run out or loadDepth is reached. loaders is cleared only in startLoad, so
     * finished loaders still count toward the depth. Example: with parallelNum 3 and loadDepth 9,
     * three start at once and at most six replacements follow.
     */
    private AdLoader loadNextItem() {
        while (!CollectionUtils.isEmpty(pendingItems)) {
            if (loaders.size() >= loadDepth) {
                AppLog.debug("", layer + StringDecryptor.decrypt("") + loadDepth);
                return null;
            }
            ItemBean bean = AdUtils.pickItem(pendingItems);
            pendingItems.remove(bean);
            AdLoader l = new AdLoader(this, request.adInfo, layer);
            l.setTimeout(timeOut);
            if (l.loadAd(bean)) {
                loaders.add(l);
                return l;
            }
        }
        return null;
    }

    /**
     * Once the layer is prepared (103), finished loaders are not replaced. Otherwise one more
     * loader is started, and the layer fails only if no loader is loading or loaded afterwards.
     */
    private void tryLoadNext() {
        if (isShowing()) {
            return;
        }
        loadNextItem();
        finishIfIdle();
    }

    /**
     * A loader still at 102 but marked timedOut counts as idle, so a timeout alone lets the layer
     * fail. An empty loader list also fails.
     */
    private boolean finishIfIdle() {
        boolean noNow = true;
        for (AdLoader l : loaders) {
            if ((!l.timedOut && l.state == 102)
                    || l.state == 103) {
                noNow = false;
                break;
            }
        }
        if (noNow) {
            updateState(false);
        }
        return noNow;
    }

    /**
     * Does nothing when the cache is empty or the layer is already prepared.
     */
    private void tryShowBest() {
        if (cache.getCount() <= 0 || isShowing()) {
            return;
        }
        // Example: with bestWaitTime 1000 and a request at 5000 ms, a result at 5600 ms is held
        // while another loader is still loading. A result at 6200 ms marks the layer prepared at
        // once.
        if (SystemClock.elapsedRealtime() - lastRequestTime > bestWaitTime) {
            updateState(true);
        } else {
            boolean hasLoading = false;
            for (AdLoader l : loaders) {
                if (!l.timedOut && l.state == 102) {
                    hasLoading = true;
                    break;
                }
            }
            if (!hasLoading) {
                updateState(true);
            }
        }
    }

    public boolean startLoad() {
        lastRequestTime = SystemClock.elapsedRealtime();
        // A second call during a load returns true without restarting. Only lastRequestTime moves.
        if (state == 102) {
            return true;
        }
        state = 102;
        // Clearing here restarts the loadDepth count for the new round.
        loaders.clear();

        LoadedAd cachedAd = (LoadedAd) cache.pollPreparedAd();
        if (cachedAd != null) {
            // skipped=true bypasses the load report and the cache, and marks the layer prepared
            // directly. The polled ad is not added back to the cache.
            dispatchResult(0, cachedAd, true, true, false);
            return true;
        }

        List<ItemBean> filtered = filterItems(adConfig.getAdRequestStrategy(), layer);
        if (CollectionUtils.isEmpty(filtered)) {
            // Set directly, so neither onItemFailed nor the empty report fires for this case.
            state = 104;
            return false;
        }

        // Per-tag, per-layer remote settings override all four tuning values when present.
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.nativeConfigs, adConfig.getAdPositionTag(), layer);
        if (layerConf != null) {
            parallelNum = layerConf.getParalNum();
            loadDepth = layerConf.getLoadDeep();
            bestWaitTime = layerConf.getBestWaitTime();
            timeOut = layerConf.getTimeOut();
        }

        this.pendingItems = filtered;
        int launched = 0;
        // Example: with parallelNum 3 and five items where one fails to start, loadNextItem moves
        // past the failure internally. Three loaders start and one item stays pending for later
        // replacements.
        while (!CollectionUtils.isEmpty(pendingItems)) {
            if (loadNextItem() != null) {
                launched++;
            } else {
                break;
            }
            if (launched >= parallelNum) {
                break;
            }
        }

        if (launched <= 0) {
            state = 104;
            return false;
        }

        // postAtTime takes uptime, so the deadline is based on uptimeMillis rather than
        // elapsedRealtime. If the layer is still loading then, a cached ad is used even though
        // other loaders have not finished.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    tryShowBest();
                }

            }
        }, SystemClock.uptimeMillis() + bestWaitTime);

        // The request is reported only when at least one loader actually started.
        AdReporter.reportRequest(adConfig.getAdPositionTag(), layer, adConfig.getChanceKey(), adConfig.getChanceValue());
        return true;
    }


    @Override
    public void onAdClosed(@NonNull LoadedAd loaded) {
        if (request != null && request.listener != null) {
            request.listener.onAdClosed();
        }
    }

    /**
     * Later show, click, close and fail events go to the new slot's listener and use its chance
     * key and value.
     */
    void setRequest(@NonNull AdSlot2 request) {
        adConfig = request.adInfo;
        this.request = request;
    }

    public int getState() {
        return state;
    }

    /**
     * Each state change fires its callback once; repeated calls with the same outcome are ignored.
     * Failure also sends an empty-fill report.
     */
    private void updateState(boolean loaded) {
        if (loaded) {
            if (state != 103) {
                state = 103;
                callback.onItemPrepared(this);
            }
        } else {
            if (state != 104) {
                state = 104;
                callback.onItemFailed(this);
                AdReporter.reportEmpty(adConfig.getAdPositionTag(), layer,
                        0, "",
                        adConfig.getChanceKey(),
                        adConfig.getChanceValue()
                );
            }
        }
    }

    @Override
    public void onAdShow2(@NonNull LoadedAd loadedAd) {
        // The same show is sent both to the SDK report and to AdReporter.
        PriviTroSdk.getReport().onAdShow(3,
                loadedAd.getBean().getName(),
                loadedAd.getAdId(),
                loadedAd.getAdPositionTag(),
                loadedAd.getAdTypeId(),
                loadedAd.getBean().getLayer(),
                loadedAd.getBean().getShowType(),
                adConfig.getChanceKey(),
                adConfig.getChanceValue());

        AdReporter.reportShow(loadedAd.getBean().getName(),
                loadedAd.getBean().getrType(),
                loadedAd.getAdId(),
                loadedAd.getAdPositionTag(),
                loadedAd.getAdTypeId(),
                loadedAd.getBean().getLayer(),
                loadedAd.getBean().getShowType(),
                adConfig.getChanceKey(),
                adConfig.getChanceValue()
        );
    }

    @Override
    public void onAdFailed(@NonNull LoadedAd loadedAd) {
        AdReporter.reportFailed(loadedAd.getAdId(), loadedAd.getAdPositionTag(), loadedAd.getAdTypeId(), loadedAd.getBean().getLayer(), loadedAd.getBean().getShowType(), adConfig.getChanceKey(), adConfig.getChanceValue());

        if (request != null && request.listener != null) {
            request.listener.onAdFailed();
        }
    }

    @Override
    public void onAdClicked(@NonNull LoadedAd loadedAd) {
        AdReporter.reportClick(loadedAd.getAdId(), loadedAd.getAdPositionTag(), loadedAd.getAdTypeId(),
                loadedAd.getBean().getLayer(), loadedAd.getAdType(), adConfig.getChanceKey(), adConfig.getChanceValue());
        if (request != null && request.listener != null) {
            request.listener.onAdClicked();
        }
    }

    public boolean isLoaded() {
        return 102 == state;
    }

    public boolean isShowing() {
        return 103 == state;
    }

    public void notifyLoaded(int layer, @NonNull ApiError apiError, boolean onMainThread, boolean skipped) {
        // Skipped notifications are dropped on both threads.
        if (skipped) return;

        if (!onMainThread) {
            // Message ids reuse the state numbers; the handler maps 102 back to this method with
            // onMainThread=true.
            Message message = handler
                    .obtainMessage(102, apiError);
            message.arg1 = layer;
            message.sendToTarget();
        } else {
            tryLoadNext();
        }
    }

    public void notifyReady(int layer, boolean onMainThread) {
        if (!onMainThread) {
            Message message = handler
                    .obtainMessage(103);
            message.arg1 = layer;
            message.sendToTarget();
        } else {
            tryLoadNext();
        }
    }


    /**
     * layer is carried in DispatchArgs but not read on the main-thread path.
     */
    public void dispatchResult(int layer, @NonNull LoadedAd loadResult, boolean onMainThread, boolean skipped, boolean usePriority) {
        if (!onMainThread) {
            handler.obtainMessage(101,
                    new DispatchArgs(layer, loadResult, skipped, usePriority)).sendToTarget();
        } else {
            if (!skipped)
                AdReporter.reportLoaded(loadResult.getAdId(),
                        loadResult.getAdPositionTag(),
                        loadResult.getAdTypeId(),
                        loadResult.getBean().getLayer(),
                        loadResult.getAdType(),
                        adConfig.getChanceKey(),
                        adConfig.getChanceValue(),
                        usePriority
                );

            if (skipped) {
                updateState(true);
                return;
            }

            cache.addAd(loadResult);

            // With usePriority, a result only counts while the layer is loading. Without it,
            // tryShowBest can still mark a layer that already failed (104) as prepared, because
            // updateState accepts 103 from 104.
            if (usePriority) {
                if (state == 102) {
                    tryShowBest();
                }
            } else {
                tryShowBest();
            }
        }
    }

    /**
     * Removes the next prepared ad from the cache; each ad is handed out at most once.
     */
    public LoadedAd pollCached() {
        return (LoadedAd) cache.pollPreparedAd();
    }

    /**
     * Carries dispatchResult's arguments through Message.obj. code is the layer value.
     */
    private static class DispatchArgs {
        int code;
        LoadedAd ad;
        boolean skipReport;
        boolean isRetry;

        DispatchArgs(int code, @NonNull LoadedAd loadResult, boolean skip, boolean retry) {
            this.code = code;
            this.ad = loadResult;
            this.skipReport = skip;
            this.isRetry = retry;
        }
    }

    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        // Null, not an empty list, so startLoad's emptiness check treats both cases alike.
        if (items == null || items.isEmpty()) return null;
        String tag = adConfig.getAdPositionTag();
        if (!AdShowLimiter.canShowAtLayer(ParametersConfig.nativeConfigs, tag, layer)) return null;
        // When the mediation config has not loaded, items whose type starts with a certain prefix
        // are dropped below.
        boolean override = TTMediationAdSdk.configLoadSuccess();
        Map<String, Object> map = new HashMap<>();
        // Records the filter inputs (layer, tag, chance key and value, override flag) as one
        // analytics event before filtering.
        map.put(StringDecryptor.decrypt(""), layer);
        map.put(StringDecryptor.decrypt(""), tag);
        map.put(StringDecryptor.decrypt(""), adConfig.getChanceKey());
        map.put(StringDecryptor.decrypt(""), adConfig.getChanceValue());
        map.put(StringDecryptor.decrypt(""), override);
        AppAnalytics.getInstance().record(StringDecryptor.decrypt(""), map);

        // Filtering a copy leaves the strategy list from adConfig unchanged.
        List<ItemBean> filtered = new ArrayList<>(items);
        ListIterator<ItemBean> iterator = filtered.listIterator();
        while (iterator.hasNext()) {
            ItemBean bean = iterator.next();
            String type = bean.getAdTypeId();
            // An item must pass every check to stay: a known type, a matching layer, a non-empty
            // id, a positive cpm, and a show type the limiter allows for this tag.
            if (type == null || !StringSets.primaryStrings.contains(type)) {
                iterator.remove();
                continue;
            }
            if (!override && type.startsWith(StringDecryptor.decrypt(""))) {
                iterator.remove();
                continue;
            }
            if (bean.getLayer() != layer) {
                iterator.remove();
                continue;
            }
            if (TextUtils.isEmpty(bean.getId())) {
                iterator.remove();
                continue;
            }
            if (bean.getCpm() <= 0) {
                iterator.remove();
                continue;
            }
            String showType = bean.getShowType();
            if (!AdShowLimiter.canShowForType(ParametersConfig.nativeConfigs, tag, showType)) {
                iterator.remove();
            }
        }
        return filtered;
    }

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // 102 and 103 repost loader notifications, and 101 reposts a load result. Each call
            // passes onMainThread=true, so it runs its logic instead of posting again.
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    // skipped is false because skipped notifications return before they are ever
                    // posted.
                    notifyLoaded(msg.arg1, (ApiError) msg.obj, true, false);
                    break;
                case 103:
                    notifyReady(msg.arg1, true);
                    break;
                case 101:
                    // A 101 message without DispatchArgs is ignored.
                    if (msg.obj != null) {
                        DispatchArgs args = (DispatchArgs) msg.obj;
                        dispatchResult(args.code, args.ad, true, args.skipReport, args.isRetry);
                    }
                    break;
            }
        }
    }
}
