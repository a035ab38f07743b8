// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    String getCTAText();

    String getECPMLevel();

    int getAdPatternType();

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void bindCTAViews(List<View> ctaViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
