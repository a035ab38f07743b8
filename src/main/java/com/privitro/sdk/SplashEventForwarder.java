/*
 * Forwards the splash manager's callbacks to the queue's AdListenerWrapper and records clicks and
 * closes on the SplashAdCreator. When an unclicked ad closes for the first time and
 * shouldShowSplash passes, it asks the manager to show another ad. If that ad is shown, the close
 * is withheld, so the listener gets onAdClosed only once the follow-up closes or when no follow-up
 * is shown.
 */
package com.privitro.sdk;

import dl.splash.AdCallback2;
import dl.splash.SplashAdLoader;

class SplashEventForwarder implements AdCallback2 {

    final AdListenerWrapper listener;
    final SplashAdLoader manager;
    final SplashAdCreator creator;

    SplashEventForwarder(SplashAdCreator splashAdCreator, AdListenerWrapper adListenerWrapper, SplashAdLoader splashAdManager) {
        this.creator = splashAdCreator;
        this.listener = adListenerWrapper;
        this.manager = splashAdManager;
    }

    @Override
    public void onAdImpressed() {
        // The callback carries no detail, so the wrapper receives null.
        listener.onAdImpressedDetail(null);
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
        // Setting clicked blocks any follow-up splash when this ad closes.
        creator.clicked = true;
    }

    @Override
    public void onAdClosed() {
        creator.closeCount++;
        // For example, on the first close with no click, a passing roll and a successful show, the
        // method returns without notifying the listener. When the second ad closes, closeCount is
        // 2, so the listener is told.
        if (creator.closeCount == 1 && !creator.clicked && creator.splashLoader.shouldShowSplash()) {
            if (manager.showFirstAvailable(creator.activity, creator.group)) {
                return;
            }
        }
        listener.onAdClosed();
    }

    @Override
    public void onAdPrepared() {
        listener.onAdPrepared();
    }

    @Override
    public void onAdFailed() {
        // Failures carry no detail, so the wrapper receives a fixed code of -1 and a null message.
        listener.onAdFailed(-1, null);
    }

}
