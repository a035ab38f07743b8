// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    String getPlacementId() {
        return placementId;
    }
}
