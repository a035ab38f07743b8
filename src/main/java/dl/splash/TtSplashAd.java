/*
 * Places a preloaded TTSplashAd's view into the splash container and hides the shared skip view,
 * since this class runs no countdown.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;

public class TtSplashAd extends AdBase {
  private TTSplashAd ad;

  public TtSplashAd(
          @NonNull String adPositionTag, @NonNull ItemBean itemBean,
          @NonNull TTSplashAd ad) {
    super(adPositionTag, itemBean);
    this.ad = ad;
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
    View splashView = ad.getSplashView();
    // A view that has a parent cannot be added again, so the splash view is detached first; any
    // exception here is ignored and the add below still runs.
    try {
      if (splashView.getParent() != null) {
        ((ViewGroup) splashView.getParent()).removeView(splashView);
      }
    } catch (Exception e) {
      // detaching from the previous parent is best effort
    }
    // Returns true even when adContainer is null and nothing is added.
    if (adContainer != null) {
      shown = true;
      adContainer.addView(splashView);
    }
    return true;
  }
}
