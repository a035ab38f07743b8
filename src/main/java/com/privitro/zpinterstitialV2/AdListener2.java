package com.privitro.zpinterstitialV2;

public interface AdListener2 {

    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    /**
     * Called when an ad is clicked
     */
    void onAdClicked();

    /**
     * Called when an ad is rewarded
     */
    void onAdRewarded();

    /**
     * Called when ad video play skipped
     */
    void onAdVideoSkipped();

    /**
     * Called when an ad is closed.
     */
    void onAdClosed();
}
