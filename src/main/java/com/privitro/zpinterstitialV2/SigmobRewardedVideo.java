/*
 * Wraps a WindRewardedVideoAd handed in at construction, so the interstitial base can show it
 * through show3. The constructor only stores the ad, and showing it is the one action this class
 * adds.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.privitro.common.bean.ItemBean;

class SigmobRewardedVideo extends BaseInterstitialAd {

    private WindRewardedVideoAd rewardedVideoAd;

    protected SigmobRewardedVideo(@NonNull String tag, @NonNull ItemBean itemBean, WindRewardedVideoAd data) {
        super(tag, itemBean);
        this.rewardedVideoAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        // Both this check and the base check above must pass. A null ad, or one not yet prepared,
        // returns false, and loading stays unset.
        if (rewardedVideoAd == null || !isPrepared()) {
            return false;
        }
        rewardedVideoAd.show(activity);
        loading = true;
        return true;
    }
}
