// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.api;

/**
 * The builder only records each option in a private field, and TTMediationAdSdk.initialize here
 * ignores the config it is given, so no setting, app id or debug logging included, takes effect,
 * unlike the real SDK.
 */
public class TTAdConfig {
    private String appId;
    private String appName;
    private boolean openAdnTest;
    private boolean isPanglePaid;
    private boolean openDebugLog;
    private boolean usePangleTextureView;
    private int pangleTitleBarTheme;
    private boolean allowPangleShowNotify;
    private boolean allowPangleShowPageWhenScreenLock;
    private int[] pangleDirectDownloadNetworkType;
    private String[] pangleNeedClearTaskReset;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder openAdnTest(boolean openAdnTest) {
            config.openAdnTest = openAdnTest;
            return this;
        }

        public Builder isPanglePaid(boolean isPanglePaid) {
            config.isPanglePaid = isPanglePaid;
            return this;
        }

        public Builder openDebugLog(boolean openDebugLog) {
            config.openDebugLog = openDebugLog;
            return this;
        }

        public Builder usePangleTextureView(boolean usePangleTextureView) {
            config.usePangleTextureView = usePangleTextureView;
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            config.pangleTitleBarTheme = theme;
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            config.allowPangleShowNotify = allow;
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            config.allowPangleShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            config.pangleDirectDownloadNetworkType = types;
            return this;
        }

        public Builder needPangleClearTaskReset(String... activityNames) {
            config.pangleNeedClearTaskReset = activityNames;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
