/*
 * Displays a TTNativeExpressAd inside the caller's dummy container. show3 inflates a wrapper
 * layout, puts the SDK's express view into its draw container, replaces dummy's children with that
 * layout and starts a once-per-second countdown on the close label. The label is tappable from the
 * start, and a tap reports closing through notifyClosed. releaseResources destroys the ad and
 * clears the reference, so a later show3 returns false.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.rallebex.lib.app_proxy.app.AppProxy;

class ExpressDrawInterstitial extends BaseInterstitialAd implements View.OnClickListener {

    private TTNativeExpressAd expressAd;
    private ViewGroup drawContainer;

    private View closeView;

    public ExpressDrawInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd data) {
        super(tag, itemBean);
        this.expressAd = data;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (expressAd != null) {
            expressAd.destroy();
            // Clearing the field makes a later show3 stop at its null check instead of using a
            // destroyed ad.
            expressAd = null;
        }

    }

    @Override
    public boolean show3(@Nullable Activity activity, @NonNull ViewGroup dummy) {
        if(!super.show3(activity, dummy)){
            return false;
        }

        if (expressAd == null) {
            return false;
        }
        dummy.setVisibility(View.VISIBLE);
        // Color.alpha(0) is 0, which as a color int is fully transparent, so only the inflated
        // layout is visible.
        dummy.setBackgroundColor(Color.alpha(0));
        View rootView = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container_inter, null);

        drawContainer = rootView.findViewById(R.id.ks_draw_container);
        closeView = rootView.findViewById(R.id.close_view);
        View deliveredView = expressAd.getExpressAdView();
        drawContainer.addView(deliveredView);
        dummy.removeAllViews();
        dummy.addView(rootView);
        ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
        closeView.setVisibility(View.VISIBLE);
        // countdownTask reads closeView, so it may be posted only after closeView is assigned
        // above. Example: hiddenVisibility 3 shows 3, then 2 and 1 at one-second steps, and at 0
        // it shows the plain close text and posts no more.
        closeView.postDelayed(countdownTask, 1000);

        // Closing is allowed at once here rather than waiting for the countdown to end.
        closeView.setOnClickListener(this);

        loading = true;
        return true;
    }

    /**
     * Decrements hiddenVisibility on each tick and reposts itself one second later until the value
     * reaches zero or below.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            hiddenVisibility --;
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            if (hiddenVisibility <= 0) {
                ((TextView)closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask , 1000);
            }
        }
    };

    @Override
    public void onClick(View view) {
        notifyClosed();
    }
}
