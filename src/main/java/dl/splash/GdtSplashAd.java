/*
 * Wraps an SDK SplashAD for the shared AdBase splash flow: the constructor creates it with the
 * item's id and the caller's listener, fetchAd preloads it, and showAd renders it into the given
 * container.
 */
package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GdtSplashAd extends AdBase {
  private SplashAD splashAd;

  public GdtSplashAd(
          @NonNull Activity activity,
          @NonNull String adPositionTag, @NonNull ItemBean itemBean,
          SplashADListener listener) {
    super(adPositionTag, itemBean);
    splashAd = new SplashAD(activity, itemBean.getId(), listener, 3500);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean showAd(
          Activity activity, View skipView, ViewGroup container) {
    super.showAd(activity, skipView, container);
    // With no container nothing is shown and shown stays false, yet true is still returned.
    if (container != null) {
      shown = true;
      splashAd.showAd(container);
    }
    return true;
  }

  /**
   * 预加载
   */
  void fetchAd() {
    // Loads without displaying anything; showAd must follow for the splash to appear.
    splashAd.fetchAdOnly();
  }

  String getEcpmLevel() {
    if (splashAd != null) {
      return splashAd.getECPMLevel();
    } else {
      return null;
    }
  }
}
