/*
 * Wraps a KsFullScreenVideoAd and maps its interaction callbacks to the base notifications. The
 * listener is attached in the constructor, so the ad passed in must be non-null even though show3
 * checks it again. Play start fires notifyPrepared, play end dispatchPrepared, skip notifyClosing,
 * page dismiss notifyClosed, play error notifyFailed and a click notifyShown. show3 shows the ad
 * over the activity with null settings after the base check and isPrepared.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsFullScreenVideoAd;

class KsFullScreenInterstitial extends BaseInterstitialAd {

    private KsFullScreenVideoAd ksAd;

    protected KsFullScreenInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, KsFullScreenVideoAd data) {
        super(tag, itemBean);
        this.ksAd = data;

        // 设置视频广告的交互事件监听器
        ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                //广告关闭回调
                notifyClosed();
            }
            @Override
            public void onVideoPlayError(int code, int extra) {
                //广告播放出错回调
                notifyFailed();
            }
            @Override
            public void onVideoPlayStart() {
                //广告播放开始回调
                notifyPrepared();
            }
            @Override
            public void onVideoPlayEnd() {
                //广告播放结束回调
                dispatchPrepared();
            }
            @Override
            public void onSkippedVideo() {
                //跳过视频回调
                notifyClosing();
            }
            @Override
            public void onAdClicked() {
                //广告点击回调
                notifyShown();
            }
        });
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        if(ksAd == null || !isPrepared()){
            return false;
        }
        ksAd.showFullScreenVideoAd(activity, null);
        loading = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }


}
