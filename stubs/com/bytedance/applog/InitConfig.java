// Stand-in for the Rangers AppLog analytics SDK (com.bytedance.applog.InitConfig): not the real SDK.
// It only holds the values the app sets.
package com.bytedance.applog;

public class InitConfig {

    private final String aid;
    private final String channel;
    private int uriConfig;
    private String version;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
