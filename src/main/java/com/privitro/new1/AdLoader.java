/*
 * Loads one ad for one ItemBean and reports the outcome to a NativeAdLoader. loadAd stores the
 * item and reports the request. It then resolves the item's ad type id to an index, marks the
 * loader as loading and dispatches to one of the SDK-specific load methods. Those load paths end
 * in notifyLoaded or notifyFailed, which set state and call back with this loader's hashCode as
 * its key. A main-thread timeout posted after dispatch sets timedOut and signals the callback if
 * the loader is still loading when it fires. Loaded ads are wrapped in BaseAd subclasses that get
 * the callback as a listener, so later click, exposure, hide and dismiss events reach it too.
 */
package com.privitro.new1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.VideoOptionProvider;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dl.report.AdReporter;

/**
 * Single-use per item: fields such as state, item, currentAd and timedOut are overwritten by each
 * loadAd call, and results are keyed by this object's hashCode, so one instance stands for one
 * request slot.
 */
class AdLoader {

    /**
     * Receives the load outcome through dispatchResult, notifyLoaded and notifyReady. It is also
     * added as a listener to every wrapped ad, so it hears both the load result and later
     * interaction events.
     */
    @NonNull
    private final NativeAdLoader callback;

    /**
     * Set once in the constructor. It goes into every failure report and into the message of the
     * exception thrown for an unknown ad type.
     */
    private int position;

    /**
     * Supplies the position tag and chance key/value used in reports, plus the accepted widths and
     * heights in dp for the request paths that use config sizes.
     */
    @NonNull
    private final AdSizeConfig config;

    // 101 = not started, 102 = loading, 103 = loaded, 104 = failed
    int state = 101;

    /**
     * Assigned at the start of loadAd. notifyFailed reads its id and type, so no failure can be
     * reported before loadAd has run.
     */
    ItemBean item;

    /**
     * Wrapper for the latest ad loaded through the anonymous-listener paths. Interaction callbacks
     * read this field later rather than a local, and several of them check it for null first.
     */
    private BaseAd currentAd;

    /**
     * Set only by the timeout runnable and never cleared here. A result that arrives after the
     * deadline is still delivered, but it carries timedOut as true in both the dispatch and the
     * failure report.
     */
    boolean timedOut;

    /**
     * Keyed by item id. A second load for the same id reuses the existing NativeExpressAD,
     * together with the GdtExpressListener created for it the first time.
     */
    private final Map<String, NativeExpressAD> gdtExpressAds = new HashMap<>();

    /**
     * Default deadline of 1500 ms. A value of zero or below skips scheduling the timeout entirely.
     */
    private long timeoutMillis = 1500;

    /**
     * Bound to the main looper, so the timeout check of state runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Only stores its arguments; no request starts until loadAd is called.
     */
    AdLoader(@NonNull NativeAdLoader callback, @NonNull AdSizeConfig config, int position) {
        this.callback = callback;
        this.config = config;
        this.position = position;
    }

    /**
     * The result arrives in GdtExpressListener rather than here. That listener renders the first
     * returned view and reports with pending set to true.
     */
    private void loadGdtExpressAd(@NonNull Context context, @NonNull final ItemBean item) {
        NativeExpressAD ad = gdtExpressAds.get(item.getId());
        if (ad == null) {
            // The listener is bound to this item. On reuse the cached ad keeps its original
            // listener, which was created for the same id.
            ad = new NativeExpressAD(context, new ADSize(-1, -2), item.getId(), new GdtExpressListener(item));
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .build());
            // Download-confirmation behaviour follows the AdUtils switch: NOConfirm when
            // confirmation is disabled, otherwise the SDK default.
            ad.setDownAPPConfirmPolicy(AdUtils.isDownloadConfirmDisabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
            gdtExpressAds.put(item.getId(), ad);
        }
        // Runs on both fresh and cached objects, so each call asks for one new ad.
        ad.loadAD(1);
    }

