/*
 * Process-wide lazy registries: one shared splash loader, plus two maps keyed by ad key that hold
 * load managers and interstitial loaders. Each is created on first request and the same object is
 * returned afterwards. Entries are never removed.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

import com.privitro.zpinterstitialV2.InterstitialLoader;

import dl.splash.SplashAdLoader;

import java.util.HashMap;
import java.util.Map;

public class InstanceCache {
    private static SplashAdLoader sharedInstance;
    private static final Map<String, AdLoadManager> interstitialSessions = new HashMap<>();
    private static final Map<String, InterstitialLoader> cacheEntries = new HashMap<>();

    @NonNull
    public static SplashAdLoader getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SplashAdLoader();
        }
        return sharedInstance;
    }

    @NonNull
    public static AdLoadManager getOrCreateEntry(String adKey) {
        // The two maps are independent, so one key gets its own AdLoadManager and its own
        // InterstitialLoader. HashMap accepts a null key, which then gets its own entry.
        AdLoadManager entry = interstitialSessions.get(adKey);
        if (entry == null) {
            entry = new AdLoadManager();
            interstitialSessions.put(adKey, entry);
        }
        return entry;
    }

    @NonNull
    public static InterstitialLoader getOrCreateInterstitial(String adKey) {
        InterstitialLoader loader = cacheEntries.get(adKey);
        if (loader == null) {
            loader = new InterstitialLoader();
            cacheEntries.put(adKey, loader);
        }
        return loader;
    }
}
