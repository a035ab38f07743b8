// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.baidu.mobads.sdk.api;

public final class AppActivity {
    private static boolean lpShowWhenLocked;

    private AppActivity() {
    }

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
