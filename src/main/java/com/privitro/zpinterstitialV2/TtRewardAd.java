/*
 * Wraps a TTRewardAd and shows it with this class's own TTRewardedAdListener. Each listener
 * callback calls one base notification method, so the SDK's events reach the interstitial base.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.privitro.common.bean.ItemBean;

class TtRewardAd extends BaseInterstitialAd {

    private TTRewardAd rewardAd;

    protected TtRewardAd(@NonNull String tag, @NonNull ItemBean itemBean, TTRewardAd data) {
        super(tag, itemBean);
        this.rewardAd = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        if (rewardAd == null || !isPrepared()) {
            return false;
        }
        // adListener is already set here, because field initializers run right after the super
        // constructor and before any show3 call can be made.
        rewardAd.showRewardAd(activity, adListener);
        loading = true;
        return true;
    }

    /**
     * Each SDK callback forwards to exactly one base method and does nothing else. Changing a
     * pairing changes which state the base reports for that SDK event.
     */
    private TTRewardedAdListener adListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            notifyPrepared();
        }

        @Override
        public void onRewardClick() {
            notifyShown();
        }

        @Override
        public void onRewardedAdClosed() {
            notifyClosed();
        }

        @Override
        public void onRewardVerify() {
            dispatchPrepared();
        }

        @Override
        public void onSkippedVideo() {
            notifyClosing();
        }

        @Override
        public void onVideoError() {
            notifyFailed();
        }
    };
}
