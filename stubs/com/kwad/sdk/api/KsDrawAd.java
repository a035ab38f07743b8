// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
