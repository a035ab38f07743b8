/*
 * Queues splash requests through AdRequestQueue. Each request gets a new SplashAdCreator that is
 * marked first only for the first request since the process started, and the chance value is
 * chosen from the same flag. All requests share one manager obtained once from InstanceCache.
 * shouldShowSplash is the random check that the forwarder uses before showing a follow-up splash.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.InstanceCache;
import com.vallelia.cleaner.StringDecryptor;

import java.util.Random;

/**
 * 开屏广告
 */
class SplashAdLoader extends AdRequestQueue<dl.splash.SplashAdLoader, dl.splash.SplashAdLoader.SplashAdState, IDoSplashAd> {
    private static dl.splash.SplashAdLoader cachedSplashManager;
    private static boolean firstLoad = true;

    public SplashAdLoader() {
        super(2);
    }

    private void requestSplash(final Activity activity, final ViewGroup container, final TextView tvSkip, @NonNull DoAdCreateListenerAdapter<IDoSplashAd> loadListenerAdapter) {
        final String adPosition = StringDecryptor.decrypt("");
        // The old value is copied before the flag is cleared, so this call sees true and every
        // later call sees false.
        boolean isFirstLoad = firstLoad;
        if (isFirstLoad) {
            firstLoad = false;
        }

        AdCreator<dl.splash.SplashAdLoader, dl.splash.SplashAdLoader.SplashAdState, IDoSplashAd> splashAdCreator =
                new SplashAdCreator(this, activity, container, isFirstLoad, adPosition, tvSkip);

        String chanceValue;
        if (isFirstLoad) {
            chanceValue = StringDecryptor.decrypt("");
        } else {
            chanceValue = StringDecryptor.decrypt("");
        }
        this.enqueue(adPosition, chanceValue, loadListenerAdapter, splashAdCreator);
    }

    /**
     * Returns false when no placement config exists. Otherwise it rolls a number from 1 to 100 and
     * returns true when the roll is at most the configured probability. For example, with prob 30,
     * rolls 1 to 30 pass, about a 30% chance; prob 0 never passes and prob 100 or more always
     * passes.
     */
    final boolean shouldShowSplash() {
        ParameterBean parameterBean = ParametersConfig.getPlacementConfig(ParametersConfig.splashConfigs, StringDecryptor.decrypt(""));
        if (parameterBean == null) {
            return false;
        }

        int prob = parameterBean.getSplashProb();
        return new Random().nextInt(100) + 1 <= prob;
    }

    /**
     * Fetches the shared instance from InstanceCache on the first call and returns the cached one
     * after that.
     */
    static dl.splash.SplashAdLoader getSplashManager() {
        if (cachedSplashManager == null) {
            synchronized (SplashAdLoader.class) {
                if (cachedSplashManager == null) {
                    cachedSplashManager = InstanceCache.getSharedInstance();
                }
            }
        }
        return cachedSplashManager;
    }

    /**
     * Entry point for the splash flow; it only delegates to requestSplash.
     */
    void loadSplash(final Activity activity, final ViewGroup container, final TextView tvSkip, @NonNull DoAdCreateListenerAdapter<IDoSplashAd> loadListenerAdapter) {
        this.requestSplash(activity, container, tvSkip, loadListenerAdapter);
    }
}
