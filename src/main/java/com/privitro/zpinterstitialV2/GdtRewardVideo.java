/*
 * Shows a GDT reward video on behalf of a layer. A show first runs the base class's checks, then
 * needs an SDK object and a prepared ad before it calls showAD.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.privitro.common.bean.ItemBean;

class GdtRewardVideo extends BaseInterstitialAd {

    private RewardVideoAD rewardVideoAD;

    protected GdtRewardVideo(@NonNull String tag, @NonNull ItemBean itemBean, RewardVideoAD data) {
        super(tag, itemBean);
        this.rewardVideoAD = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        // If the base check returns false, the show ends before the SDK is touched.
        if (!super.show3(activity, dummy)) {
            return false;
        }

        // A missing SDK object or an unprepared ad returns false. The loader then tells its
        // listener that the show failed.
        if (rewardVideoAD == null || !isPrepared()) {
            return false;
        }
        rewardVideoAD.showAD();
        loading = true;
        return true;
    }
}
