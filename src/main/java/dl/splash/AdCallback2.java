/*
 * Receives an ad's prepared, impressed, clicked, closed and failed events.
 */
package dl.splash;

public interface AdCallback2 {
    void onAdPrepared();

    void onAdImpressed();

    void onAdClosed();

    void onAdFailed();

    void onAdClicked();
}
