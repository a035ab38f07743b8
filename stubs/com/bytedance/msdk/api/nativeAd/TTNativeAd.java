// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.List;

public interface TTNativeAd {
    boolean isExpressAd();

    int getAdImageMode();

    void destroy();

    String getImageUrl();

    List<String> getImageList();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getActionText();

    int getInteractionType();

    int getAdNetworkPlatformId();

    boolean hasDislike();

    void setDislikeCallback(Activity activity, TTDislikeCallback callback);

    TTAdDislike getDislikeDialog(Activity activity);

    void setTTVideoListener(TTVideoListener listener);

    void setTTNativeAdListener(TTNativeAdListener listener);

    View getExpressView();

    void render();

    void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder);
}
