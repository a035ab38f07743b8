package com.app.common.util;

import android.content.res.Resources;

/**
 * Screen sizes and dp conversion for code that has no context at hand (the system's display metrics).
 */
public class ScreenUtils {

    public static int dpToPixels(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
