// Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;

public class WNAdManager {
    private static final int NO_AD_CODE = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    WNAdManager() {
    }

    public void loadRewardVideoAd(WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }
}
