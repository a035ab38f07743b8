package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import dl.splash.SplashAdManager;

class SplashAdCreator implements AdRequestQueue.AdCreator<SplashAdManager, SplashAdManager.SplashAdState, IDoSplashAd> {

    final Activity activity;
    final ViewGroup group;
    final String positionTag;
    final boolean first;
    final SplashAdLoader splashLoader;
    final TextView view;
    /**
     * click ad
     */
    boolean clicked;
    int closeCount;

    SplashAdCreator(SplashAdLoader splashLoader, Activity activity, ViewGroup group, boolean z, String str, TextView textView) {
        this.splashLoader = splashLoader;
        this.activity = activity;
        this.group = group;
        this.first = z;
        this.positionTag = str;
        this.view = textView;
        this.closeCount = 0;
    }

    @Override
    public int prepare(SplashAdManager splashAdManager, SplashAdManager.SplashAdState splashAdState) {
        return splashAdManager.showAd(activity, view, group);
    }

    @Override
    public SplashAdManager processNext() {
        return SplashAdLoader.getSplashManager();
    }

    @Override
    public SplashAdManager.SplashAdState createScene(SplashAdManager splashAdManager, AdListenerWrapper<IDoSplashAd> listenerWrapper) {
        SplashAdManager.SplashAdState splashAdState = new SplashAdManager.SplashAdState.SplashAdStateBuilder(
                new SplashEventForwarder(this, listenerWrapper, splashAdManager),
                new SplashAdConfigProvider(this)
        ).build();
        splashAdManager.attachState(splashAdState);
        return splashAdState;
    }

    @Override
    public IDoSplashAd create(final SplashAdManager splashAdManager, final SplashAdManager.SplashAdState splashAdState) {
        return new IDoSplashAd() {
            @Override
            public boolean show(Activity activity, ViewGroup container, TextView view) {
                return splashAdManager.showFirstAvailable(activity, container);
            }

            @Override
            public void onDestroy() {
                splashAdState.destroyAd();
            }

            @Override
            public Integer getPrice() {
                return null;
            }
        };
    }
}
