// Stand-in for the Huawei AppGallery Connect config SDK (com.huawei.agconnect.config.AGConnectServicesConfig):
// not the real SDK. It keeps the overlay source the app hands it and reads nothing from it.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private static volatile AGConnectServicesConfig instance;

    private volatile LazyInputStream overlay;

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            synchronized (AGConnectServicesConfig.class) {
                if (instance == null) {
                    instance = new AGConnectServicesConfig();
                }
            }
        }
        return instance;
    }

    public void overlayWith(LazyInputStream input) {
        overlay = input;
    }
}
