/*
 * Wraps a TTFullScreenVideoAd and shows it over the activity with the custom-scenes value and a
 * null scene name. show3 runs the base check, then needs a non-null ad and isPrepared, and sets
 * loading once the SDK show call is made; releaseResources only runs the base cleanup.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privitro.common.bean.ItemBean;

class FullScreenVideoInterstitial extends BaseInterstitialAd {

    private TTFullScreenVideoAd fullScreenVideoAd;

    protected FullScreenVideoInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, TTFullScreenVideoAd data) {
        super(tag, itemBean);
        this.fullScreenVideoAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        if(fullScreenVideoAd == null || !isPrepared()){
            return false;
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
        loading = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }


}
