package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * Told of every ad shown; type 1 = interstitial, 2 = splash, 3 = native.
 */
@Keep
public interface IDoAdReporter {
    void onAdShow(int type, String name, String adId, String tag, String source, int layer, String showType,
                  String chanceKey, String chanceValue);
}
