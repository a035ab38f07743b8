// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    private int dlDialogType;
    private int dlDialogAnimStyle;

    private BDDialogParams() {
    }

    public static class Builder {
        private final BDDialogParams params = new BDDialogParams();

        public Builder setDlDialogType(int type) {
            params.dlDialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            params.dlDialogAnimStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return params;
        }
    }
}
