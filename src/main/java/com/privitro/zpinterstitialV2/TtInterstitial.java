/*
 * Wraps a TTInterstitialAd from the mediation API. show3 runs the base check, requires a non-null,
 * ready ad, installs adListener, calls showAd on the activity and sets loading. The listener turns
 * a show into notifyPrepared followed by dispatchPrepared, a failed show into notifyFailed, a
 * click into notifyShown and closing into notifyClosed. Open and leave-application events are
 * ignored.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.privitro.common.bean.ItemBean;

class TtInterstitial extends BaseInterstitialAd {

    private TTInterstitialAd interstitialAd;

    protected TtInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, TTInterstitialAd data) {
        super(tag, itemBean);
        this.interstitialAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        // The null test comes first because isPrepared dereferences interstitialAd.
        if(interstitialAd == null || !isPrepared()){
            return false;
        }
        // The listener is set before showAd, so the show and show-fail callbacks caused by that
        // call reach it.
        interstitialAd.setTTAdInterstitialListener(adListener);
        interstitialAd.showAd(activity);
        loading = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    @Override
    public boolean isPrepared() {
        // Requires both the base state and the SDK ready flag; the SDK is asked only when the base
        // check already passes.
        return super.isPrepared() && interstitialAd.isReady();
    }

    TTInterstitialAdListener adListener = new TTInterstitialAdListener() {
        @Override
        public void onAdOpened() {

        }
        @Override
        public void onAdLeftApplication() {

        }
        @Override
        public void onInterstitialClosed() {
            //广告关闭的时候调用
            notifyClosed();
        }
        @Override
        public void onInterstitialAdClick() {
            //广告点击的时候调用
            notifyShown();
        }
        @Override
        public void onInterstitialShow() {
            //广告展示的时候回调
            notifyPrepared();
            dispatchPrepared();
        }
        @Override
        public void onInterstitialShowFail(AdError adError) {
            notifyFailed();
        }
    };


}
