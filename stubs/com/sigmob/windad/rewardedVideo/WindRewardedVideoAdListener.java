// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

public interface WindRewardedVideoAdListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPreLoadSuccess(String placementId);

    void onVideoAdPreLoadFail(String placementId);

    void onVideoAdLoadError(WindAdError error, String placementId);

    void onVideoAdPlayStart(String placementId);

    void onVideoAdPlayEnd(String placementId);

    void onVideoAdClicked(String placementId);

    void onVideoAdPlayError(WindAdError error, String placementId);

    void onVideoAdClosed(WindRewardInfo info, String placementId);
}
