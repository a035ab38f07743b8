package com.privitro.utils;

import com.privitro.common.bean.AbTestBean;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Per-scene settings (scene = message type such as 220036) from the ads config; a scene the config
 * does not name is off. One-time scenes are used up by recordShow / markShown / consumeFeature.
 */
public class AbTestUtils {
    private static final Set<Integer> shownScenes = ConcurrentHashMap.newKeySet();

    private static AbTestBean conf(int type) {
        AdsBean bean = PriviTroConfig.getAdsBean();
        if (bean == null) {
            return null;
        }
        Map<Integer, AbTestBean> tests = bean.getAbTests();
        return tests == null ? null : tests.get(type);
    }

    public static boolean isEnabled(int type) {
        AbTestBean conf = conf(type);
        return conf != null && conf.isOpen();
    }

    /**
     * Priority code of the scene: the lower, the sooner it is delivered.
     */
    public static int codeFor(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : conf.getCode();
    }

    public static int maxPerSession(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : conf.getMaxPerSession();
    }

    public static int maxPerDay(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : conf.getMaxPerDay();
    }

    public static int requiredValue(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : conf.getRequiredValue();
    }

    public static long minAgeMillis(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : TimeUnit.SECONDS.toMillis(conf.getMinAge());
    }

    public static long maxAgeMillis(int type) {
        AbTestBean conf = conf(type);
        return conf == null ? 0 : TimeUnit.SECONDS.toMillis(conf.getMaxAge());
    }

    /**
     * Whether the scene is on and not used up yet.
     */
    public static boolean isFeatureEnabled(int type) {
        return isEnabled(type) && !shownScenes.contains(type);
    }

    public static boolean isShownOnce(int type) {
        return isFeatureEnabled(type);
    }

    public static void recordShow(int type) {
        shownScenes.add(type);
    }

    public static void markShown(int type) {
        recordShow(type);
    }

    public static void consumeFeature(int type) {
        recordShow(type);
    }
}
