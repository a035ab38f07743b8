package dl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privitro.new1.AdController;

/**
 * A splash ad that can be shown in a container with a skip view.
 */
public interface AdHost extends AdController<AdCallback> {

    boolean showAd(Activity activity, View skipView, ViewGroup container);
}
