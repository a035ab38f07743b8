// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
