// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private boolean init;
    private WindAdOptions options;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        this.init = true;
    }

    public boolean isInit() {
        return init;
    }
}
