/*
 * Wraps a TTFullVideoAd from the mediation API and reports its playback through the base class.
 * show3 passes adListener to showFullAd, so callbacks arrive only for a show started there.
 * Showing fires notifyPrepared then dispatchPrepared, a failed show or a video error fires
 * notifyFailed, a click fires notifyShown and closing fires notifyClosed; skip and completion are
 * ignored.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.privitro.common.bean.ItemBean;

class FullVideoInterstitial extends BaseInterstitialAd {

    private TTFullVideoAd fullVideoAd;

    protected FullVideoInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, TTFullVideoAd data) {
        super(tag, itemBean);
        this.fullVideoAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        // The null test must come first because isPrepared dereferences fullVideoAd.
        if(fullVideoAd == null || !isPrepared()){
            return false;
        }
        fullVideoAd.showFullAd(activity, adListener);
        loading = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }

    }

    @Override
    public boolean isPrepared() {
        // Both the base state and the SDK's ready flag must hold; the && asks the ad only when the
        // base already agrees.
        return super.isPrepared() && fullVideoAd.isReady();
    }

    private TTFullVideoAdListener adListener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            //广告展示的时候回调
            notifyPrepared();
            dispatchPrepared();
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            notifyFailed();
        }
        @Override
        public void onVideoError() {
            //广告播放出错的时候调用
            notifyFailed();
        }
        @Override
        public void onSkippedVideo() {
            //广告点击跳过的时候调用
        }
        @Override
        public void onVideoComplete() {
            //广告播放完成的时候调用
        }
        @Override
        public void onFullVideoAdClosed() {
            //广告关闭的时候调用
            notifyClosed();
        }
        @Override
        public void onFullVideoAdClick() {
            //广告点击的时候调用
            notifyShown();
        }
    };
}
