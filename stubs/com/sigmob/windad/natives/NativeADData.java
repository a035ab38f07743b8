// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

public interface NativeADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getCTAText();

    int getAdPatternType();

    void connectAdToView(Activity activity, WindNativeAdContainer container, WindNativeAdRender<NativeADData> render);

    void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View disLikeView, NativeADEventListener listener);

    void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    void bindMediaView(Context context, ViewGroup mediaLayout, NativeADMediaListener listener);

    void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    void destroy();

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
