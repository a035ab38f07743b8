/*
 * Converts the screen's pixel size into ad sizes in dp, and dp values into pixels. Every method
 * reads one DisplayMetrics lookup, which falls back to the system resources when no context is
 * given.
 */
package com.privitro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Ad sizes in dp: the screen's width or height in dp less a margin.
 */
public class DimenUtils {
    public static int getAdWidthDp(int marginDp) {
        return getAdWidthDp(null, marginDp);
    }

    public static int getAdWidthDp(Context context, int marginDp) {
        DisplayMetrics metrics = metrics(context);
        // For example, 1080 px wide at density 3.0 is 360 dp, so a marginDp of 20 returns 340. A
        // margin wider than the screen gives a negative width.
        return Math.round(metrics.widthPixels / metrics.density) - marginDp;
    }

    public static int getAdHeightDp(int marginDp) {
        return getAdHeightDp(null, marginDp);
    }

    public static int getAdHeightDp(Context context, int marginDp) {
        DisplayMetrics metrics = metrics(context);
        return Math.round(metrics.heightPixels / metrics.density) - marginDp;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context uses the system-wide Resources, so the no-context overloads work without
        // any app context.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }
}
