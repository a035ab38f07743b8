/*
 * Wraps a KsRewardVideoAd that is already loaded, so the interstitial base can show it through
 * show3. The constructor only stores the ad, and showing it is the one action this class adds.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.privitro.common.bean.ItemBean;

class KsRewardVideo extends BaseInterstitialAd {

    private KsRewardVideoAd rewardVideoAd;

    protected KsRewardVideo(@NonNull String tag, @NonNull ItemBean itemBean, KsRewardVideoAd data) {
        super(tag, itemBean);
        this.rewardVideoAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        // Both this check and the base check above must pass. A null ad, or one not yet prepared,
        // returns false without calling the SDK.
        if (rewardVideoAd == null || !isPrepared()) {
            return false;
        }
        rewardVideoAd.showRewardVideoAd(activity, null);
        loading = true;
        return true;
    }
}
