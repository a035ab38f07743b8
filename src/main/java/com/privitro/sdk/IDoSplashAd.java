/*
 * Declares a splash ad that is shown in an activity's container, with a text view used as its skip
 * control.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

@Keep
public interface IDoSplashAd extends IDoAd {
    boolean show(Activity activity, ViewGroup container, TextView skipView);
}
