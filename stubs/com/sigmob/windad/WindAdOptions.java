// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;
    private final boolean usePersonalizedAdvertising;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePersonalizedAdvertising = usePersonalizedAdvertising;
    }
}
