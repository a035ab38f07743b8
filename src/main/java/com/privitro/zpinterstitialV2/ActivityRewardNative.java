package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privitro.R;

public class ActivityRewardNative extends Activity {

    @Nullable
    private static Activity currentActivity;

    static void finishCurrent() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ad_container);
        if (BaseInterstitialAd.adView == null) {
            finish();
            return;
        }

        currentActivity = this;
        ViewGroup container = (ViewGroup) findViewById(R.id.ad_container);
        container.addView(BaseInterstitialAd.adView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivity = null;
        BaseInterstitialAd.adView = null;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored while the ad is shown.
    }
}
