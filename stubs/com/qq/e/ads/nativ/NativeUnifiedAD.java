// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

/**
 * Never loads an ad, unlike the GDT SDK: loadData ignores the count and the video settings and
 * posts onNoAD with code 5004 to the main thread.
 */
public class NativeUnifiedAD {
    private static final int NO_AD_CODE = 5004;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration;
    private int maxVideoDuration;
    private DownAPPConfirmPolicy downAPPConfirmPolicy;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.downAPPConfirmPolicy = policy;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        this.videoADContainerRender = render;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }
}
