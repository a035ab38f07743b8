// Stand-in for the Wannuosili ad SDK (com.wannuosili.sdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.wannuosili.sdk;

public final class WNAdSdk {
    private static final WNAdManager adManager = new WNAdManager();
    private static WNAdConfig config;

    private WNAdSdk() {
    }

    public static void initialize(WNAdConfig adConfig) {
        config = adConfig;
    }

    public static WNAdManager getAdManager() {
        return adManager;
    }
}
