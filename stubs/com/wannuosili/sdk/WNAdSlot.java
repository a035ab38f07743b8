// Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.wannuosili.sdk;

public class WNAdSlot {
    private String slotId;
    private int orientation;
    private String userId;
    private String mediaExtra;

    private WNAdSlot() {
    }

    public static class Builder {
        private final WNAdSlot slot = new WNAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public WNAdSlot build() {
            return slot;
        }
    }
}
