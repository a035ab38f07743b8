/*
 * Wraps an MBRewardVideoHandler handed in at construction, so the interstitial base can show it
 * through show3. The handler's show takes no activity, so the activity argument is used only by
 * the base check.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.privitro.common.bean.ItemBean;

class MbRewardVideo extends BaseInterstitialAd {

    private MBRewardVideoHandler rewardVideoHandler;

    protected MbRewardVideo(@NonNull String tag, @NonNull ItemBean itemBean, MBRewardVideoHandler data) {
        super(tag, itemBean);
        this.rewardVideoHandler = data;
    }

    @Override
    public boolean show3(@Nullable Activity activity, @Nullable ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        if (rewardVideoHandler == null || !isPrepared()) {
            return false;
        }
        rewardVideoHandler.show();
        // loading is set only after the show call has been made. Every path that skips the show
        // returns false and leaves loading untouched.
        loading = true;
        return true;
    }
}
