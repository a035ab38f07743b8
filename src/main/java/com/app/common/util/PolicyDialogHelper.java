package com.app.common.util;

public class PolicyDialogHelper {

    /**
     * Called by the splash just before it shows the privacy dialog. Nothing in the code says
     * what is to be set up, so this does nothing.
     */
    public static void prepare() {
    }
}
