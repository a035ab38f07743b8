// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    private static final int NO_AD_CODE = 200000;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final WindNativeAdRequest request;
    private final List<NativeADData> nativeADDataList = new ArrayList<>();

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new WindAdError(NO_AD_CODE, NO_AD_MESSAGE), request.getPlacementId());
            }
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return nativeADDataList;
    }

    public interface NativeAdLoadListener {
        void onError(WindAdError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
