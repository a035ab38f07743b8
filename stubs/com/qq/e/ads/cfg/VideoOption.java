// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.cfg;

public class VideoOption {
    private int autoPlayPolicy;
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean enableDetailPage = true;
    private boolean enableUserControl;

    private VideoOption() {
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            option.needCoverImage = need;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            option.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            option.enableUserControl = enable;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
