package dl.splash;

import androidx.annotation.NonNull;

import com.privitro.new1.AdStateListener;

/**
 * The state listener of splash ads.
 *  */
public interface AdCallback extends AdStateListener<AdHost> {
    void onAdFailed(@NonNull AdHost ad);

    void onAdShown(@NonNull AdHost ad);

    void onAdClosed(@NonNull AdHost ad);

    void onAdClicked(@NonNull AdHost ad);

    // AdStateListener's names: AdBase calls the ones above; a loaded ad is reported by AdLoader
    @Override
    default void onLoaded(@NonNull AdHost controller) {
    }

    @Override
    default void onShown(@NonNull AdHost controller) {
        onAdShown(controller);
    }

    @Override
    default void onClosed(@NonNull AdHost controller) {
        onAdClosed(controller);
    }

    @Override
    default void onClicked(@NonNull AdHost controller) {
        onAdClicked(controller);
    }
}
