/*
 * Loads one splash or native ad for an ad slot entry through the third-party ad SDK that the
 * entry's ad type id selects, and reports the outcome to an AdLoadListener. load() reports the
 * request, resolves the type id to one of ten SDK-specific loader methods, and arms a main-thread
 * timeout. Each loader method registers SDK callbacks that wrap the loaded ad in an AdBase object
 * kept in currentAd, then finish through notifySuccess or notifyFailure. The state field goes from
 * 101 to 102 while a request is pending and to 103 or 104 once a callback reports; the timer acts
 * only while it is still 102. SDK show, click and close events are forwarded to currentAd, which
 * has the listener attached.
 */
package dl.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.ApiError;
import com.privitro.new1.AdPosition;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.VideoOptionProvider;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashADListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import dl.report.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one request: the listener identifies results by this loader's hashCode(), so
 * a new load on the same instance shares that identity and the state, timedOut and currentAd
 * fields.
 */
class AdLoader {
    /**
     * Receives ready, failed and timed-out results, and is also attached to each wrapped ad so it
     * gets that ad's events.
     */
    private final AdLoadListener listener;
    /**
     * Supplies the ad position tag and chance key and value that go into every request and failure
     * report.
     */
    private final AdPosition config;
    /**
     * Layer given by the owner, used only in failure reports; request reports use the bean's own
     * layer instead.
     */
    private int layer;
    /**
     * Wrapper for the ad being loaded or shown. SDK callbacks read this field when they fire, not
     * when they are created, so it must be assigned before any callback can use it.
     */
    private AdBase currentAd;
    /**
     * Set by the timeout runnable and never cleared here, so a success or failure arriving after
     * the deadline is passed on with timedOut true.
     */
    boolean timedOut;
    /**
     * Set by load() before any SDK call, because notifyFailure reads its id, type and show type
     * for the failure report.
     */
    ItemBean currentBean;
    /**
     * Created on the first splash request that needs it and reused by later requests on this
     * loader.
     */
    private TTAdNative ttAdNative;

    // 101 initial, 102 loading, 103 loaded, 104 failed
    int state = 101;
    /**
     * Deadline in milliseconds for the timeout runnable; zero or a negative value means no timer
     * is posted.
     */
    private long timeoutMillis = 1500L;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, in order with SDK
     * callbacks posted there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only stores its arguments; nothing is loaded until load() is called.
     */
    AdLoader(@NonNull AdLoadListener listener,
             @NonNull AdPosition config,
             int layer) {
        this.listener = listener;
        this.config = config;
        this.layer = layer;
    }

