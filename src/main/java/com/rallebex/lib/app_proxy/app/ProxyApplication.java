package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the app: hands itself to {@link AppProxy} as soon as its base context is attached.
 */
public class ProxyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppProxy.init(this);
    }
}
