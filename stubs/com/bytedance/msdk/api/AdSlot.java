// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api;

/**
 * Each setter only stores its value in a private field that nothing in this stub reads, unlike the
 * real SDK, where these slot settings shape the ad request.
 */
public class AdSlot {
    private int imageAdWidth;
    private int imageAdHeight;
    private TTVideoOption videoOption;
    private int adStyleType;
    private int adCount = 1;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private int orientation;
    private String mediaExtra;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) {
            slot.imageAdWidth = width;
            slot.imageAdHeight = height;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.videoOption = videoOption;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
