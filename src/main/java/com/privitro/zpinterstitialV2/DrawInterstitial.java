package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsDrawAd;

class DrawInterstitial extends BaseInterstitialAd implements View.OnClickListener {

    private KsDrawAd drawAd;

    private ViewGroup drawContainer;

    private View closeView;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            hiddenVisibility--;
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            if (hiddenVisibility <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(this);
            } else {
                closeView.postDelayed(this, 1000);
            }
        }
    };

    public DrawInterstitial(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull KsDrawAd drawAd) {
        super(positionTag, itemBean);
        this.drawAd = drawAd;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    @Override
    public void onClick(View v) {
        notifyClosed();
    }

    @Override
    public boolean show3(@Nullable  Activity activity, @NonNull ViewGroup group) {
        if(!super.show3(activity, group)) return false;
        if(drawAd == null) return false;
        group.setVisibility(View.VISIBLE);
        group.setBackgroundColor(Color.alpha(0));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container_inter, null);
        drawContainer = contentView.findViewById(R.id.ks_draw_container);
        closeView = contentView.findViewById(R.id.close_view);
        View drawView = drawAd.getDrawView(activity.getApplicationContext());
        drawContainer.addView(drawView);

        group.removeAllViews();
        group.addView(contentView);

        ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
        closeView.setVisibility(View.VISIBLE);
        closeView.postDelayed(countdownTask, 1000);

        closeView.setOnClickListener(DrawInterstitial.this);
        loading = true;
        return true;
    }
}
