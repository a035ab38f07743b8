/*
 * Declares a reward ad that can be shown over a given activity.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface IDoRewardAd extends IDoAd {
    boolean show(Activity activity);
}
