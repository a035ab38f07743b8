/*
 * Loads one ad from one of several ad SDKs and reports the outcome to an InterstitialManager.
 * loadAdByType is the entry point: it stores the item, reports the request, maps the item's ad
 * type string to a loader method, schedules a timeout on the main looper and moves state from
 * STATE_INIT to STATE_REQUESTED or STATE_FAILED. Each loader builds an SDK request, wraps the
 * loaded SDK object in a wrapper held in currentAd, adds the manager as that wrapper's listener,
 * and ends in notifyAdReady or notifyAdFailed, which set state and forward the result keyed by
 * this loader's hashCode. Per-ad interaction listeners turn SDK show, click, reward and close
 * events into calls on the wrapper.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.ApiError;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.VideoOptionProvider;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.wannuosili.sdk.WNAdSdk;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

import dl.report.AdReporter;
import dl.rewardvideo.MbRewardHandlerFactory;
import dl.sdkinit.AdSdkInitializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are built with a fixed manager, config and position, and keep the state of one request
 * at a time in fields that every SDK callback below reads and writes. The loader's own hashCode,
 * which this class does not override, is the key the manager receives with every result.
 */
class AdLoader {

    /**
     * Assigned by loadAdByType before any loader runs. notifyAdFailed reads it for the failure
     * report, so a failure can only be reported after loadAdByType has stored the item.
     */
    ItemBean itemBean;

    /**
     * 初始
     */
    public static final int STATE_INIT = 101;
    /**
     * 已发送广告请求
     */
    public static final int STATE_REQUESTED = 102;
    /**
     * 已接收到广告
     */
    public static final int STATE_RECEIVED = 103;
    /**
     * 广告加载失败
     */
    public static final int STATE_FAILED = 104;

    /**
     * Receives the results through load, enqueueResult and enqueueFinish, and is also added as a
     * listener on the wrapper ads built by the loaders.
     */
    private final InterstitialManager callback;
    /**
     * Read only by notifyAdFailed, where it goes into the failure report in the slot that the
     * request report fills with the item's layer.
     */
    private int position;
    /**
     * Supplies the position tag given to every wrapper, the chance key and value sent with both
     * reports, and the accepted width and height used by the draw feed loader.
     */
    private DrawAdConfig config;
    /**
     * Wrapper for the ad of the current request. Some loaders assign it before the SDK load starts
     * (the Gdt interstitials, Gdt reward video and Mb reward video), the rest only inside the
     * SDK's load callback, which is why the interaction listeners check it for null before use.
     */
    private BaseInterstitialAd currentAd;

    /**
     * Goes from STATE_INIT to STATE_REQUESTED or STATE_FAILED at the end of loadAdByType, and
     * later to STATE_RECEIVED or STATE_FAILED through notifyAdReady and notifyAdFailed. The
     * timeout runnable acts only while it is STATE_REQUESTED.
     */
    int state = STATE_INIT;

    /**
     * Wait in milliseconds before a started request counts as timed out; loadAdByType schedules no
     * timer when it is zero or negative.
     */
    private long timeoutMillis = 1500L;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread whatever thread
     * loadAdByType is called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true only by the timeout runnable and never reset in this class, so every ready or
     * failure result reported after the timer fired carries true to the manager and to the failure
     * report.
     */
    boolean timedOut;
    /**
     * Uptime in milliseconds recorded when an express interstitial or a full-screen video arrives
     * from the SDK.
     */
    private long loadStartTime;

    /**
     * Only stores its collaborators; no SDK is touched until loadAdByType runs.
     */
    AdLoader(@NonNull InterstitialManager adCallback, @NonNull DrawAdConfig config, int position) {
        this.callback = adCallback;
        this.config = config;
        this.position = position;
    }

