// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Never loads an ad, unlike the GDT SDK: loadAD ignores the count and posts onNoAD with code 5004
 * to the main thread, so onADLoaded is never called.
 */
public class NativeExpressAD {
    private static final int NO_AD_CODE = 5004;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;
    private DownAPPConfirmPolicy downAPPConfirmPolicy;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.downAPPConfirmPolicy = policy;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MESSAGE));
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
