package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

/**
 * Told by a layer (InterstitialManager) when it has an ad or has failed.
 */
interface AdListenerHolder {

    void onManagerLoaded(@NonNull InterstitialManager manager);

    void onManagerFailed(@NonNull InterstitialManager manager);
}
