package com.vallelia.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/**
 * The app (IDOApp) starts its own work on the main and background loopers; tests that read shared
 * state (prefs, singletons) first let that work finish.
 */
public final class AppIdle {

    private AppIdle() {
    }

    public static void settle() {
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }
}
