// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
