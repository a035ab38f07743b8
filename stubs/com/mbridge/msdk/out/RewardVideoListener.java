// Stand-in for the Mintegral ad SDK (com.mbridge.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String unitId);

    void onLoadFail(String errorMsg);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow(String unitId);

    void onAdClose(String unitId, boolean isCompleteView, String rewardName, String rewardAmount, String extra);

    void onShowFail(String unitId, String errorMsg);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
