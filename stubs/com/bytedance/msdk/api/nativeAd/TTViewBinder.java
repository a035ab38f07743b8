// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api.nativeAd;

/**
 * Nothing in this stub reads these ids: TTNativeAd is only an interface and
 * TTUnifiedNativeAd.loadAd always reports failure, so no layout is ever bound, unlike the real
 * SDK.
 */
public class TTViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int decriptionTextId;
    public final int iconImageId;
    public final int callToActionId;
    public final int logoLayoutId;
    public final int mainImageId;
    public final int mediaViewId;

    private TTViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.decriptionTextId = builder.decriptionTextId;
        this.iconImageId = builder.iconImageId;
        this.callToActionId = builder.callToActionId;
        this.logoLayoutId = builder.logoLayoutId;
        this.mainImageId = builder.mainImageId;
        this.mediaViewId = builder.mediaViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int decriptionTextId;
        private int iconImageId;
        private int callToActionId;
        private int logoLayoutId;
        private int mainImageId;
        private int mediaViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder decriptionTextId(int decriptionTextId) {
            this.decriptionTextId = decriptionTextId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder logoLayoutId(int logoLayoutId) {
            this.logoLayoutId = logoLayoutId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public Builder mediaViewIdId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
