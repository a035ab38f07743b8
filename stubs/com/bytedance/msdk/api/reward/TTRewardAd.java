// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private static final int NO_AD_CODE = 20005;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final String adUnitId;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoLoadFail(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
    }
}
