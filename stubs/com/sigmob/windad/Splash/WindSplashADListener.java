// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresent();

    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdClicked();

    void onSplashClosed();
}
