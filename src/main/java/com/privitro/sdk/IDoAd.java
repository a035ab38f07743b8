package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * An ad handed out by PriviTroSdk's load* calls.
 */
@Keep
public interface IDoAd {
    void onDestroy();

    /**
     * The ad's price when its SDK tells one, else null.
     */
    Integer getPrice();
}
