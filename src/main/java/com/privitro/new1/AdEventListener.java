package com.privitro.new1;

/**
 * Callback of a native ad slot (AdLoadManager.AdSlot2).
 */
public interface AdEventListener {
    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();
}
