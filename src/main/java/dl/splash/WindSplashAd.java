/*
 * Shows a preloaded WindSplashAD in the splash container and hides the shared skip view.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.Splash.WindSplashAD;

public class WindSplashAd extends AdBase {
  private WindSplashAD ad;

  public WindSplashAd(
          @NonNull String adPositionTag, @NonNull ItemBean itemBean,
          @NonNull WindSplashAD ad) {
    super(adPositionTag, itemBean);
    this.ad = ad;
    // Sets the inherited expireMinutes to 30.
    expireMinutes = 30;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean showAd(
          Activity activity, View skipView,
          ViewGroup container) {
    super.showAd(activity, skipView, container);
    if (skipView != null) {
      skipView.setVisibility(View.INVISIBLE);
    }
    // Checks the inherited adContainer, then shows into the container argument; true is returned
    // either way.
    if (adContainer != null) {
      shown = true;
      ad.showAd(container);
    }
    return true;
  }
}
