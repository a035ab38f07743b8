package com.privitro.new1;

import androidx.annotation.NonNull;

/**
 * Listener of a loaded native ad (BaseAd): closed, hidden/failed, shown, clicked.
 */
public interface AdListener {
    void onAdClosed(@NonNull LoadedAd ad);

    void onAdFailed(@NonNull LoadedAd ad);

    void onAdShow2(@NonNull LoadedAd ad);

    void onAdClicked(@NonNull LoadedAd ad);
}
