/*
 * Gives a loaded native ad to the caller. It shows the ad through the AdLoadManager the provider
 * obtained, and releases the slot on destroy. Showing gives the container a background first if it
 * has none. In debug builds it logs the tag, chance value and whether the loader displayed the ad.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.new1.AdLoadManager;
import com.vallelia.cleaner.StringDecryptor;

import app.diagnostics.AppLog;

class NativeAdInstance implements IDoNativeAd {
    final NativeAdProvider provider;
    final AdLoadManager loadManager;
    final AdLoadManager.AdSlot2 slot;

    NativeAdInstance(NativeAdProvider nativeAdProvider, AdLoadManager adLoadManager, AdLoadManager.AdSlot2 adSlot2) {
        this.provider = nativeAdProvider;
        this.loadManager = adLoadManager;
        this.slot = adSlot2;
    }

    @Override
    public void onDestroy() {
        this.slot.release();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull ViewGroup viewGroup) {
        // Give the container a white background when it has none
        if (viewGroup.getBackground() == null) {
            // -1 is the ARGB int 0xFFFFFFFF. A background the container already has is left as it
            // is.
            viewGroup.setBackgroundColor(-1);
        }
        // The result comes from the loader alone. The slot held here is used only by onDestroy.
        boolean shown = this.loadManager.showAvailableAd(activity, viewGroup);
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.provider.positionTag + StringDecryptor.decrypt("") + this.provider.chanceValue + StringDecryptor.decrypt("") + shown);
        }
        return shown;
    }

    @Override
    public Integer getPrice() {
        // As with interstitials, no price is reported for native ads.
        return null;
    }
}
