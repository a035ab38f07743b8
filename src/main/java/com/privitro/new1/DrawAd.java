/*
 * Shows a loaded express ad inside an inflated layout that carries a close control with a
 * one-second countdown. show2 inflates the layout, puts the SDK view into its inner container and
 * adds the whole layout to the caller's container. For every type id except one, it also starts
 * the countdown and makes a tap on the close view hide the ad. countdownTask reposts itself on the
 * close view until the counter reaches zero. releaseResources destroys the ad and clears the
 * reference.
 */
package com.privitro.new1;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

class DrawAd extends BaseAd implements View.OnClickListener {

    /**
     * Treated as a TextView by the casts in countdownTask and show2, so the layout's close_view
     * must be a TextView.
     */
    private View closeView;

    private TTNativeExpressAd expressAd;

    private ViewGroup drawContainer;

    public DrawAd(@NonNull String adTypeId, @NonNull ItemBean bean, @NonNull TTNativeExpressAd expressAd) {
        super(adTypeId, bean);
        this.expressAd = expressAd;
    }

    @Override
    public void releaseResources() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * Handles taps on the close view; it is registered only in the branch that starts the
     * countdown, and a tap hides the ad even while counting.
     */
    @Override
    public void onClick(View v) {
        notifyHidden();
    }

    // counts down once per second on the close view
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The counter is decremented before the label is set; starting from 3, the labels read
            // 3, then 2 and 1 a second apart, and at 0 the plain close text replaces the timer
            // text.
            --countdown;
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, countdown));
            if (countdown <= 0) {
                ((TextView)closeView).setText(R.string.click_to_close);
                // Clears any pending post so the chain stops; the else branch is the only place
                // the task schedules itself again.
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show2(activity, container)) {
            return false;
        }

        if (expressAd == null) {
            return false;
        }

        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.ad_draw_container, container, false);
        drawContainer = (ViewGroup)view.findViewById(R.id.ks_draw_container);
        closeView = view.findViewById(R.id.close_view);

        // 添加广告布局
        View expressAdView = expressAd.getExpressAdView();

        drawContainer.addView(expressAdView);

        // Color.alpha(0) yields 0, a fully transparent color, so the caller's container shows no
        // background around the inflated layout.
        container.setBackgroundColor(Color.alpha(0));
        container.addView(view);

        // Only the type id compared here skips the countdown; it gets no click listener, so its
        // close view cannot dismiss the ad.
        if (!TextUtils.equals(bean.getAdTypeId(), StringDecryptor.decrypt(""))) {
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, countdown));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            closeView.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the close view's space in the layout, so the ad
            // does not shift.
            closeView.setVisibility(View.INVISIBLE);
        }

        shown = true;

        return true;
    }
}
