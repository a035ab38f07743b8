/*
 * Adapts a preloaded MBSplashHandler to AdBase: showAd hides the shared skip view and hands the
 * container to the handler.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBSplashHandler;

public class MbSplashAd extends AdBase {
  private MBSplashHandler handler;

  public MbSplashAd(
          @NonNull String adPositionTag, @NonNull ItemBean itemBean,
          @NonNull MBSplashHandler handler) {
    super(adPositionTag, itemBean);
    this.handler = handler;
    // Overrides the inherited expireMinutes with 30.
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
    // The skip view is hidden because this class runs no countdown of its own.
    if (skipView != null) {
      skipView.setVisibility(View.INVISIBLE);
    }
    // Guarded by the inherited adContainer; true is returned even when nothing is shown.
    if (adContainer != null) {
      shown = true;
      handler.show(container);
    }
    return true;
  }
}
