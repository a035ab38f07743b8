/*
 * Keeps the Application in a static field set by init. getApplication, getApp, getContext and
 * getAppContext all return that same object, typed as Application or Context, and all return null
 * until init has run.
 */
package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running application for code that has no context of its own.
 */
public final class AppProxy {

    private static final AppProxy DELEGATE = new AppProxy();
    private static Application application;

    private AppProxy() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static AppProxy getDelegate() {
        return DELEGATE;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }
}
