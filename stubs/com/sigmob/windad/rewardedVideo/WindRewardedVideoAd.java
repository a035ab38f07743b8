// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

public class WindRewardedVideoAd {
    private static final int NO_AD_CODE = 200000;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdLoadError(new WindAdError(NO_AD_CODE, NO_AD_MESSAGE), request.getPlacementId());
                }
            }
        });
        return true;
    }

    public void show(Activity activity) {
    }
}
