// Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.wannuosili.sdk;

public interface WNRewardVideoAd {
    interface RewardVideoAdListener {
        default void onError(int code, String message) {
        }
    }
}
