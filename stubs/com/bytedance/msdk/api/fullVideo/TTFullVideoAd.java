// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private static final int NO_AD_CODE = 20005;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final String adUnitId;
    private boolean destroyed;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoLoadFail(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
    }

    public void destroy() {
        destroyed = true;
    }
}
