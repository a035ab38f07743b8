/*
 * Native-ad form of IDoAd that shows itself in a container of the given activity.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface IDoNativeAd extends IDoAd {
    boolean show(@NonNull Activity activity, @NonNull ViewGroup container);
}
