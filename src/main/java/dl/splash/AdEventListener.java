package dl.splash;

/**
 * The event listener of ads.
 * */
public interface AdEventListener {
    void onAdShown(SplashAd ad);

    void onAdClosed(SplashAd ad);
}
