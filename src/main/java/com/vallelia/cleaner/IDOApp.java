/*
 * Application subclass whose startup and shared Context lookup both defer to CleanerApplication.
 */
package com.vallelia.cleaner;

import android.content.Context;

public class IDOApp extends CleanerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
    public static Context getContext() { return CleanerApplication.getContext(); }
}
