// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

public class SdkConfig {
    private String appId;
    private String appName;
    private boolean showNotification;
    private boolean debug;

    private SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
