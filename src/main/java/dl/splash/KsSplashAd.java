/*
 * Shows an ad network's splash screen ad inside the given container, with a skip label that counts
 * down once per second. showAd adds the SDK's view and starts the countdown on the skip view's
 * message queue. Tap-to-skip is enabled at once if the position's config allows it; otherwise it
 * is enabled when the count drops below three or after the user clicks the ad. notifyClosed is
 * called when the countdown reaches zero, on a skip tap, and when the SDK reports a show error,
 * the end of the show or a skip.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Splash ad backed by a {@link KsSplashScreenAd}.
 * */
public class KsSplashAd extends AdBase {
    View skipView;
    private KsSplashScreenAd splashAd;

    /**
     * Runs one second after showAd and then reposts itself every second. Trace from 5: the label
     * reads 5 from showAd and 5 again on the first run, then 4, 3 and 2. At 2, tapping is enabled.
     * Then 1, then 0, where notifyClosed fires and nothing is reposted. That is about six seconds
     * after showAd.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));

            if (countdown < 3) {
                bindSkipClick();
            }

            if (countdown <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(this, 1000);
            }
            // The counter is decremented after the checks, so the label and both tests in one run
            // use the same value.
            countdown--;
        }
    };

    public KsSplashAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull KsSplashScreenAd ad) {
        super(positionTag, itemBean);
        splashAd = ad;
    }

    /**
     * Makes bindSkipClick set the listener at most once, whether it is called by the countdown,
     * the config check or an ad click.
     */
    private boolean clickListenerSet;

    private void bindSkipClick() {
        if (clickListenerSet) {
            return;
        }
        if (skipView == null) {
            return;
        }
        clickListenerSet = true;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending task stops the countdown, so it cannot later reach zero and
                // call notifyClosed again.
                countdown = 0;
                skipView.removeCallbacks(countdownTask);
                notifyClosed();
            }
        });
    }


    private KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdShowError(int code, String message) {
            notifyClosed();
        }

        @Override
        public void onAdShowEnd() {
            notifyClosed();
        }

        @Override
        public void onAdClicked() {
            bindSkipClick();
            notifyClicked();
            Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAdShowStart() {
            notifyShown();
        }

        @Override
        public void onSkippedAd() {
            notifyClosed();
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }
    };

    @Override
    public boolean showAd(Activity activity, View skipView, ViewGroup container) {
        super.showAd(activity, skipView, container);

        this.skipView = skipView;
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) this.skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            this.skipView.postDelayed(countdownTask, 1000);
            // Per-position config can allow tapping to skip from the start instead of only in the
            // last seconds.
            boolean clickSkip = AdUtils.isClickSkipEnabled(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean);
            if (clickSkip) {
                bindSkipClick();
            }
        }

        // The ad view is added even when skipView is null; then no countdown runs, and closing
        // depends on the SDK callbacks alone.
        container.addView(splashAd.getView(activity, interactionListener));
        shown = true;
        return true;
    }
}
