package com.privitro.new1;

/**
 * How a waterfall layer (NativeAdLoader) tells AdLoadManager that it has an ad or has failed.
 */
interface AdStateListener2 {
    void onItemPrepared(NativeAdLoader loader);

    void onItemFailed(NativeAdLoader loader);
}
