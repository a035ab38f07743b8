// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * Never loads an ad, unlike the GDT SDK, which fetches one: both load calls post onNoAD with code
 * 5004 to the main thread, isValid stays false and both show methods do nothing.
 */
public class UnifiedInterstitialAD {
    private static final int NO_AD_CODE = 5004;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        postNoAd();
    }

    public void loadFullScreenAD() {
        postNoAd();
    }

    private void postNoAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
                }
            }
        });
    }

    public boolean isValid() {
        return false;
    }

    public String getECPMLevel() {
        return null;
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
