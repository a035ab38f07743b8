// Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.wannuosili.sdk;

import android.content.Context;

public class WNAdConfig {
    private String appId;
    private boolean debug;
    private Context context;

    private WNAdConfig() {
    }

    public static class Builder {
        private final WNAdConfig config = new WNAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public WNAdConfig build() {
            return config;
        }
    }
}
