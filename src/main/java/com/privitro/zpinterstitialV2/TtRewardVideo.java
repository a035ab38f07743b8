package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;

class TtRewardVideo extends BaseInterstitialAd {

    private TTRewardVideoAd rewardVideoAd;

    protected TtRewardVideo(@NonNull String tag, @NonNull ItemBean itemBean, TTRewardVideoAd data) {
        super(tag, itemBean);
        this.rewardVideoAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        if (rewardVideoAd == null || !isPrepared()) {
            return false;
        }
        rewardVideoAd.showRewardVideoAd(activity);
        loading = true;
        return true;
    }
}