    /**
     * Builds a UnifiedInterstitialAD for the item's slot id, wraps it in a VideoInterstitial and
     * registers the manager before calling loadFullScreenAD, so the SDK callbacks below always
     * find the wrapper in currentAd.
     */
    private void loadGdtInterstitial(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        final UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(activity, itemBean.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Readiness is reported as soon as the SDK says an ad was received; there is no
                // eCPM check on this path, unlike loadGdtInterstitialVideo.
                if (currentAd != null) {
                    currentAd.setReady(true);
                    notifyAdReady(currentAd, false);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // Errors from this SDK go through ApiError.fromAdError with the SDK's code and
                // message; the other SDKs use fromPlayError, fromServer or fromLocal.
                ApiError e = ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg());
                notifyAdFailed(e, false);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // The exposure callback is what sends notifyPrepared to the wrapper on this path.
                if (currentAd != null) {
                    currentAd.notifyPrepared();
                }
            }

            @Override
            public void onADClicked() {
                // A click on the ad is forwarded to the wrapper as notifyShown.
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (currentAd != null) {
                    // A close before the video finished sends notifyClosing first and then
                    // notifyClosed; a completed video only gets notifyClosed. The cast depends on
                    // currentAd being the VideoInterstitial built in this method.
                    if (!((VideoInterstitial) currentAd).isVideoCompleted()) {
                        currentAd.notifyClosing();
                    }
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {

            }
        });
        // Sound stays on both during autoplay and on the detail page; autoplay policy 1 is passed
        // through as given.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        // Video creatives are bounded by the SDK's minimum of 5 and maximum of 60.
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
        // The wrapper and its listener are set up before the load call, so onADReceive can mark
        // this wrapper ready.
        currentAd = new VideoInterstitial(config.getAdPositionTag(), itemBean, unifiedInterstitialAD);
        currentAd.addListener(callback);
        unifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * Returns false without any request when TTMediationAdSdk has not loaded its config;
     * loadAdByType then sets STATE_FAILED directly, so no failure report or enqueueResult is sent
     * for that case.
     */
    private boolean loadTtInterstitial(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Asks the mediation SDK for a 600 x 600 image size.
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(600, 600).build();
        final TTInterstitialAd ttInterstitialAd = new TTInterstitialAd(activity, itemBean.getId());
        ttInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // The wrapper is created only after the SDK reports a load, so until then
                // currentAd stays whatever it was.
                currentAd = new TtInterstitial(config.getAdPositionTag(), itemBean, ttInterstitialAd);
                currentAd.setReady(true);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                // Mediation errors are converted with fromPlayError from the error's code and
                // message fields.
                ApiError error = ApiError.fromPlayError(adError.code, adError.message);
                notifyAdFailed(error, false);
            }
        });
        return true;
    }

    /**
     * Same config gate as the other TTMediationAdSdk loaders; readiness here is reported on
     * caching, not on load.
     */
    private boolean loadTtRewardAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // A null activity records an analytics event carrying the item's layer and ad type id and
        // refuses the load by returning false.
        if (activity == null) {
            HashMap data = new HashMap<>();
            data.put(StringDecryptor.decrypt(""), itemBean.getLayer());
            data.put(StringDecryptor.decrypt(""), itemBean.getAdTypeId());
            AppAnalytics.getInstance().record(StringDecryptor.decrypt(""), data);
            return false;
        }
        // The reward video plays with sound.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(false)
                .build();
        // Reward amount 999 and orientation 1 are sent with the slot as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName(StringDecryptor.decrypt("")) //奖励的名称
                .setRewardAmount(999)       //奖励的数量
                .setUserID(StringDecryptor.decrypt(""))//用户id
                .setOrientation(1)  //视频播放方向
                .build();
        final TTRewardAd ttRewardAd = new TTRewardAd(activity, itemBean.getId());
        ttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                // Readiness is reported only here, after onRewardVideoAdLoad has built the
                // wrapper; if this callback finds currentAd still null nothing is reported and the
                // request stays STATE_REQUESTED until the timer or a failure ends it.
                if (currentAd != null) {
                    notifyAdReady(currentAd, false);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                // Builds and registers the wrapper but does not notify the manager; that waits for
                // the cache callback.
                currentAd = new TtRewardAd(config.getAdPositionTag(), itemBean, ttRewardAd);
                currentAd.setReady(true);
                currentAd.addListener(callback);
            }

            @Override
            public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                notifyAdFailed(ApiError.fromPlayError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Forwards to loadTtFullVideoAd, so type indexes 28, 29 and 30 all end in the same request.
     */
    private boolean loadFullVideoAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        return loadTtFullVideoAd(activity, itemBean);
    }

    /**
     * Refuses with false when the mediation config is not loaded; otherwise requests a full video
     * with style type 1 and orientation 1 and reports readiness from the load callback, not from
     * caching.
     */
    private boolean loadTtFullVideoAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        TTFullVideoAd ttFullVideoAd = new TTFullVideoAd(activity, itemBean.getId());
        ttFullVideoAd.loadFullAd(new AdSlot.Builder()
                        .setAdStyleType(1)
                        .setUserID(StringDecryptor.decrypt(""))            //用户id
                        .setMediaExtra(StringDecryptor.decrypt(""))  //附加参数
                        .setOrientation(1)
                        .build(),
                new TTFullVideoAdLoadCallback() {
                    @Override
                    public void onFullVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                        notifyAdFailed(ApiError.fromPlayError(adError.code, adError.message), false);
                    }

                    @Override
                    public void onFullVideoAdLoad() {
                        // Wrapper creation, readiness and the manager listener all happen in the
                        // load callback; onFullVideoCached does nothing.
                        currentAd = new FullVideoInterstitial(config.getAdPositionTag(), itemBean, ttFullVideoAd);
                        currentAd.setReady(true);
                        currentAd.addListener(callback);
                        notifyAdReady(currentAd, false);
                    }

                    @Override
                    public void onFullVideoCached() {
                    }
                });
        return true;
    }

    /**
     * Uses the application context from AppProxy rather than an activity. The wrapper is built
     * right after the constructor and before loadAD, but it gets the manager as listener only once
     * onADLoad fires.
     */
    private void loadGdtRewardVideo(ItemBean itemBean) {
        RewardVideoAD rewardVideoAD = new RewardVideoAD(AppProxy.getContext(), itemBean.getId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Relies on currentAd having been assigned before loadAD was called in this
                // method.
                currentAd.setReady(true);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                if (currentAd != null) {
                    // Exposure sends notifyPrepared; the reward callback below is the one that
                    // sends dispatchPrepared.
                    currentAd.notifyPrepared();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (currentAd != null) {
                    // dispatchPrepared is tied to the reward callback; the map it brings is not
                    // read.
                    currentAd.dispatchPrepared();
                }
            }

            @Override
            public void onADClick() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Load and play errors both arrive here and are reported as a failure through
                // notifyAdFailed.
                notifyAdFailed(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        }, true);
        currentAd = new GdtRewardVideo(config.getAdPositionTag(), itemBean, rewardVideoAD);
        rewardVideoAD.loadAD();
    }

    /**
     * Gated on AdSdkInitializer reporting isTouTiaoInitialized; when that is false loadAdByType
     * marks the request STATE_FAILED without a failure report, otherwise the reward video request
     * starts and true is returned.
     */
    private boolean loadWannuoRewardVideo(final Activity activity, final ItemBean itemBean) {
        if (!AdSdkInitializer.getInstance().isTouTiaoInitialized()) {
            return false;
        }

        // Slot id is the item's id, with orientation 1 and user id and media extra from the given
        // strings.
        WNAdSlot slot = new WNAdSlot.Builder()
                //视频广告id
                .setSlotId(itemBean.getId())
                .setOrientation(1)
                //用户id
                .setUserId(StringDecryptor.decrypt(""))
                //附加参数
                .setMediaExtra(StringDecryptor.decrypt(""))
                .build();

        WNAdSdk.getAdManager().loadRewardVideoAd(slot, new WNRewardVideoAd.RewardVideoAdListener() {
        });
        return true;
    }


    /**
     * Parses the item id with Long.valueOf for the KsScene; a non-numeric id throws
     * NumberFormatException, which this method does not catch.
     */
    private void loadKsRewardVideo(ItemBean itemBean) {
        KsScene scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Ks SDK errors are converted with ApiError.fromServer from the code and message.
                ApiError error = ApiError.fromServer(code, msg);
                notifyAdFailed(error, false);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list counts as no fill and is reported as ERROR_990004.
                if (list == null || list.size() <= 0) {
                    notifyAdFailed(ApiError.ERROR_990004, false);
                    return;
                }
                // Only the first ad of the list is used; the interaction listener is attached
                // before the wrapper exists, so its callbacks check currentAd.
                KsRewardVideoAd ad = list.get(0);
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    // A play error closes the wrapper when there is one; with no wrapper it is
                    // reported as a load failure with ERROR_990005.
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            notifyAdFailed(ApiError.ERROR_990005, false);
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (currentAd != null) {
                            currentAd.notifyPrepared();
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {

                    }

                    @Override
                    public void onRewardVerify() {
                        // Reward verification is what sends dispatchPrepared on this path.
                        if (currentAd != null) {
                            currentAd.dispatchPrepared();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }
                });
                // Wrapper, readiness and listener are set after the interaction listener, then the
                // manager is notified in the same callback.
                currentAd = new KsRewardVideo(config.getAdPositionTag(), itemBean, ad);
                currentAd.setReady(true);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }
        });
    }

    /**
     * Unlike the boolean loaders that only return false, this one reports ERROR_990008 through
     * notifyAdFailed when the SDK is not initialized, so a failure report is sent and state is
     * already STATE_FAILED when it returns false.
     */
    private boolean loadSigmobNativeAd(@NonNull Context context, @NonNull final ItemBean itemBean) {
        if (!WindAds.sharedAds().isInit()) {
            notifyAdFailed(ApiError.ERROR_990008, false);
            return false;
        }
        // Requests one native ad for the item's placement id; the null arguments are passed as
        // given.
        final WindNativeUnifiedAd windNativeAd = new WindNativeUnifiedAd(context, new WindNativeAdRequest(itemBean.getId(), null, 1, null));
        windNativeAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onError(WindAdError windAdError, String placementId) {
                notifyAdFailed(ApiError.fromPlayError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // The loaded ads are read from windNativeAd itself rather than from the callback,
                // and the first one is used; a null or empty list is reported as ERROR_990006.
                List<NativeADData> adInfoList = windNativeAd.getNativeADDataList();
                if (adInfoList != null && !adInfoList.isEmpty()) {
                    NativeADData nativeAd = adInfoList.get(0);
                    currentAd = new NativeInterstitial(config.getAdPositionTag(), itemBean, nativeAd);
                    currentAd.addListener(callback);
                    // This wrapper is not marked ready beforehand; notifyAdReady sets it ready.
                    notifyAdReady(currentAd, false);
                } else {
                    notifyAdFailed(ApiError.ERROR_990006, false);
                }
            }
        });
        return true;
    }

    /**
     * Uses TTAdSdk's ad manager directly with the application context, so there is no mediation
     * config check and the method never refuses; the express view size is 500 x 500.
     */
    private void loadTtRewardVideo(ItemBean itemBean) {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(itemBean.getId()) // 广告位id
                .setExpressViewAcceptedSize(500f, 500f)
                .build();
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors keep the SDK's code and message through fromPlayError.
                notifyAdFailed(ApiError.fromPlayError(code, message), false);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                // The wrapper is built and marked ready first, the interaction listener is
                // attached, and only then is readiness reported, so show events after that reach
                // this wrapper.
                currentAd = new TtRewardVideo(config.getAdPositionTag(), itemBean, ttRewardVideoAd);
                currentAd.setReady(true);
                currentAd.addListener(callback);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyPrepared();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A video error closes the wrapper when there is one; with none it is
                        // reported as a load failure.
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            notifyAdFailed(ApiError.ERROR_990005, false);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward sends dispatchPrepared; reward amount, name and
                        // error fields are not read.
                        if (rewardVerify) {
                            if (currentAd != null) {
                                currentAd.dispatchPrepared();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                notifyAdReady(currentAd, false);
            }
        });
    }

    /**
     * Gets a handler from MbRewardHandlerFactory keyed by the item's pm id and id, wraps it before
     * loading so show and close callbacks always have a target, and replaces the wrapper with a
     * fresh ready one when onLoadSuccess fires.
     */
    private void loadMbRewardVideo(final Activity activity, final ItemBean itemBean) {
        MBRewardVideoHandler handler = MbRewardHandlerFactory.getInstance().createHandler(AppProxy.getContext(), itemBean.getPmId(), itemBean.getId());
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {

            }

            @Override
            public void onVideoLoadFail(String errorMsg) {

            }

            @Override
            public void onAdShow(String unitId) {
                // On this path show sends both notifyPrepared and dispatchPrepared; the close
                // callback's completion and reward fields are not consulted.
                if (currentAd != null) {
                    currentAd.notifyPrepared();
                    currentAd.dispatchPrepared();
                }
            }

            @Override
            public void onAdClose(String unitId, boolean isCompleteView, String rewardName, String rewardAmount, String extra) {
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onShowFail(String unitId, String errorMsg) {
                // A show failure goes to the wrapper's notifyFailed, not to notifyAdFailed, so the
                // loader's state and the failure report are not touched.
                if (currentAd != null) {
                    currentAd.notifyFailed();
                }
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onVideoComplete(String unitId) {

            }

            @Override
            public void onEndcardShow(String unitId) {

            }

            @Override
            public void onLoadSuccess(String unitId) {
                // A new wrapper around the same handler replaces the one built before load and
                // also gets the manager as listener.
                currentAd = new MbRewardVideo(config.getAdPositionTag(), itemBean, handler);
                currentAd.setReady(true);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onLoadFail(String errorMsg) {
                // The error message is dropped; every load failure on this path is reported as
                // ERROR_990004.
                notifyAdFailed(ApiError.ERROR_990004, false);
            }
        });
        handler.setRewardPlus(true);
        currentAd = new MbRewardVideo(config.getAdPositionTag(), itemBean, handler);
        currentAd.addListener(callback);
        // Rewards plus mode is enabled and the wrapper is registered before load starts.
        handler.load();
    }

    /**
     * Builds a UnifiedInterstitialAD wrapped in a UnifiedInterstitial that also keeps the
     * activity, registers the manager and calls loadAD; unlike loadGdtInterstitial it filters the
     * received ad by eCPM level before reporting readiness.
     */
    private void loadGdtInterstitialVideo(@NonNull final Activity activity, @NonNull ItemBean itemBean) {
        final UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(activity, itemBean.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // AdUtils.isEcpmLevelAllowed decides from the item and the received ad's eCPM
                // level whether to keep it; a rejected ad is reported as ERROR_990009 and never
                // marked ready. The cast depends on currentAd being the UnifiedInterstitial built
                // in this method.
                boolean available = AdUtils.isEcpmLevelAllowed(itemBean, ((UnifiedInterstitial) currentAd).getEcpmLevel());
                if (!available) {
                    notifyAdFailed(ApiError.ERROR_990009, false);
                    return;
                }
                currentAd.setReady(true);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                ApiError e = ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg());
                notifyAdFailed(e, false);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // Exposure sends both notifyPrepared and dispatchPrepared on this path.
                if (currentAd != null) {
                    currentAd.notifyPrepared();
                    currentAd.dispatchPrepared();
                }
            }

            @Override
            public void onADClicked() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (currentAd != null) {
                    // Close sends only notifyClosed here, without the notifyClosing step that
                    // loadGdtInterstitial adds for unfinished videos.
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
        // Assigned before loadAD so onADReceive can read the eCPM level from this wrapper.
        currentAd = new UnifiedInterstitial(config.getAdPositionTag(), itemBean, unifiedInterstitialAD, activity);
        currentAd.addListener(callback);
        unifiedInterstitialAD.loadAD();
    }

    /**
     * Returns what windRewardedVideoAd.loadAd() returns, so a false from the SDK makes
     * loadAdByType set STATE_FAILED with no failure report.
     */
    private boolean loadSigmobRewardedVideo(Activity activity, ItemBean itemBean) {
        WindRewardedVideoAd windRewardedVideoAd = new WindRewardedVideoAd(activity, new WindRewardAdRequest(itemBean.getId(), null, null));
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The wrapper is built only on load success and is marked ready by notifyAdReady.
                currentAd = new SigmobRewardedVideo(config.getAdPositionTag(), itemBean, windRewardedVideoAd);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                // Load errors keep the SDK's code and message through ApiError.fromLocal.
                notifyAdFailed(ApiError.fromLocal(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (currentAd != null) {
                    // Play start is what sends notifyPrepared for this SDK.
                    currentAd.notifyPrepared();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {

            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                // A play error closes the wrapper when there is one; otherwise it is reported as a
                // load failure with ERROR_990005.
                if (currentAd != null) {
                    currentAd.notifyClosed();
                } else {
                    notifyAdFailed(ApiError.ERROR_990005, false);
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // dispatchPrepared happens at close, only when the reward info reports completion,
                // and before notifyClosed so the listener sees it first.
                if (windRewardInfo.isComplete() && currentAd != null) {
                    currentAd.dispatchPrepared();
                }
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                // A preload failure is reported as no fill, ERROR_990004.
                notifyAdFailed(ApiError.ERROR_990004, false);
            }
        });
        return windRewardedVideoAd.loadAd();
    }

    /**
     * 设置超时
     */
    void setTimeoutMillis(long millis) {
        // Takes effect only for requests started afterwards, because loadAdByType reads the value
        // when it schedules the timer.
        this.timeoutMillis = millis;
    }

    /**
     * Draw 信息流模版拉取
     */
    private void loadTtExpressDrawFeed(@NonNull Context context, @NonNull final ItemBean itemBean) {
        // Requests one express draw ad through TTAdSdk, sized from config's accepted width and
        // height in dp with 48 added to the height; for example 360 x 640 in the config is sent as
        // 360 x 688.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(itemBean.getId()) // 广告位id
                .setExpressViewAcceptedSize(
                        config.getDrawAdAcceptedWithInDp(),
                        config.getDrawAdAcceptedHeightInDp() + 48
                ) // 期望模版渲染的view大小，单位dp
                .setAdCount(1) // 拉取广告条数
                .build();
        adNativeLoader.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyAdFailed(ApiError.fromPlayError(code, message), false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> AdList) {
                // A null or empty list is reported as ERROR_990004; otherwise only the first ad is
                // used.
                if (AdList == null || AdList.isEmpty()) {
                    notifyAdFailed(ApiError.ERROR_990004, false);
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = AdList.get(0);
                ttNativeExpressAd.setCanInterruptVideoPlay(true);
                // The wrapper exists before rendering, but readiness is reported only from
                // onRenderSuccess.
                currentAd = new ExpressDrawInterstitial(config.getAdPositionTag(), itemBean, ttNativeExpressAd);
                currentAd.addListener(callback);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyPrepared();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is reported as ERROR_990005 without the SDK's code or
                        // message.
                        notifyAdFailed(ApiError.ERROR_990005, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        notifyAdReady(currentAd, false);
                    }
                });
                ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (currentAd != null) {
                            // A video error after loading goes to the wrapper's notifyFailed
                            // rather than to notifyAdFailed.
                            currentAd.notifyFailed();
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        if (currentAd != null) {
                            // Start of playback is what sends dispatchPrepared for the draw feed.
                            currentAd.dispatchPrepared();
                        }
                    }

                    @Override
                    public void onClickRetry() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }
                });
                // Rendering starts only after both listeners are attached, so the render result
                // reaches onRenderSuccess or onRenderFail.
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Returns whether a load was started. A start is not a fill: the result arrives later through
     * notifyAdReady, notifyAdFailed or the timeout, all keyed by this loader's hashCode.
     */
    boolean loadAdByType(Activity activity, @NonNull final ItemBean itemBean) {
        boolean success = false;
        // A null or finishing activity sets STATE_FAILED and returns at once, before itemBean is
        // assigned and without reporting the request or a failure.
        if (activity == null || activity.isFinishing()) {
            state = STATE_FAILED;
            return false;
        }
        final String type = itemBean.getAdTypeId();
        // Stored before any loader runs because notifyAdFailed, which some loaders call
        // synchronously, reads it.
        this.itemBean = itemBean;
        // Reports the request with the item's layer, show type and the config's chance key and
        // value.
        AdReporter.reportRequest(
                itemBean.getId(),
                config.getAdPositionTag(),
                type,
                itemBean.getLayer(),
                itemBean.getShowType(),
                config.getChanceKey(),
                config.getChanceValue()
        );
        // 先按类型字符串确定加载方式
        int typeIndex = -1;
        // Two-step match: the hash code picks a candidate case and equals confirms the exact
        // string, so an unknown type, or one that only shares a hash code, leaves typeIndex at -1.
        switch (type.hashCode()) {
            case -2041771492:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 4;
                }
                break;
            case -1693300235:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                }
                break;
            case -1693240653:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 2;
                }
                break;
            case -1305458310:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 16;
                }
                break;
            case -1122499726:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 12;
                }
                break;
            case -999166601:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 26;
                }
                break;
            case -902481946:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 27;
                }
                break;
            case -902481805:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 21;
                }
                break;
            case -863515466:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 31;
                }
                break;
            case -863515457:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 28;
                }
                break;
            case -863515318:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 25;
                }
                break;
            case -863515177:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 24;
                }
                break;
            case -860228780:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 9;
                }
                break;
            case -860219822:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 19;
                }
                break;
            case -860219762:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 6;
                }
                break;
            case -698385822:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 14;
                }
                break;
            case -689746432:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 10;
                }
                break;
            case 92694657:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 11;
                }
                break;
            case 102337371:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 15;
                }
                break;
            case 102337380:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 13;
                }
                break;
            case 102337660:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 20;
                }
                break;
            case 110678851:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
                break;
            case 110678860:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 3;
                }
                break;
            case 110679140:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 17;
                }
                break;
            case 110798015:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 8;
                }
                break;
            case 110798024:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 7;
                }
                break;
            case 110798304:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 18;
                }
                break;
            case 1129590757:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 5;
                }
                break;
            case 1372701037:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 22;
                }
                break;
            case 1497479540:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 23;
                }
                break;
            case 1966166504:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 29;
                }
                break;
            case 1966226086:
                if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 30;
                }
                break;
            default:
                break;
        }
        // Several indexes share a loader: 1 and 2, 4 to 6, 8 and 9, 10 to 12, 18 and 19, 25 and
        // 26, 29 and 30. Loaders returning void count as started; the boolean loaders can refuse,
        // and -1 leaves success false.
        switch (typeIndex) {
            case 0:
                loadTtInteractionExpress(activity, itemBean);
                success = true;
                break;
            case 1:
            case 2:
                loadFullScreenVideo(itemBean);
                success = true;
                break;
            case 3:
                loadTtFullScreenVideo(itemBean);
                success = true;
                break;
            case 4:
            case 5:
            case 6:
                loadGdtNativeAd(itemBean);
                success = true;
                break;
            case 7:
                loadGdtInterstitial(activity, itemBean);
                success = true;
                break;
            case 8:
            case 9:
                loadGdtInterstitialVideo(activity, itemBean);
                success = true;
                break;
            case 10:
            case 11:
            case 12:
                loadKsNativeAd(itemBean);
                success = true;
                break;
            case 13:
                loadKsFullScreenVideo(itemBean);
                success = true;
                break;
            case 14:
                loadKsDrawAd(activity, itemBean);
                success = true;
                break;
            case 15:
                loadKsInterstitial(activity, itemBean);
                success = true;
                break;
            case 16:
                loadTtExpressDrawFeed(activity, itemBean);
                success = true;
                break;
            case 17:
                loadTtRewardVideo(itemBean);
                success = true;
                break;
            case 18:
            case 19:
                loadGdtRewardVideo(itemBean);
                success = true;
                break;
            case 20:
                loadKsRewardVideo(itemBean);
                success = true;
                break;
            case 21:
                // From here on each case takes its result from the loader, which returns false
                // when its SDK is not initialized, has no config, or refuses the load.
                success = loadSigmobRewardedVideo(activity, itemBean);
                break;
            case 22:
                loadMbRewardVideo(activity, itemBean);
                success = true;
                break;
            case 23:
                success = loadWannuoRewardVideo(activity, itemBean);
                break;
            case 24:
                success = loadTtRewardAd(activity, itemBean);
                break;
            case 25:
            case 26:
                success = loadTtUnifiedNative(activity, itemBean);
                break;
            case 27:
                success = loadSigmobNativeAd(activity, itemBean);
                break;
            case 28:
                success = loadTtFullVideoAd(activity, itemBean);
                break;
            case 29:
            case 30:
                success = loadFullVideoAd(activity, itemBean);
                break;
            case 31:
                success = loadTtInterstitial(activity, itemBean);
                break;
            default:
                break;
        }
        if (success) {
            // The timer is scheduled only for a started request with a positive timeout, at the
            // scheduling uptime plus timeoutMillis; a start at uptime 10000 with the default 1500
            // fires at 11500. postAtTime uses the uptimeMillis clock, which does not advance in
            // deep sleep.
            if (timeoutMillis > 0L) {
                final long startTime = SystemClock.uptimeMillis();
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Only a request still waiting is timed out; one that already reported
                        // ready or failure is left alone. If loadAdByType ran on the main thread
                        // this runnable cannot run before the state assignment below.
                        if (state == STATE_REQUESTED) {
                            timedOut = true;
                            // The manager is told through enqueueFinish with this loader's
                            // hashCode, and timedOut stays true for any result that still arrives
                            // later.
                            callback.enqueueFinish(AdLoader.this.hashCode(), false);
                        }
                    }
                }, startTime + timeoutMillis);
            }
        }
        // A loader that already failed through notifyAdFailed during the call, such as a Ks loader
        // given a non-numeric id, has set STATE_FAILED and this keeps it while still returning
        // true; any other started request becomes STATE_REQUESTED.
        state = success && state != STATE_FAILED ? STATE_REQUESTED : STATE_FAILED;
        return success;
    }


    /**
     * 拉取插屏广告
     */
    private void loadTtInteractionExpress(Context context, @NonNull final ItemBean itemBean) {
        // Requests one express interstitial through TTAdSdk with deep links allowed; the accepted
        // size comes from DimenUtils with the context and the arguments 0 and 200.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());

        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(itemBean.getId()) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 拉取广告条数
                .setExpressViewAcceptedSize(
                        DimenUtils.getAdWidthDp(context, 0),
                        DimenUtils.getAdHeightDp(context, 200)
                ) // 期望模版渲染的view大小，单位dp
                .build();
        SystemClock.uptimeMillis();
        adNativeLoader.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every SDK error on this path is reported as ERROR_990004, without the SDK's code
                // or message.
                ApiError error = ApiError.ERROR_990004;
                notifyAdFailed(error, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty list is reported the same way as an SDK error.
                if (CollectionUtils.isEmpty(list)) {
                    ApiError error = ApiError.ERROR_990004;
                    notifyAdFailed(error, false);
                    return;
                }
                TTNativeExpressAd expressAd = list.get(0);
                currentAd = new ExpressInterstitial(config.getAdPositionTag(), itemBean, expressAd);
                currentAd.addListener(callback);
                // The wrapper starts not ready; it becomes ready only in onRenderSuccess, and a
                // render failure sets it back to false before the failure is reported.
                currentAd.setReady(false);
                loadStartTime = SystemClock.uptimeMillis();

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyPrepared();
                            // Show sends both notifyPrepared and dispatchPrepared to the wrapper.
                            currentAd.dispatchPrepared();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (currentAd != null) {
                            currentAd.setReady(false);
                        }
                        ApiError error = ApiError.fromPlayError(code, msg);
                        notifyAdFailed(error, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (currentAd != null) {
                            currentAd.setReady(true);
                        }
                        // notifyAdReady sets STATE_RECEIVED and marks the wrapper ready again, so
                        // readiness is reported only after a successful render.
                        notifyAdReady(currentAd, false);
                    }
                });
                // Rendering is started after the listener is attached so the render outcome is not
                // missed.
                expressAd.render();
            }
        });
    }

    /**
     * A non-numeric slot id is caught here and reported as ERROR_990005 right away; the method
     * still returns normally, so loadAdByType returns true while state stays STATE_FAILED.
     */
    private void loadKsInterstitial(@NonNull Context context, @NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).adNum(1).build();
        } catch (Exception e) {
            notifyAdFailed(ApiError.ERROR_990005, false);
            return;
        }

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Server errors keep their code and message through ApiError.fromServer.
                notifyAdFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(ApiError.ERROR_990004, false);
                } else {
                    final KsInterstitialAd ksInterstitialAd = list.get(0);
                    currentAd = new FullScreenInterstitial(config.getAdPositionTag(), itemBean, ksInterstitialAd);
                    currentAd.addListener(callback);
                    // Readiness is reported before the interaction listener is attached; the
                    // listener is set later in this same callback.
                    notifyAdReady(currentAd, false);

                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (currentAd != null) {
                                currentAd.notifyShown();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (currentAd != null) {
                                currentAd.notifyPrepared();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // Both close-type callbacks send notifyClosed and then
                            // dispatchPrepared, so if the SDK reports both, the wrapper receives
                            // each call twice.
                            if (currentAd != null) {
                                currentAd.notifyClosed();
                                currentAd.dispatchPrepared();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (currentAd != null) {
                                currentAd.notifyClosed();
                                currentAd.dispatchPrepared();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {

                        }

                        @Override
                        public void onSkippedAd() {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Same id parsing and early ERROR_990005 path as loadKsInterstitial. No interaction listener
     * is attached in this method; readiness is reported as soon as the first ad arrives.
     */
    private void loadKsFullScreenVideo(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            notifyAdFailed(ApiError.ERROR_990005, false);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported as ERROR_990004.
                if (CollectionUtils.isEmpty(list)) {
                    notifyAdFailed(ApiError.ERROR_990004, false);
                    return;
                }
                final KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                currentAd = new KsFullScreenInterstitial(config.getAdPositionTag(), itemBean, ksFullScreenVideoAd);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    /**
     * Uses the application context from AppProxy and requests one native ad, then applies the same
     * eCPM filter as loadGdtInterstitialVideo using the first ad's level.
     */
    private void loadGdtNativeAd(@NonNull final ItemBean itemBean) {
        NativeUnifiedAD ad = new NativeUnifiedAD(AppProxy.getContext(), itemBean.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty result here is reported as ERROR_990006, not the ERROR_990004 used by
                // most other loaders.
                if (CollectionUtils.isEmpty(list)) {
                    notifyAdFailed(ApiError.ERROR_990006, false);
                    return;
                }
                NativeUnifiedADData data = list.get(0);
                // A rejected eCPM level is reported as ERROR_990009 before any wrapper is built,
                // so currentAd is left unchanged.
                boolean available = AdUtils.isEcpmLevelAllowed(itemBean, data.getECPMLevel());
                if (!available) {
                    notifyAdFailed(ApiError.ERROR_990009, false);
                    return;
                }
                currentAd = new NativeInterstitialAd(config.getAdPositionTag(), itemBean, data);
                currentAd.addListener(callback);
                currentAd.setReady(true);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                notifyAdFailed(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Download confirmation is NOConfirm when AdUtils reports it disabled and the SDK default
        // otherwise.
        ad.setDownAPPConfirmPolicy(
                AdUtils.isDownloadConfirmDisabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default
        );
        // Video duration bounds 1 and 60, play policy 1 and container render 1 are passed through
        // as given.
        ad.setMinVideoDuration(1);
        ad.setMaxVideoDuration(60);
        ad.setVideoPlayPolicy(1);
        ad.setVideoADContainerRender(1);
        // Starts the load for a single ad.
        ad.loadData(1);
    }

    /**
     * Forwards to loadTtFullScreenVideo for type indexes 1 and 2; index 3 calls that method
     * directly.
     */
    private void loadFullScreenVideo(ItemBean itemBean) {
        loadTtFullScreenVideo(itemBean);
    }

    /**
     * 统一Native信息流拉取
     */
    private boolean loadTtUnifiedNative(@NonNull Context context, @NonNull final ItemBean itemBean) {
        // Refuses with false when the mediation config is not loaded.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Style type 2, one ad, width from DimenUtils with argument 0 and height 320, video
        // options from VideoOptionProvider.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(VideoOptionProvider.getTTVideoOption())//获取视频播放策略
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)  // 期望模板渲染的view大小，单位dp
                .setAdCount(1) // 拉取广告条数
                .build();
        // Uses the passed context, which loadAdByType supplies as the activity.
        TTUnifiedNativeAd ttUnifiedNativeAd = new TTUnifiedNativeAd(context, itemBean.getId());
        ttUnifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    // A null or empty list is reported as ERROR_990006.
                    notifyAdFailed(ApiError.ERROR_990006, false);
                    return;
                }
                final TTNativeAd ttNativeAd = list.get(0);
                currentAd = new NativeInterstitial2(config.getAdPositionTag(), itemBean, ttNativeAd);
                currentAd.setReady(true);
                currentAd.addListener(callback);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
                notifyAdFailed(ApiError.fromPlayError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * 全屏视频广告拉取
     */
    private void loadTtFullScreenVideo(ItemBean itemBean) {
        // Requests a full-screen video through TTAdSdk directly with deep links allowed,
        // orientation 2 and a 500 x 500 express size; it never refuses, so loadAdByType always
        // counts it as started.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());

        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(2)
                .build();
        SystemClock.uptimeMillis();
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                loadStartTime = SystemClock.uptimeMillis();
                currentAd = new FullScreenVideoInterstitial(config.getAdPositionTag(), itemBean, ad);
                currentAd.addListener(callback);
                // The interaction listener is attached before readiness is reported, so show,
                // click, close, completion and skip all reach this wrapper.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyPrepared();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (currentAd != null) {
                            // Completion of the video is what sends dispatchPrepared on this path.
                            currentAd.dispatchPrepared();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (currentAd != null) {
                            // A skip sends notifyClosing; the close callback then sends
                            // notifyClosed.
                            currentAd.notifyClosing();
                        }
                    }
                });
                // Marked ready only after the listener is in place, then reported to the manager.
                currentAd.setReady(true);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onError(int code, String message) {
                // Load errors keep the SDK's code and message through fromPlayError.
                notifyAdFailed(ApiError.fromPlayError(code, message), false);
            }
        });
    }

    /**
     * Sets STATE_RECEIVED and forces the ad ready, so wrappers that the loaders never mark ready
     * themselves, such as the Ks and Sigmob ones, are ready when the manager gets them. It also
     * runs after a timeout, in which case state still moves to STATE_RECEIVED and timedOut true
     * goes to the manager.
     */
    private void notifyAdReady(@NonNull InterstitialAd ad, boolean fromCache) {
        state = STATE_RECEIVED;
        ad.setReady(true);
        // The manager receives this loader's hashCode as key, the ad, false for both flags and
        // whether the timer already fired.
        callback.load(hashCode(), ad, false, false, timedOut);
    }

    /**
     * Sets STATE_FAILED, sends a failure report with the error's toString and the timedOut flag,
     * then hands the error to the manager's enqueueResult under this loader's hashCode. It reads
     * itemBean, so it depends on loadAdByType having stored the item first.
     */
    private void notifyAdFailed(@NonNull ApiError e, boolean fromCache) {
        state = STATE_FAILED;
        AdReporter.reportFailure(
                itemBean.getId(),
                config.getAdPositionTag(),
                itemBean.getAdTypeId(),
                position,
                itemBean.getShowType(),
                config.getChanceKey(),
                config.getChanceValue(),
                e.toString(),
                timedOut
        );
        callback.enqueueResult(hashCode(), e, false, timedOut);
    }

    /**
     * Same id parsing and early ERROR_990005 path as loadKsInterstitial, requesting one draw ad.
     */
    private void loadKsDrawAd(@NonNull Context context, @NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).adNum(1).build();
        } catch (Exception e) {
            notifyAdFailed(ApiError.ERROR_990005, false);
            return;
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    // A null or empty list is reported as ERROR_990004; otherwise the first ad is
                    // wrapped and reported ready before its listener is attached.
                    notifyAdFailed(ApiError.ERROR_990004, false);
                } else {
                    KsDrawAd ksDrawAd = list.get(0);
                    currentAd = new DrawInterstitial(config.getAdPositionTag(), itemBean, ksDrawAd);
                    currentAd.addListener(callback);
                    notifyAdReady(currentAd, false);

                    ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (currentAd != null) {
                                currentAd.notifyShown();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // Show sends notifyPrepared and dispatchPrepared, and play start sends
                            // dispatchPrepared again, so when both fire the wrapper receives
                            // dispatchPrepared twice.
                            if (currentAd != null) {
                                currentAd.notifyPrepared();
                                currentAd.dispatchPrepared();
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            // A play error closes the wrapper when there is one; otherwise it is
                            // reported as a load failure with ERROR_990005.
                            if (currentAd != null) {
                                currentAd.notifyClosed();
                            } else {
                                notifyAdFailed(ApiError.ERROR_990005, false);
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (currentAd != null) {
                                currentAd.dispatchPrepared();
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayResume() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Same id parsing and early ERROR_990005 path as the other guarded Ks loaders; the ad count of
     * one is set on the built scene with setAdNum.
     */
    private void loadKsNativeAd(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            notifyAdFailed(ApiError.ERROR_990005, false);
            return;
        }
        scene.setAdNum(1);

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdFailed(ApiError.fromServer(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list is reported as ERROR_990004; otherwise the first ad is
                // wrapped and reported ready, with no interaction listener attached in this
                // method.
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(ApiError.ERROR_990004, false);
                } else {
                    KsNativeAd ksNativeAd = list.get(0);
                    currentAd = new NativeAdInterstitial(config.getAdPositionTag(), itemBean, ksNativeAd);
                    currentAd.addListener(callback);
                    notifyAdReady(currentAd, false);
                }
            }
        });
    }
}
