/*
 * Reads the splash switch from the current ads config and treats a missing config as switched off.
 */
package com.privitro.utils;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;

/**
 * Splash switch of the ads config.
 */
public class AdSwitch {
    public static boolean isSplashSwitchOn() {
        AdsBean bean = PriviTroConfig.getAdsBean();
        return bean != null && bean.isSplashOpen();
    }
}
