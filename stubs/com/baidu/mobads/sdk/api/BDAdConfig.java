// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static boolean initialized;

    private final Context context;
    private final String appsid;
    private final BDDialogParams dialogParams;

    private BDAdConfig(Context context, String appsid, BDDialogParams dialogParams) {
        this.context = context;
        this.appsid = appsid;
        this.dialogParams = dialogParams;
    }

    public void init() {
        initialized = true;
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appsid, dialogParams);
        }
    }
}
