/*
 * Wraps a TTNativeExpressAd that the SDK shows by itself as an interaction ad over the activity;
 * dummy is only passed to the base check. show3 needs the base check, a non-null ad and isPrepared
 * before it calls the SDK and sets loading, and releaseResources destroys the ad after the base
 * cleanup.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

class ExpressInterstitial extends BaseInterstitialAd {

    private TTNativeExpressAd expressAd;

    protected ExpressInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, TTNativeExpressAd data) {
        super(tag, itemBean);
        this.expressAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        if(expressAd == null || !isPrepared()){
            return false;
        }
        expressAd.showInteractionExpressAd(activity);
        loading = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (expressAd != null) {
            expressAd.destroy();
        }

    }


}