    /**
     * Loads one express draw ad. Success is reported only after the ad renders, not when the list
     * arrives.
     */
    private void loadTtDrawAd(@NonNull Context context, @NonNull final ItemBean item) {
        TTAdNative adNative;
        try {
            // Any exception from obtaining the ad manager becomes ERROR_990005 with the cause
            // attached, instead of escaping loadAd.
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            notifyFailed(ApiError.ERROR_990005.withCause(e), false);
            return;
        }
        // Requested size comes from the config's draw-ad accepted width and height in dp, not the
        // general request size used by the banner and express paths.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setExpressViewAcceptedSize(config.getDrawAdAcceptedWithInDp(), config.getDrawAdAcceptedHeightInDp())
                .setAdCount(1)
                .build();
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyFailed(ApiError.fromPlayError(code, message), false);
            }

            @Override
            public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
                // A null or empty list counts as no fill, reported as ERROR_990004; only the first
                // ad of a non-empty list is used.
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004, false);
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                ad.setCanInterruptVideoPlay(true);
                // The wrapper is stored and given the callback before render. This lets
                // onRenderSuccess report it and lets click and show events reach it.
                currentAd = new DrawAd(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) currentAd.notifyClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (currentAd != null) currentAd.notifyExposed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failure here ignores the SDK's code and message and always
                        // reports ERROR_990005.
                        notifyFailed(ApiError.ERROR_990005, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loading is only declared here, so a draw ad that never renders stays in
                        // state 102 until the timeout runnable fires.
                        notifyLoaded(currentAd, false);
                    }
                });
                ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        // Once a wrapper exists, a video error is passed on as a dismissal of that
                        // ad; the failure branch covers only the case where currentAd is null.
                        if (currentAd != null) currentAd.notifyDismissed();
                        else notifyFailed(ApiError.ERROR_990005, false);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                // Starts rendering; the outcome comes back through onRenderSuccess or onRenderFail
                // above.
                ad.render();
            }
        });
    }

    /**
     * Same flow as the draw path but with a banner request. It enables deep links, uses the
     * config's general accepted size and wraps the result in CsjPaddedExpressAd.
     */
    private void loadTtBannerAd(@NonNull Context context, @NonNull final ItemBean item) {
        TTAdNative adNative;
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            notifyFailed(ApiError.ERROR_990005.withCause(e), false);
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.getAdRequestAcceptedAdWidthInDp(),
                        config.getAdRequestAcceptedAdHeightInDp())
                .build();
        // Errors before any ad arrives are mapped through fromPlayError with the SDK's code and
        // message.
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyFailed(ApiError.fromPlayError(code, message), false);
            }

            @Override
            public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004, false);
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                currentAd = new CsjPaddedExpressAd(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        currentAd.notifyClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        currentAd.notifyExposed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Unlike the draw path, a render failure here keeps the SDK's code and
                        // message by passing them to fromPlayError.
                        notifyFailed(ApiError.fromPlayError(code, msg), false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        notifyLoaded(currentAd, false);
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Builds a one-ad express request with deep links, the config's accepted express size and an
     * image size of 640 by 320. Loading and rendering are handed to a TtExpressListener, which
     * reports with pending set to true.
     */
    private void loadTtExpressAd(@NonNull Context context, @NonNull final ItemBean item) {
        TTAdNative adNative;
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            notifyFailed(ApiError.ERROR_990005.withCause(e), false);
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(config.getAdRequestAcceptedAdWidthInDp(),
                        config.getAdRequestAcceptedAdHeightInDp())
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNative.loadNativeExpressAd(slot, new TtExpressListener(item));
    }

    /**
     * Uses the unified native API, which returns ad data without a render step. A successful load
     * is therefore reported straight from onADLoaded.
     */
    private void loadGdtNativeAd(@NonNull Context context, @NonNull final ItemBean item) {
        NativeUnifiedAD nad = new NativeUnifiedAD(context, item.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    // An empty result on this path uses the _ALT variant of the no-fill error.
                    notifyFailed(ApiError.ERROR_990004_ALT, false);
                    return;
                }
                NativeUnifiedADData ad = list.get(0);
                // AdUtils.isEcpmAccepted judges the item against the ad's eCPM level. A rejected
                // ad is reported as ERROR_990009 and never wrapped, so currentAd keeps its
                // previous value.
                if (!AdUtils.isEcpmAccepted(item, ad.getECPMLevel())) {
                    notifyFailed(ApiError.ERROR_990009, false);
                    return;
                }
                currentAd = new NativeAdItemView(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                notifyLoaded(currentAd, false);
            }

            @Override
            public void onNoAD(AdError adError) {
                notifyFailed(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Same download-confirmation switch as the express path, applied before the request is
        // sent.
        nad.setDownAPPConfirmPolicy(AdUtils.isDownloadConfirmDisabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        // Sets the accepted video duration range to 1 through 300 before loadData asks for a
        // single ad.
        nad.setMinVideoDuration(1);
        nad.setMaxVideoDuration(300);
        nad.loadData(1);
    }

    /**
     * The item id must parse as a long. For an id such as "abc", Long.valueOf throws, and the
     * catch reports ERROR_990005 before any request is made.
     */
    private void loadKsDrawAd(@NonNull Context context, @NonNull final ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId()))
                    .adNum(1)
                    .build();
        } catch (Exception e) {
            notifyFailed(ApiError.ERROR_990005, false);
            return;
        }
        // Asks the load manager for one draw ad; SDK errors are mapped through fromServer.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004, false);
                    return;
                }
                KsDrawAd ad = list.get(0);
                currentAd = new KsDrawContainerAd(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                // Loaded is reported before the interaction listener is attached. Click, show and
                // video-error events are wired right after the callback has been told.
                notifyLoaded(currentAd, false);
                ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) currentAd.notifyClicked();
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayPause() {
                    }

                    @Override
                    public void onVideoPlayResume() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError() {
                        // A playback error after loading is reported to the wrapper as a dismissal
                        // rather than as a load failure.
                        if (currentAd != null) currentAd.notifyDismissed();
                        else notifyFailed(ApiError.ERROR_990005, false);
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) currentAd.notifyExposed();
                    }
                });
            }
        });
    }

    /**
     * Returns ERROR_990008 without requesting when the shared WindAds instance reports it is not
     * initialised.
     */
    private void loadWindNativeAd(@NonNull Context context, @NonNull final ItemBean item) {
        if (!WindAds.sharedAds().isInit()) {
            notifyFailed(ApiError.ERROR_990008, false);
            return;
        }

        // The request carries the item id as placement and asks for one ad; the other arguments
        // are left null.
        final WindNativeUnifiedAd nativeAd = new WindNativeUnifiedAd(context, new WindNativeAdRequest(item.getId(), null, 1, null));
        nativeAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onError(WindAdError windAdError, String placementId) {
                notifyFailed(ApiError.fromPlayError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // The load callback only signals completion; the ad list is read back from the
                // request object itself.
                List<NativeADData> list = nativeAd.getNativeADDataList();
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004_ALT, false);
                    return;
                }
                NativeADData ad = list.get(0);
                currentAd = new SigmobNativeAd(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                notifyLoaded(currentAd, false);
            }
        });
    }

    /**
     * Same id parsing as the draw path; a non-numeric id is reported as ERROR_990005.
     */
    private void loadKsNativeAd(@NonNull Context context, @NonNull final ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId())).build();
        } catch (Exception e) {
            notifyFailed(ApiError.ERROR_990005, false);
            return;
        }
        // The ad count is set on the built scene instead of through the builder, still asking for
        // one ad.
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004, false);
                    return;
                }
                KsNativeAd ad = list.get(0);
                currentAd = new KsNativeWrapper(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                notifyLoaded(currentAd, false);
            }
        });
    }

    /**
     * Only affects loads started afterwards, because loadAd reads timeoutMillis when it schedules
     * the timeout.
     */
    void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    /**
     * Returns true on every normal path. An ad type that resolves to no index throws
     * IllegalArgumentException instead of returning false.
     */
    boolean loadAd(@NonNull final ItemBean item) {
        final String type = item.getAdTypeId();
        this.item = item;
        // Reported before the type is resolved, so even a request that then throws for an unknown
        // type has been recorded.
        AdReporter.reportRequest(item.getId(), config.getAdPositionTag(), type,
                item.getLayer(), item.getShowType(), config.getChanceKey(), config.getChanceValue());
        // Every SDK request here uses the application context, not an Activity.
        final Context context = AppProxy.getApplication();
        // The ad type ids are encrypted, so the type is matched by hash first and then by value.
        int index = -1;
        switch (type.hashCode()) {
            case -2041771499:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 7;
                }
                break;
            case -2041771292:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 6;
                }
                break;
            case -1483909305:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 30;
                }
                break;
            case -1114191526:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 16;
                }
                break;
            case -1089452098:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 8;
                }
                break;
            case -1011942889:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 21;
                }
                break;
            case -1011942887:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 22;
                }
                break;
            case -999171199:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 27;
                }
                break;
            case -863515319:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 32;
                }
                break;
            case -863515249:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 29;
                }
                break;
            case -860224224:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 3;
                }
                break;
            case -689746439:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 15;
                }
                break;
            case -689746232:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 14;
                }
                break;
            case -438170577:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 19;
                }
                break;
            case -438170575:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 20;
                }
                break;
            case -437891938:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 11;
                }
                break;
            case -264927689:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 23;
                }
                break;
            case -264927681:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 24;
                }
                break;
            case -264927679:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 25;
                }
                break;
            case -240746800:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 17;
                }
                break;
            case 78390292:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 1;
                }
                break;
            case 92694595:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 13;
                }
                break;
            case 92702283:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 12;
                }
                break;
            case 102337588:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 18;
                }
                break;
            case 110678998:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 0;
                }
                break;
            case 110798162:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 2;
                }
                break;
            case 110798232:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 10;
                }
                break;
            case 298243848:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 31;
                }
                break;
            case 377176579:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 26;
                }
                break;
            case 796149300:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 9;
                }
                break;
            case 1129590695:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 4;
                }
                break;
            case 1129598383:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 5;
                }
                break;
            case 1779341995:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 28;
                }
                break;
            case 1852582951:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    index = 33;
                }
                break;
            // A hash matching no case, or a matching hash whose string differs, leaves index at -1
            // and ends in the default branch of the dispatch below.
            default:
                break;
        }
        // loading from here on, so that an answer given at once (104) is not overwritten
        state = 102;
        // Several indexes share one load path. For example, 27 to 29 call loadTtUnifiedAd with
        // full false, while 32 calls it with full true.
        switch (index) {
            case 0:
            case 1:
                loadTtExpressAd(context, item);
                break;
            case 2:
            case 3:
                loadGdtExpressAd(context, item);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                loadGdtNativeAd(context, item);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                loadKsNativeAd(context, item);
                break;
            case 19:
            case 20:
                loadKsDrawAd(context, item);
                break;
            case 21:
            case 22:
                loadTtDrawAd(context, item);
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                loadBaiduAd(context, item);
                break;
            case 27:
            case 28:
            case 29:
                loadTtUnifiedAd(context, item, false);
                break;
            case 30:
            case 31:
                loadWindNativeAd(context, item);
                break;
            case 32:
                loadTtUnifiedAd(context, item, true);
                break;
            case 33:
                loadTtBannerAd(context, item);
                break;
            default:
                // The state is already 102 when this throws, and the timeout is never posted
                // because scheduling comes after this switch.
                throw new IllegalArgumentException(position + StringDecryptor.decrypt(""));
        }
        // Scheduled after dispatch, so a path that answered synchronously has already moved state
        // to 103 or 104.
        if (timeoutMillis > 0) {
            // postAtTime expects an uptime base, so the deadline is uptimeMillis plus the timeout,
            // e.g. now plus 1500 with the default.
            final long now = SystemClock.uptimeMillis();
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The runnable is never removed. It always runs at the deadline but acts only
                    // while the state is still 102.
                    if (state == 102) {
                        timedOut = true;
                        // Signals not-ready under this loader's hashCode. The real result can
                        // still arrive later and will then carry timedOut as true.
                        callback.notifyReady(AdLoader.this.hashCode(), false);
                    }
                }
            }, now + timeoutMillis);
        }
        return true;
    }

    /**
     * Moving state to 103 here makes a timeout that fires later a no-op. The ad is marked ready
     * before it is handed to the callback.
     */
    private void notifyLoaded(@NonNull LoadedAd ad, boolean pending) {
        state = 103;
        ad.setReady(true);
        callback.dispatchResult(hashCode(), ad, pending, false, timedOut);
    }

    /**
     * Moves state to 104, reports the failure with the item, position, error text and timedOut
     * flag, and then hands the error to the callback. It reads item, so it depends on loadAd
     * having set it.
     */
    private void notifyFailed(@NonNull ApiError error, boolean pending) {
        state = 104;
        AdReporter.reportFailure(item.getId(), config.getAdPositionTag(),
                item.getAdTypeId(), position, item.getShowType(),
                config.getChanceKey(), config.getChanceValue(), error.toString(), timedOut);
        callback.notifyLoaded(hashCode(), error, pending, timedOut);
    }

    /**
     * Listens for one cached NativeExpressAD. It renders the first returned view, wraps it only on
     * render success and sends later events to its own ad field rather than currentAd.
     */
    private class GdtExpressListener implements NativeExpressAD.NativeExpressADListener {
        private final ItemBean item;
        private BaseAd ad;

        GdtExpressListener(@NonNull ItemBean item) {
            this.item = item;
        }

        @Override
        public void onADLoaded(@Nullable List<NativeExpressADView> list) {
            if (list == null || list.isEmpty()) {
                // Every report from this listener passes pending as true, matching
                // TtExpressListener and unlike the other load paths.
                notifyFailed(ApiError.ERROR_990004_ALT, true);
                return;
            }
            // Only the first view is rendered; the outcome arrives in onRenderSuccess or
            // onRenderFail.
            list.get(0).render();
        }

        @Override
        public void onRenderSuccess(@NonNull final NativeExpressADView nativeExpressADView) {
            // A new wrapper is created on each successful render and replaces the one held by this
            // listener.
            ad = new GdtExpressAd(config.getAdPositionTag(), item, nativeExpressADView);
            ad.addListener(callback);
            notifyLoaded(ad, true);
        }

        @Override
        public void onRenderFail(@Nullable NativeExpressADView nativeExpressADView) {
            notifyFailed(ApiError.ERROR_990006, true);
        }

        @Override
        public void onADClicked(@NonNull NativeExpressADView nativeExpressADView) {
            ad.notifyClicked();
        }

        @Override
        public void onADExposure(@NonNull NativeExpressADView nativeExpressADView) {
            ad.notifyExposed();
        }

        @Override
        public void onADClosed(@NonNull NativeExpressADView nativeExpressADView) {
            // Closing the express view is passed on as notifyHidden, not as a dismissal.
            ad.notifyHidden();
        }

        @Override
        public void onNoAD(@NonNull AdError adError) {
            // A no-fill answer is mapped through fromAdError with the SDK's code and message.
            notifyFailed(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), true);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    }

    /**
     * Fails with ERROR_990008 unless the mediation config has loaded. With full false the slot
     * uses style 2, width DimenUtils.getAdWidthDp(0) and height 320. With full true it uses style
     * 1 and the config's accepted width and height.
     */
    private void loadTtUnifiedAd(@NonNull final Context context, @NonNull final ItemBean item, final boolean full) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            notifyFailed(ApiError.ERROR_990008, false);
            return;
        }
        // Fully qualified because this AdSlot comes from the mediation package and differs from
        // the AdSlot imported for the other request paths.
        final com.bytedance.msdk.api.AdSlot slot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(VideoOptionProvider.getVideoOption())
                .setAdStyleType(full ? 1 : 2)
                .setImageAdSize(full ? config.getAdRequestAcceptedAdWidthInDp() : DimenUtils.getAdWidthDp(0),
                        full ? config.getAdRequestAcceptedAdHeightInDp() : 320)
                .setAdCount(1)
                .build();
        // The ad unit id comes from the item, and one ad is requested through the slot built
        // above.
        TTUnifiedNativeAd unifiedNativeAd = new TTUnifiedNativeAd(context, item.getId());
        unifiedNativeAd.loadAd(slot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailed(ApiError.ERROR_990004_ALT, false);
                    return;
                }
                TTNativeAd ad = list.get(0);
                // The unified ad needs no render step, so it is wrapped in NativeAdCard and
                // reported loaded at once.
                currentAd = new NativeAdCard(config.getAdPositionTag(), item, ad);
                currentAd.addListener(callback);
                notifyLoaded(currentAd, false);
            }

            @Override
            public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
                // Load errors from the mediation SDK go through fromPlayError using the error's
                // code and message fields.
                notifyFailed(ApiError.fromPlayError(adError.code, adError.message), false);
            }
        });
    }

    /**
     * Loads one feed ad through BaiduNativeManager. The wrapper is stored in baiduAd rather than
     * currentAd, and both no-ad and failure callbacks are mapped through fromNetwork.
     */
    private void loadBaiduAd(@NonNull Context context, @NonNull final ItemBean item) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppProxy.getApplication().getSystemService(StringDecryptor.decrypt(""));
        // Fills displayMetrics from the default display of the service obtained above.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context,item.getId(),true,5000);
        // Allows video caching on any network rather than only on Wi-Fi.
        baiduNativeManager.setCacheVideoOnlyWifi(false);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list!=null && list.size()>0) {
                    NativeResponse adData=list.get(0);
                    // Only the first response is wrapped and reported; the wrapper gets the
                    // callback as listener before notifyLoaded.
                    baiduAd=new BaiduNativeAd(config.getAdPositionTag(),item,adData);
                    baiduAd.addListener(callback);
                    notifyLoaded(baiduAd,false);
                }

            }

            @Override
            public void onNativeFail(int reason, String message) {
                notifyFailed(ApiError.fromNetwork(reason,message),false);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int reason, String message) {
                notifyFailed(ApiError.fromNetwork(reason,message),false);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {
                // A video download failure after loading is reported as a dismissal of the
                // wrapper, and as ERROR_990005 if none exists yet.
                if (baiduAd!=null) baiduAd.notifyDismissed();
                else notifyFailed(ApiError.ERROR_990005,false);
            }
        });
    }

    /**
     * Written by loadBaiduAd's load callback and read by its video-download failure callback; it
     * is kept apart from currentAd.
     */
    private BaseAd baiduAd;

    /**
     * Serves as both the load listener and the interaction listener for one express ad. The
     * wrapper is created when the ad arrives, and loaded is reported only after rendering
     * succeeds, always with pending set to true.
     */
    private class TtExpressListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
        private final ItemBean item;
        private CsjExpressAd ad;

        TtExpressListener(@NonNull ItemBean item) {
            this.item = item;
        }

        @Override
        public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                notifyFailed(ApiError.ERROR_990004_ALT, true);
                return;
            }
            TTNativeExpressAd ttAd = list.get(0);
            // The wrapper exists before render starts, so click and show events that follow a
            // successful render have an ad to notify.
            ad = new CsjExpressAd(config.getAdPositionTag(), item, ttAd);
            ad.addListener(callback);
            // Registering this object first routes render success and failure, clicks and shows
            // back into this listener.
            ttAd.setExpressInteractionListener(this);
            ttAd.render();
        }

        @Override
        public void onError(int code, @NonNull String message) {
            notifyFailed(ApiError.fromPlayError(code, message), true);
        }

        @Override
        public void onAdClicked(View view, int type) {
            ad.notifyClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            ad.notifyExposed();
        }

        @Override
        public void onRenderFail(View view, @Nullable String message, int code) {
            // Render failures carry the SDK's code and message through withDetail on ERROR_990006.
            notifyFailed(ApiError.ERROR_990006.withDetail(code, message), true);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Reports the wrapper built in onNativeExpressAdLoad; state moves to 103 only here.
            notifyLoaded(ad, true);
        }
    }
}
