// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    private static final int NO_AD_CODE = 40003;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    /**
     * Every load method in this stub ignores its scene and only posts onError(40003, "no ad") to
     * the main thread, so onRequestResult and the ad-load callbacks never run. The real SDK
     * requests ads over the network and can deliver them.
     */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadEntryElement(KsScene scene, final EntryElementListener<KsEntryElement> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface EntryElementListener<T> {
        void onEntryLoad(T element);

        void onError(int code, String msg);
    }
}
