package com.privitro;

import android.content.Context;

import com.privitro.common.config.PriviTroConfig;

import dl.config.AppConfigHolder;

public class PriviTroInitializer {

    public static void init(Context context) {

        long timeStart = System.currentTimeMillis();

        AppConfigHolder.INSTANCE.setDebug(false);

        PriviTroConfig.updateGlobalAdsConfig();

        PriviTroConfig.initAllConfig(context);
    }
}
