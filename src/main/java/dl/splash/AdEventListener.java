package dl.splash;

/**
 * The event listener of a splash layer: {@code onAdShown} when the layer failed, {@code onAdClosed} when it has an ad.
 * */
public interface AdEventListener {
    void onAdShown(AdLoadListener layer);

    void onAdClosed(AdLoadListener layer);
}
