// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
