package com.app.common.util;

import dl.prefs.PrefsHelper;

/**
 * Test support: the prefs stores outlive a test, so tests that agree (CleanPolicy.resetAutoAgree) put the
 * consent back as a first start has it.
 */
public final class ConsentState {

    private ConsentState() {
    }

    public static void clear() {
        PrefsHelper.putBoolean(CleanPolicy.agreedKey, false);
    }
}
