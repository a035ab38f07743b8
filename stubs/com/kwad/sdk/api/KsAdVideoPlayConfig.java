// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean dataFlowAutoStart;

    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
