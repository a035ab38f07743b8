// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MBSplashHandler {
    private static final String NO_AD_MESSAGE = "no ad";
    private static final int REQ_TYPE_PRELOAD = 1;

    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private long loadTimeOut;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long loadTimeOut) {
        this.loadTimeOut = loadTimeOut;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onLoadFailed(NO_AD_MESSAGE, REQ_TYPE_PRELOAD);
                }
            }
        });
    }

    public void show(ViewGroup container) {
    }
}
