/*
 * Implements the AdRequestQueue creator steps for interstitial ads. createLoader obtains an
 * InterstitialLoader for the position tag from InstanceCache. createScene builds a scene whose
 * AdListener2 callbacks are bridged to the AdListenerWrapper and registers it on that loader.
 * prepare starts loading with the stored activity. create wraps the loader and scene in an
 * IDoInterstitialAd, so showing goes through the loader and destroying releases the scene.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.new1.InstanceCache;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.InterstitialLoader;

class InterstitialAdProvider implements AdRequestQueue.AdCreator<InterstitialLoader, InterstitialLoader.InterstitialScene, IDoInterstitialAd> {
    final String positionTag;
    final String chanceValue;
    final Activity activity;

    InterstitialAdProvider(InterstitialAdFactory interstitialAdFactory, String positionTag, String chanceValue, Activity activity) {
        this.positionTag = positionTag;
        this.chanceValue = chanceValue;
        this.activity = activity;
    }

    @Override
    public int prepare(InterstitialLoader interstitialLoader, InterstitialLoader.InterstitialScene interstitialScene) {
        // The int from loadAd is returned unchanged to the queue.
        return interstitialLoader.loadAd(this.activity);
    }

    @Override
    public InterstitialLoader createLoader() {
        // The loader is keyed by position tag in InstanceCache, so requests with the same tag use
        // whatever instance the cache returns for it.
        return InstanceCache.getOrCreateInterstitial(this.positionTag);
    }

    @Override
    public InterstitialLoader.InterstitialScene createScene(InterstitialLoader interstitialLoader, final AdListenerWrapper<IDoInterstitialAd> adListenerWrapper) {
        InterstitialLoader.InterstitialScene scene = new InterstitialLoader.InterstitialScene.Builder(new AdListener2() {
            @Override
            public void onAdClicked() {
                adListenerWrapper.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                adListenerWrapper.onAdClosed();
            }

            @Override
            public void onAdFailed() {
                // AdListener2 gives no failure details, so every failure reaches the wrapper as
                // code -1 with a null payload.
                adListenerWrapper.onAdFailed(-1, null);
            }

            @Override
            public void onAdImpressed() {
                // The impression is sent as onAdImpressedDetail with no map. The wrapper turns
                // that into both impression callbacks on the delegate.
                adListenerWrapper.onAdImpressedDetail(null);
            }

            @Override
            public void onAdPrepared() {
                adListenerWrapper.onAdPrepared();
            }

            @Override
            public void onAdRewarded() {
                adListenerWrapper.onAdRewarded();
            }

            @Override
            public void onAdVideoSkipped() {
                adListenerWrapper.onAdVideoSkipped();
            }
        }, new InterstitialAdConfig(this)).build();
        // The scene is registered on the loader before it is returned. The loader's show methods
        // in create are called on the same loader, with no reference to the scene.
        interstitialLoader.setCurrentAd(scene);
        return scene;
    }

    @Override
    public IDoInterstitialAd create(final InterstitialLoader interstitialLoader, final InterstitialLoader.InterstitialScene interstitialScene) {
        return new IDoInterstitialAd() {
            @Override
            public boolean show(@NonNull Activity activity, @NonNull ViewGroup viewGroup) {
                // show uses showAvailableAd, while showHigh uses showReadyAd on the same loader.
                return interstitialLoader.showAvailableAd(activity, viewGroup);
            }

            @Override
            public void onDestroy() {
                interstitialScene.release();
            }

            @Override
            public boolean showHigh(Activity activity, ViewGroup viewGroup) {
                return interstitialLoader.showReadyAd(activity, viewGroup);
            }

            @Override
            public Integer getPrice() {
                // No price is reported for these ads, so callers must handle a null value.
                return null;
            }
        };
    }
}
