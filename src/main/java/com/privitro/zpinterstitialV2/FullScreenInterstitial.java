package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

class FullScreenInterstitial extends BaseInterstitialAd {

    private KsInterstitialAd interstitialAd;

    protected FullScreenInterstitial(@NonNull String positionTag, @NonNull ItemBean itemBean, KsInterstitialAd interstitialAd) {
        super(positionTag, itemBean);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup group) {
        if (!super.show3(activity, group)) return false;
        if (interstitialAd != null && isPrepared()) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .build();
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
            loading = true;
            return true;
        }
        return false;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
