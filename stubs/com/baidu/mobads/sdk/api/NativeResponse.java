// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    String getBrandName();

    String getBaiduLogoUrl();

    int getAdActionType();

    int getDownloadStatus();

    boolean isAdAvailable(Context context);

    void handleClick(View view);

    void recordImpression(View view);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
