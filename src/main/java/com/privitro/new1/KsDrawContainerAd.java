/*
 * Shows a Kuaishou draw ad inside an inflated wrapper layout that has a close label. After the
 * base checks pass, the SDK's draw view is placed in the wrapper. For ad types other than a
 * decrypted constant, the label counts down from BaseAd's countdown field once a second, and
 * clicking it hides the ad. Otherwise the label is invisible.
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

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsDrawAd;

class KsDrawContainerAd extends BaseAd implements View.OnClickListener {
    private KsDrawAd drawAd;
    private ViewGroup drawContainer;
    private View closeView;

    // Counts the close label down once a second until it reaches zero
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The value drops before it is shown: starting from 4, the label reads 4, then 3, 2
            // and 1 a second apart. At 0 it switches to the plain close text.
            countdown--;
            final TextView text = (TextView) closeView;
            text.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, countdown));
            if (countdown <= 0) {
                text.setText(R.string.click_to_close);
                // No repost follows, and any pending run is removed.
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };

    public KsDrawContainerAd(@NonNull String positionTag, @NonNull ItemBean bean, @NonNull KsDrawAd drawAd) {
        super(positionTag, bean);
        this.drawAd = drawAd;
    }

    @Override
    public void onClick(View v) {
        // Hiding sends onAdFailed to listeners, clears the container and destroys the ad.
        notifyHidden();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show2(activity, container)) {
            return false;
        }
        // Checked after super.show2, so by this point the container is already cleared and
        // visible.
        if (drawAd == null) {
            return false;
        }
        // Not attached yet, so the container's layout params are applied; the view is added below.
        final View view = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container, container, false);
        drawContainer = view.findViewById(R.id.ks_draw_container);
        closeView = view.findViewById(R.id.close_view);
        final View drawView = drawAd.getDrawView(activity.getApplicationContext());
        drawContainer.addView(drawView);
        // Color.alpha(0) is 0, which makes the container's background fully transparent.
        container.setBackgroundColor(Color.alpha(0));
        container.addView(view);
        if (!TextUtils.equals(bean.getAdTypeId(), StringDecryptor.decrypt("")))
        {
            final TextView text = (TextView) closeView;
            text.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, countdown));
            closeView.setVisibility(View.VISIBLE);
            // The first tick runs after one second, but the click listener is set immediately, so
            // the ad can be closed during the countdown.
            closeView.postDelayed(countdownTask, 1000);
            closeView.setOnClickListener(this);
        }else{
            closeView.setVisibility(View.INVISIBLE);
        }
        shown = true;
        return true;
    }

}
