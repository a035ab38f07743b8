/*
 * Shows a full-screen video interstitial and records whether its video has finished. The
 * constructor attaches a media listener to the ad, so the ad passed in must be non-null. Only the
 * completion callback acts: it sets videoCompleted and calls dispatchPrepared.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

class VideoInterstitial extends BaseInterstitialAd {
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Written only by the completion callback and read through isVideoCompleted. It is never
     * reset.
     */
    private boolean videoCompleted;

    protected VideoInterstitial(@NonNull String adPositionTag
                                , @NonNull ItemBean config
                                , UnifiedInterstitialAD interstitialAd) {
        super(adPositionTag, config);
        this.interstitialAd = interstitialAd;
        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
                dispatchPrepared();
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });
    }

    @Override
    public void releaseResources() {
        // Base cleanup runs first. Then the ad is destroyed and dropped, so later show3 calls
        // return false.
        super.releaseResources();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    boolean isVideoCompleted() {
        return videoCompleted;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && interstitialAd.isValid();
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!super.show3(activity, viewGroup)) {
            return false;
        }
        // The null check comes before isPrepared, which dereferences the ad directly. A show after
        // releaseResources therefore returns false without reaching that dereference.
        if (interstitialAd != null && isPrepared()) {
            interstitialAd.showFullScreenAD(activity);
            loading = true;
            return true;
        }
        return false;
    }
}
