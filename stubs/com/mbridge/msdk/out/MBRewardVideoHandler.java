// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean rewardPlus;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
        this.rewardPlus = rewardPlus;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFail(NO_AD_MESSAGE);
                }
            }
        });
    }

    public void show() {
    }
}
