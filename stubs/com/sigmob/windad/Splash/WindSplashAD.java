// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private static final int NO_AD_CODE = 200000;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdFailToLoad(new WindAdError(NO_AD_CODE, NO_AD_MESSAGE), request.getPlacementId());
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
