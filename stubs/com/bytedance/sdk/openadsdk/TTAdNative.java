// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Every load ignores its slot and timeout and posts onError to the main looper, so the error
 * arrives only after the call returns; load, cached and timeout callbacks are never called, unlike
 * the real SDK, which can deliver ads or time out.
 */
public class TTAdNative {
    private static final int NO_AD_CODE = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        postNoAd(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        postNoAd(listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        postNoAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        postNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    private void postNoAd(final NativeExpressAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