    /**
     * Must be called before load() to take effect, because load() reads the value once when it
     * posts the timer.
     */
    void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Starts loading one ad and returns true while an answer is still expected. A false return
     * with state 104 can come without any listener callback, as when an SDK's config is not ready.
     * An unknown ad type id throws IllegalArgumentException after the request has been reported.
     */
    boolean load(@NonNull Activity activity, @NonNull ItemBean bean) {
        // A missing or finishing activity fails before anything is reported or currentBean is set,
        // so no failure report or callback follows.
        if (activity == null || activity.isFinishing()) {
            state = 104;
            return false;
        }
        // Stays true unless a loader method returns false. Paths that only report failure through
        // callbacks leave it true.
        boolean isLoading = true;
        String adType = bean.getAdTypeId();
        this.currentBean = bean;
        // The request is reported before the type is resolved, so even an unknown type counts as a
        // request.
        AdReporter.reportRequest(bean.getId(), config.getAdPositionTag(), adType, bean.getLayer(),
                bean.getShowType(), config.getChanceKey(), config.getChanceValue());

        // Resolve the ad type id to a loader
        int typeIndex = -1;
        // The hash picks a case quickly and the equals check confirms it, so two type ids with the
        // same hash cannot pick the wrong loader. With no match typeIndex stays -1 and the default
        // branch below throws.
        switch (adType.hashCode()) {
            // Example: an id whose hashCode() is 110679162 and which also passes the equals check
            // gets typeIndex 0, which dispatches to loadPangleSplash.
            case -1064098019:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 8;
                }
                break;
            case -897002020:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 2;
                }
                break;
            case -863515155:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 6;
                }
                break;
            case -437746312:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 4;
                }
                break;
            case -437741060:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 3;
                }
                break;
            case 109435013:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 9;
                }
                break;
            case 110679162:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
                break;
            case 110692001:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 7;
                }
                break;
            case 110798317:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                }
                break;
            case 298389423:
                if (adType.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 5;
                }
                break;
            default:
                break;
        }

        // Each index maps to exactly one loader method.
        switch (typeIndex) {
            case 0:
                // Splash loaders receive the activity, because the SDKs build their views from it.
                loadPangleSplash((Context) activity, bean);
                break;
            case 1:
                loadGdtSplash(activity, bean);
                break;
            case 2:
                // This native loader gets the application context from AppProxy rather than the
                // activity.
                loadGdtNative(AppProxy.getContext(), bean);
                break;
            case 3:
                if (loadKsSplash(bean)) {
                    break;
                }
                // Non-numeric ids and a missing load manager both end up here as ERROR_990004.
                // notifyFailure sets state to 104 before the check below, so that value is kept.
                notifyFailure(ApiError.ERROR_990004, false);
                break;
            case 4:
                loadKsNative(bean);
                break;
            case 5:
                loadSigmobNative((Context) activity, bean);
                break;
            case 6:
                // These four loaders return false when their SDK is not ready, which leaves state
                // 104 and prevents the timer from being posted.
                isLoading = loadPangleNative((Context) activity, bean);
                break;
            case 7:
                isLoading = loadMediationSplash(activity, bean);
                break;
            case 8:
                isLoading = loadMintegralSplash(activity, bean);
                break;
            case 9:
                isLoading = loadSigmobSplash(activity, bean);
                break;
            default:
                // Reached only when no case above matched. Nothing was loaded, but the request has
                // already been reported.
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        // Example: with the default 1500 and an uptime of 10,000, the runnable runs at 11,500
        // uptime. If no callback has moved state past 102 by then, timedOut becomes true and
        // onLoaderFinished(hash, false) is sent.
        if (isLoading && timeoutMillis > 0) {
            long startTime = SystemClock.uptimeMillis();
            // postAtTime uses the uptime clock, matching SystemClock.uptimeMillis() above, so time
            // the device spends asleep does not count toward the deadline.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // A callback that already reported has set state to 103 or 104, so the
                    // runnable then does nothing.
                    if (state == 102) {
                        timedOut = true;
                        listener.onLoaderFinished(AdLoader.this.hashCode(), false);
                    }
                }
            }, startTime + timeoutMillis);
        }

        if (state == 101) { // a failure or success already reported stays as it is
            state = isLoading ? 102 : 104;
        }
        return isLoading;
    }

    /**
     * The wrapper is created before loadAdOnly(), so load, show, click and close callbacks all
     * find it in currentAd. Auto-hide of the ad is turned off on the request.
     */
    private boolean loadSigmobSplash(@NonNull final Activity activity, @NonNull ItemBean bean) {
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(bean.getId(), null, null);
        splashAdRequest.setDisableAutoHideAd(true);
        splashAdRequest.setFetchDelay(30);

        WindSplashAD ad = new WindSplashAD(activity, splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                // currentAd already holds the WindSplashAd with the listener attached, so it is
                // passed as it is.
                notifySuccess(currentAd, false);
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
                notifyFailure(ApiError.fromLocal(windAdError.getErrorCode(),
                        windAdError.getMessage()), false);
            }

            @Override
            public void onSplashClosed() {
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onSplashAdClicked() {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onSplashAdSuccessPresent() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }
        });
        // Assigned before loading starts, because the success callback passes currentAd to
        // notifySuccess as it is.
        currentAd = new WindSplashAd(config.getAdPositionTag(), bean, ad);
        currentAd.addListener(listener);
        ad.loadAdOnly();
        return true;
    }

    /**
     * Returns false without any callback when the mediation config has not loaded.
     */
    private boolean loadMediationSplash(@NonNull Activity activity, @NonNull ItemBean bean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Requests a 1080 by 1920 image size, a full portrait screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();
        final TTSplashAd splashAd = new TTSplashAd(activity, bean.getId());
        // The final argument 3500 is passed as the SDK's own load timeout; onAdLoadTimeout maps to
        // ERROR_990004.
        splashAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                notifyFailure(ApiError.ERROR_990004, false);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                notifyFailure(ApiError.fromPlayError(adError.code, adError.message), false);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // Unlike the Sigmob path, the wrapper is created only after a successful load, so
                // failures leave currentAd unchanged.
                currentAd = new SplashAd(config.getAdPositionTag(), bean, splashAd);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }
        }, 3500);
        return true;
    }

    /**
     * The wrapper is created and given the listener before preLoad(), with a 3000 load timeout set
     * on the handler.
     */
    private boolean loadMintegralSplash(@NonNull final Activity activity, ItemBean bean) {
        MBSplashHandler splashHandler = new MBSplashHandler(activity,
                bean.getPmId(),
                bean.getId());
        splashHandler.setLoadTimeOut(3000);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {

        });
        splashHandler.setSplashShowListener(new MBSplashShowListener() {

        });
        currentAd = new MbSplashAd(config.getAdPositionTag(), bean, splashHandler);
        currentAd.addListener(listener);
        splashHandler.preLoad();
        return true;
    }

    /**
     * Returns false for a non-numeric id or a missing load manager. load() then reports
     * ERROR_990004 for both.
     */
    private boolean loadKsSplash(@NonNull final ItemBean bean) {
        KsScene scene;
        try {
            // The id must parse as a long. Long.valueOf throws NumberFormatException for text such
            // as "abc", which is caught here.
            scene = new KsScene.Builder(Long.valueOf(bean.getId())).build();
        } catch (Exception e) {
            return false;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            return false;
        }
        loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The id is appended to the SDK message so the failure report shows which id
                // failed.
                notifyFailure(ApiError.fromServer(code, msg + " " + bean.getId()), false);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // A null ad with no onError is still treated as a failed load.
                if (ad == null) {
                    notifyFailure(ApiError.ERROR_990004, false);
                    return;
                }
                // Events reach currentAd only once it is set below. Skips, show end and show
                // errors each count as a close.
                KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener =
                        new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                        // Also shows a long toast with a fixed text on every click.
                        Toast.makeText(AppProxy.getContext(),
                                StringDecryptor.decrypt(""),
                                Toast.LENGTH_LONG).show();
                    }

                    // A show error after the wrapper exists is handled as a close; without a
                    // wrapper it is reported as a load failure.
                    @Override
                    public void onAdShowError(int code, String msg) {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            notifyFailure(ApiError.fromServer(code, msg), false);
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                };
                // Replaces any earlier wrapper, so callbacks from the listener above go to this
                // ad.
                currentAd = new KsSplashAd(config.getAdPositionTag(), bean, ad);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }
        });
        return true;
    }

    /**
     * The GdtSplashAd wrapper is built with the SDK listener and stored in currentAd before
     * fetchAd(), because onADLoaded reads currentAd back as a GdtSplashAd.
     */
    private void loadGdtSplash(@NonNull Activity activity, @NonNull final ItemBean bean) {
        final GdtSplashAd ad = new GdtSplashAd(activity, config.getAdPositionTag(),
                bean,
                new SplashADListener() {
            @Override
            public void onADExposure() {
            }

            @Override
            public void onADPresent() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onADClicked() {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADDismissed() {
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                notifyFailure(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

            @Override
            public void onADLoaded(long l) {
                // The eCPM level is read from the wrapper after loading. If the bean does not
                // allow that level, the load fails with ERROR_990009 and the listener is never
                // attached to the ad.
                if (!AdUtils.isEcpmLevelAllowed(bean, ((GdtSplashAd) currentAd).getEcpmLevel())) {
                    notifyFailure(ApiError.ERROR_990009, false);
                    return;
                }
                // The listener is attached only after the eCPM check passes, unlike the other
                // paths, which attach it when the wrapper is built.
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }
        });
        currentAd = ad;
        ad.fetchAd();
    }

    /**
     * Requests one native ad and keeps only the first result, which must also pass the bean's eCPM
     * check.
     */
    private void loadGdtNative(@NonNull final Context context, @NonNull final ItemBean bean) {
        NativeUnifiedAD ad = new NativeUnifiedAD(context, bean.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty or null list counts as a failure with ERROR_990004_ALT, separate from
                // an SDK onNoAD error.
                if (list == null || list.isEmpty()) {
                    notifyFailure(ApiError.ERROR_990004_ALT, false);
                    return;
                }

                // Only the first entry is used; any others are ignored.
                NativeUnifiedADData data = list.get(0);
                if (!AdUtils.isEcpmLevelAllowed(bean, data.getECPMLevel())) {
                    notifyFailure(ApiError.ERROR_990009, false);
                    return;
                }
                currentAd = new GdtNativeAd(config.getAdPositionTag(), bean, data);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                notifyFailure(ApiError.fromAdError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Limits accepted video ads to durations between 1 and 300.
        ad.setMinVideoDuration(1);
        ad.setMaxVideoDuration(300);
        // AdUtils.skipDownloadConfirm() decides whether app-download ads skip the confirmation
        // step.
        ad.setDownAPPConfirmPolicy(AdUtils.skipDownloadConfirm() ?
                DownAPPConfirmPolicy.NOConfirm :
                DownAPPConfirmPolicy.Default);
        ad.setVideoPlayPolicy(1);
        ad.setVideoADContainerRender(1);
        // Starts the request for one ad; results arrive in the listener above.
        ad.loadData(1);
    }

    /**
     * Creates the SDK's ad-native object on first use. If creation throws, the failure is reported
     * as ERROR_990005 with the exception attached.
     */
    private void loadPangleSplash(@NonNull Context context, @NonNull final ItemBean bean) {
        if (ttAdNative == null) {
            try {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            } catch (Exception e) {
                notifyFailure(ApiError.ERROR_990005.withCause(e), false);
                return;
            }
        }
        // Deep links are allowed, and the accepted image size is 1080 by 1920.
        final com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(bean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        ttAdNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                notifyFailure(ApiError.fromPlayError(i, s), false);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // An SDK timeout gets its own code, ERROR_990007, apart from SDK errors and null
                // results.
                notifyFailure(ApiError.ERROR_990007, false);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    notifyFailure(ApiError.ERROR_990004, false);
                } else {
                    ttSplashAd.setSplashInteractionListener(
                            new com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (currentAd != null) {
                                currentAd.notifyClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            if (currentAd != null) {
                                currentAd.notifyShown();
                            }
                        }

                        // Skipping and the countdown ending both close the splash.
                        @Override
                        public void onAdSkip() {
                            if (currentAd != null) {
                                currentAd.notifyClosed();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (currentAd != null) {
                                currentAd.notifyClosed();
                            }
                        }
                    });
                    // Created after the interaction listener is set, so events that fire before
                    // this line find the previous currentAd.
                    currentAd = new TtSplashAd(config.getAdPositionTag(), bean, ttSplashAd);
                    currentAd.addListener(listener);
                    notifySuccess(currentAd, false);
                }
            }
        }, 3500);
    }

    /**
     * Returns false without any callback when the mediation config has not loaded. Otherwise one
     * native ad is requested, width from DimenUtils.getAdWidthDp(0), height 320.
     */
    private boolean loadPangleNative(@NonNull final Context context, @NonNull final ItemBean bean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(VideoOptionProvider.getVideoOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .build();
        TTUnifiedNativeAd ad = new TTUnifiedNativeAd(context, bean.getId());
        ad.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFial(AdError adError) {
                notifyFailure(ApiError.fromPlayError(adError.code, adError.message), false);
            }

            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailure(ApiError.ERROR_990004_ALT, false);
                    return;
                }
                // Only the first ad in the list is wrapped.
                TTNativeAd ttNativeAd = list.get(0);
                currentAd = new NativeSplashAd2(config.getAdPositionTag(), bean, ttNativeAd);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }
        });
        return true;
    }

    /**
     * Requests one native ad. Every failure is reported through notifyFailure, so this method has
     * no return value.
     */
    private void loadKsNative(@NonNull final ItemBean bean) {
        KsScene scene;
        try {
            // Parses the id the same way as loadKsSplash, but a non-numeric id here reports
            // ERROR_990005 instead of ERROR_990004.
            scene = new KsScene.Builder(Long.valueOf(bean.getId())).build();
        } catch (Exception e) {
            notifyFailure(ApiError.ERROR_990005, false);
            return;
        }
        scene.setAdNum(1);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A missing load manager is reported as ERROR_999009 and also recorded as an analytics
        // event carrying the bean's layer and ad type id.
        if (loadManager == null) {
            notifyFailure(ApiError.ERROR_999009, false);
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), bean.getLayer());
            params.put(StringDecryptor.decrypt(""), bean.getAdTypeId());
            AppAnalytics.getInstance().record(StringDecryptor.decrypt(""), params);
            return;
        }
        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyFailure(ApiError.fromServer(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyFailure(ApiError.ERROR_990004, false);
                    return;
                }
                KsNativeAd ad = list.get(0);
                currentAd = new KsNativeSplash(config.getAdPositionTag(), bean, ad);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }
        });
    }

    /**
     * Requests one native ad and fails with ERROR_990008 when the SDK has not been initialized.
     */
    private void loadSigmobNative(@NonNull final Context context, @NonNull final ItemBean bean) {
        if (!WindAds.sharedAds().isInit()) {
            notifyFailure(ApiError.ERROR_990008, false);
            return;
        }
        WindNativeAdRequest request = new WindNativeAdRequest(bean.getId(), null, 1, null);
        final WindNativeUnifiedAd nativeAd = new WindNativeUnifiedAd(context, request);
        // nativeAd is final so the callback can read the loaded list from it; onFeedAdLoad only
        // passes the placement id.
        nativeAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                // An empty or null list is treated as no fill and fails with ERROR_990004_ALT.
                List<NativeADData> list = nativeAd.getNativeADDataList();
                if (list == null || list.isEmpty()) {
                    notifyFailure(ApiError.ERROR_990004_ALT, false);
                    return;
                }
                NativeADData data = list.get(0);
                currentAd = new NativeSplashAd(config.getAdPositionTag(), bean, data);
                currentAd.addListener(listener);
                notifySuccess(currentAd, false);
            }

            @Override
            public void onError(WindAdError error, String placementId) {
                notifyFailure(ApiError.fromPlayError(error.getErrorCode(), error.getMessage()), false);
            }
        });
    }

    /**
     * Marks the load complete and enables preloading on the ad before passing it to the listener.
     * The showOnLoad argument is not read; the listener always gets false for both flags.
     */
    private void notifySuccess(@NonNull AdHost loadedAd, boolean showOnLoad) {
        state = 103;
        loadedAd.setPreloadEnabled(true);
        // Passing timedOut lets the listener tell a late success from one that came before the
        // timer fired.
        listener.onAdReady(hashCode(), loadedAd, false, false, timedOut);
    }

    /**
     * Marks the load failed, reports it, then tells the listener. It relies on currentBean, which
     * load() sets before any loader method runs.
     */
    private void notifyFailure(@NonNull ApiError error, boolean showOnFailure) {
        state = 104;
        // Uses the loader's own layer and the error's toString() form; timedOut tells whether the
        // deadline had already passed.
        AdReporter.reportFailure(currentBean.getId(), config.getAdPositionTag(), currentBean.getAdTypeId(), layer,
                currentBean.getShowType(), config.getChanceKey(), config.getChanceValue(), error.toString(), timedOut);
        // The showOnFailure argument is not read; the listener always gets false in that position.
        listener.onLoaderFailed(hashCode(), error, false, timedOut);
    }
}
