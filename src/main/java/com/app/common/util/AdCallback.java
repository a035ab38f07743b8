package com.app.common.util;

import android.content.Context;

public class AdCallback {
    public static final int DEFAULT = 0;

    /**
     * Called by StorageChecker while it builds the memory notification. Nothing in the code
     * says what is shown for {@code type}, so this shows nothing.
     */
    public static void show(Context context, int type) {
    }
}
