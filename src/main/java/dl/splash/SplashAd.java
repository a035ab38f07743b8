/*
 * Wraps an SDK splash ad that draws itself into the given container, forwarding its skip, dismiss,
 * show and click callbacks to the base notifications; a show failure is ignored.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.privitro.common.bean.ItemBean;

public class SplashAd extends AdBase
{
    private TTSplashAd splashAd;

    TTSplashAdListener adListener = new TTSplashAdListener() {

        @Override
        public void onAdSkip() {
            notifyClosed();
        }

        @Override
        public void onAdDismiss() {
            notifyClosed();
        }

        @Override
        public void onAdShow() {
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdShowFail(AdError adError) {
        }
    };

    public SplashAd(@NonNull String adStrategyId, @NonNull ItemBean itemBean, @NonNull TTSplashAd splashAd) {
        super(adStrategyId, itemBean);

        this.splashAd = splashAd;
    }

    /**
     * Ignores the base result and always returns true. The mask view is hidden, and the listener
     * is set before the SDK's showAd so that callbacks from the show reach it.
     */
    @Override
    public boolean showAd(Activity context, View maskContainer, ViewGroup adContainer)
    {
        super.showAd(context, maskContainer, adContainer);

        if (maskContainer != null)
            maskContainer.setVisibility(View.INVISIBLE);

        splashAd.setTTAdSplashListener(adListener);
        splashAd.showAd(adContainer);
        shown = true;

        return true;
    }
}
