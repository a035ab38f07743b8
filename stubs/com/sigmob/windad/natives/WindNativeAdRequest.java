// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    private final String placementId;
    private final String userId;
    private final int adCount;
    private final Map<String, Object> options;

    public WindNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }

    String getPlacementId() {
        return placementId;
    }
}
