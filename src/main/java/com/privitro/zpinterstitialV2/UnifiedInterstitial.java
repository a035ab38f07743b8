/*
 * Wraps a full-screen interstitial ad object. show3 displays it on the activity it is given or,
 * when the constructor received a DelegatingActivity, on that activity once it has been pointed at
 * the given one. Being prepared needs the base class's check plus a live, valid ad.
 * releaseResources destroys the ad, after which getEcpmLevel returns null.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

class UnifiedInterstitial extends BaseInterstitialAd {
    private UnifiedInterstitialAD interstitialAd;
    private Activity activity3;

    protected UnifiedInterstitial(@NonNull String adPositionTag
        , @NonNull ItemBean config
        , UnifiedInterstitialAD interstitialAd
        , Activity activity3) {
        super(adPositionTag, config);
        this.activity3 = activity3;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        // Decides which activity both the base check and the SDK's show receive. It becomes true
        // only after setDelegate and the success event have both completed.
        boolean delegated = false;
        if (activity3 != null && activity3 instanceof DelegatingActivity) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), activity);
            try {
                ((DelegatingActivity) activity3).setDelegate(activity);
                AppAnalytics.getInstance().record(
                    StringDecryptor.decrypt(""), params);
                delegated = true;
            } catch (Exception exception) {
                // On failure the same params map gains an error flag and the exception message,
                // the throwable is reported, and showing falls back to the plain activity.
                params.put(StringDecryptor.decrypt(""), 1);
                params.put(StringDecryptor.decrypt(""), exception.getLocalizedMessage());
                AppAnalytics.getInstance().onThrowable(exception);
                AppAnalytics.getInstance().record(
                    StringDecryptor.decrypt(""), params);
            }
        }
        if (!super.show3(delegated ? activity3 : activity, viewGroup)) {
            return false;
        }

        if (interstitialAd != null && isPrepared()) {
            // loading is set only after a successful show call, and only on this path.
            interstitialAd.show(delegated ? activity3 : activity);
            loading = true;
            return true;
        }
        return false;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    String getEcpmLevel() {
        return interstitialAd != null ? interstitialAd.getECPMLevel() : null;
    }

    @Override
    public boolean isPrepared() {
        // Short-circuit order matters: the null check runs before isValid, so a released ad
        // reports not prepared instead of throwing.
        return super.isPrepared()
            && interstitialAd != null && interstitialAd.isValid();
    }
}
