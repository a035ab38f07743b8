// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api;

public class TTVideoOption {
    private boolean muted;

    private TTVideoOption() {
    }

    public static class Builder {
        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public TTVideoOption build() {
            return option;
        }
    }
}
