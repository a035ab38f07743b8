/*
 * Builds the parts of one splash request for AdRequestQueue: the shared splash manager, a state
 * that joins a SplashEventForwarder with a SplashAdConfigProvider, and an IDoSplashAd wrapper. It
 * also holds per-request state, clicked and closeCount. The forwarder updates and reads these to
 * decide whether to show a second splash after the first one closes.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

class SplashAdCreator implements AdRequestQueue.AdCreator<dl.splash.SplashAdLoader, dl.splash.SplashAdLoader.SplashAdState, IDoSplashAd> {

    final Activity activity;
    final ViewGroup group;
    final String positionTag;
    final boolean first;
    final SplashAdLoader splashLoader;
    /**
     * This skip view is used only by prepare; show in the wrapper ignores the TextView it is
     * given.
     */
    final TextView view;
    /**
     * click ad
     */
    boolean clicked;
    /**
     * Counts onAdClosed calls for this request; the forwarder tries a follow-up ad only when this
     * count is 1.
     */
    int closeCount;

    SplashAdCreator(SplashAdLoader splashLoader, Activity activity, ViewGroup group, boolean first, String positionTag, TextView textView) {
        this.splashLoader = splashLoader;
        this.activity = activity;
        this.group = group;
        this.first = first;
        this.positionTag = positionTag;
        this.view = textView;
        this.closeCount = 0;
    }

    @Override
    public int prepare(dl.splash.SplashAdLoader splashAdManager, dl.splash.SplashAdLoader.SplashAdState splashAdState) {
        // Preparing starts showing right away into the stored group with the skip view; the state
        // argument is not used.
        return splashAdManager.showAd(activity, view, group);
    }

    @Override
    public dl.splash.SplashAdLoader createLoader() {
        // Every splash request gets the same manager, cached statically in SplashAdLoader.
        return SplashAdLoader.getSplashManager();
    }

    @Override
    public dl.splash.SplashAdLoader.SplashAdState createScene(dl.splash.SplashAdLoader splashAdManager, AdListenerWrapper<IDoSplashAd> listenerWrapper) {
        dl.splash.SplashAdLoader.SplashAdState splashAdState = new dl.splash.SplashAdLoader.SplashAdState.SplashAdStateBuilder(
                new SplashEventForwarder(this, listenerWrapper, splashAdManager),
                new SplashAdConfigProvider(this)
        ).build();
        // The state is attached to the manager before it is returned, so the forwarder and config
        // provider inside it are tied to this manager.
        splashAdManager.attachState(splashAdState);
        return splashAdState;
    }

    @Override
    public IDoSplashAd create(final dl.splash.SplashAdLoader splashAdManager, final dl.splash.SplashAdLoader.SplashAdState splashAdState) {
        return new IDoSplashAd() {
            @Override
            public boolean show(Activity activity, ViewGroup container, TextView view) {
                // Shows the first available ad in the given container; the view parameter is not
                // used.
                return splashAdManager.showFirstAvailable(activity, container);
            }

            @Override
            public void onDestroy() {
                splashAdState.destroyAd();
            }

            @Override
            public Integer getPrice() {
                // No price is reported for splash ads, so callers receive null.
                return null;
            }
        };
    }
}
