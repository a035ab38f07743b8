/*
 * Turns a native-ad request into a NativeAdProvider holding the tag, chance value and both size
 * pairs, and passes it to the inherited queue.
 */
package com.privitro.sdk;

import com.privitro.new1.AdLoadManager;

class NativeAdFactory extends AdRequestQueue<AdLoadManager, AdLoadManager.AdSlot2, IDoNativeAd> {
    public NativeAdFactory() {
        super(0);
    }

    void loadNativeAd(String positionTag, int acceptedAdWidthInDp, int acceptedAdHeightInDp, int drawAdWidthInDp, int drawAdHeightInDp, String chanceValue, DoAdCreateListenerAdapter<IDoNativeAd> doAdCreateListenerAdapter) {
        // The argument order differs between the two calls. loadNativeAd takes the chance value
        // after the four sizes, while the provider takes it right after the tag. For example, a
        // call of (tag, 300, 250, 320, 180, value, listener) gives the provider (tag, value, 300,
        // 250, 320, 180).
        enqueue(positionTag, chanceValue, doAdCreateListenerAdapter, new NativeAdProvider(this, positionTag, chanceValue, acceptedAdWidthInDp, acceptedAdHeightInDp, drawAdWidthInDp, drawAdHeightInDp));
    }
}
