/*
 * Callbacks that AdBannerView forwards to its host during one ad position's lifecycle.
 */
package ads.view;

public interface AdListener {
    void onAdLoaded();

    void onAdImpressed();

    void onAdClose();

    void onAdFailed();
}
