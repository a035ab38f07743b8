// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTUnifiedNativeAd {
    private static final int NO_AD_CODE = 20005;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadedFial(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }
}
