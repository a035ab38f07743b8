package com.privitro.utils;

import android.content.Context;

/**
 * Screen sizes in pixels, and pixel widths as dp.
 */
public class AdSizeUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A width in pixels as dp.
     */
    public static int getAdWidth(Context context, int widthPx) {
        return Math.round(widthPx / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Whether queued messages are to be left undelivered for now: no condition for it survives in the code, so never.
     */
    public static boolean shouldSkip() {
        return false;
    }
}
