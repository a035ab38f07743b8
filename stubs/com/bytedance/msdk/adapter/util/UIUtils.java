// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
