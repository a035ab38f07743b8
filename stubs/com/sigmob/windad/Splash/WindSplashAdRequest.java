// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private boolean disableAutoHideAd;
    private int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    String getPlacementId() {
        return placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
        this.disableAutoHideAd = disable;
    }

    public void setFetchDelay(int seconds) {
        this.fetchDelay = seconds;
    }
}
