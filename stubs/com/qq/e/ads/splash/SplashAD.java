// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int NO_AD_CODE = 5004;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }

    public void showAd(ViewGroup container) {
    }

    public String getECPMLevel() {
        return null;
    }
}
