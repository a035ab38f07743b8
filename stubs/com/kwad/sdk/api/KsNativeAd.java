// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    int getMaterialType();

    List<KsImage> getImageList();

    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    String getAppName();

    float getAppScore();

    String getAppDownloadCountDes();

    int getInteractionType();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    void setDownloadListener(KsAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
