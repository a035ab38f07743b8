/*
 * Show and close events pass the ad as a general AdController. Click, reward, failure and skip
 * events pass the InterstitialAd itself.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import com.privitro.new1.AdController;

/**
 * Callbacks from an InterstitialAd to its layer (InterstitialManager).
 */
interface AdListener {

    void onAdShow3(@NonNull AdController pending);

    void onAdClosed(@NonNull AdController pending);

    void onAdClicked(@NonNull InterstitialAd pending);

    void onAdRewarded(@NonNull InterstitialAd pending);

    void onAdFailed(@NonNull InterstitialAd pending);

    void onAdVideoSkipped(@NonNull InterstitialAd pending);
}
