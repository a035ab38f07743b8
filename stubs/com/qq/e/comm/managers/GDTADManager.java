// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;
    private boolean initialized;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        this.appId = appId;
        this.initialized = true;
    }
}
