/*
 * Turns a request for an interstitial ad into a new InterstitialAdProvider and passes it, with the
 * caller's tag, chance value and optional listener, to the queue inherited from AdRequestQueue.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.zpinterstitialV2.InterstitialLoader;

class InterstitialAdFactory extends AdRequestQueue<InterstitialLoader, InterstitialLoader.InterstitialScene, IDoInterstitialAd> {
    public InterstitialAdFactory() {
        super(1);
    }

    void loadInterstitialAd(@NonNull Activity activity, @NonNull String positionTag, @NonNull String chanceValue, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> doAdCreateListenerAdapter) {
        // Each call builds a fresh provider. The activity is held by that provider and is later
        // used for loading and for sizing in InterstitialAdConfig.
        enqueue(positionTag, chanceValue, doAdCreateListenerAdapter, new InterstitialAdProvider(this, positionTag, chanceValue, activity));
    }
}
