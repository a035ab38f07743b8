/*
 * Implements the AdRequestQueue creator steps for native ads, in the same way as the interstitial
 * provider but without an activity. It gets an AdLoadManager for the tag from InstanceCache and
 * builds an AdSlot2 that forwards AdEventListener callbacks to the wrapper. It registers that slot
 * on the manager, starts loading, and wraps manager and slot in a NativeAdInstance. The size
 * fields are read later by NativeAdConfig.
 */
package com.privitro.sdk;

import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.InstanceCache;

class NativeAdProvider implements AdRequestQueue.AdCreator<AdLoadManager, AdLoadManager.AdSlot2, IDoNativeAd> {
    final String positionTag;
    final String chanceValue;
    final int acceptedAdWidthInDp;
    final int acceptedAdHeightInDp;
    final int drawAdWidthInDp;
    final int drawAdHeightInDp;

    NativeAdProvider(NativeAdFactory nativeAdFactory, String positionTag, String chanceValue, int acceptedAdWidthInDp, int acceptedAdHeightInDp, int drawAdWidthInDp, int drawAdHeightInDp) {
        this.positionTag = positionTag;
        this.chanceValue = chanceValue;
        this.acceptedAdWidthInDp = acceptedAdWidthInDp;
        this.acceptedAdHeightInDp = acceptedAdHeightInDp;
        this.drawAdWidthInDp = drawAdWidthInDp;
        this.drawAdHeightInDp = drawAdHeightInDp;
    }

    @Override
    public int prepare(AdLoadManager adLoadManager, AdLoadManager.AdSlot2 adSlot2) {
        // Unlike the interstitial path, loading takes no activity. The int result goes back to the
        // queue as it is.
        return adLoadManager.loadAd();
    }

    @Override
    public AdLoadManager createLoader() {
        return InstanceCache.getOrCreateEntry(this.positionTag);
    }

    @Override
    public AdLoadManager.AdSlot2 createScene(AdLoadManager adLoadManager, final AdListenerWrapper<IDoNativeAd> adListenerWrapper) {
        AdLoadManager.AdSlot2 slot = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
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
                // Failures carry no details, so the wrapper always gets code -1 and a null
                // payload.
                adListenerWrapper.onAdFailed(-1, null);
            }

            @Override
            public void onAdImpressed() {
                // Sent as onAdImpressedDetail with no map, so the wrapper delivers both impression
                // callbacks to the delegate.
                adListenerWrapper.onAdImpressedDetail(null);
            }

            @Override
            public void onAdPrepared() {
                adListenerWrapper.onAdPrepared();
            }
        }, new NativeAdConfig(this)).build();
        // The slot is registered on the manager before it is returned. The slot is then passed to
        // create and kept in NativeAdInstance for release.
        adLoadManager.setCurrentAd(slot);
        return slot;
    }

    @Override
    public IDoNativeAd create(AdLoadManager adLoadManager, AdLoadManager.AdSlot2 adSlot2) {
        return new NativeAdInstance(this, adLoadManager, adSlot2);
    }
}
