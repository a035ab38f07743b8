/*
 * Adapts an already rendered express ad view to the base ad's show and release calls. show2 adds
 * the view to the caller's container after the base check and marks the ad shown. releaseResources
 * destroys the view and clears it, so a later show2 returns false.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeExpressADView;

class GdtExpressAd extends BaseAd {

    private NativeExpressADView expressView;

    public GdtExpressAd(@NonNull String adTypeId, @NonNull ItemBean bean, @NonNull NativeExpressADView expressView) {
        super(adTypeId, bean);
        this.expressView = expressView;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show2(activity, container)) {
            return false;
        }

        if (expressView == null) {
            return false;
        }

        // The view is appended without removing any children the container already holds.
        container.addView(expressView);

        shown = true;
        return true;
    }

    @Override
    public void releaseResources() {
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
    }
}
