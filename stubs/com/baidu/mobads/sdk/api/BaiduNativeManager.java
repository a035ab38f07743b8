// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNativeManager {
    private static final int NO_AD_CODE = 3040001;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final String adPlaceId;
    private final boolean cacheVideo;
    private final int timeoutMillis;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo, int timeoutMillis) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.cacheVideo = cacheVideo;
        this.timeoutMillis = timeoutMillis;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        this.cacheVideoOnlyWifi = onlyWifi;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAd(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
