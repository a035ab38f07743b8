/*
 * Shows an about screen whose toolbar back arrow closes it. Two link views each open WebActivity
 * with a different decrypted extra. Tapping the toolbar rapidly reveals a hidden label holding an
 * AppLog id. The activity also serves the interstitial library as its DrawAdConfig and
 * AdListener2, answering with a position tag, a request strategy looked up by that tag, chance
 * values and size limits.
 */
package com.vallelia.cleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.su.bs.ui.activity.BaseActivity;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.uu.wifi.assistant.R;

import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener, AdListener2, DrawAdConfig {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(2131230799)
    ViewGroup mContainer;

    private InterstitialLoader mAdLoader;

    private InterstitialLoader.InterstitialScene mAdScene;

    @Override
    protected void initWidget() {
        fitStatusBar(toolbar);
        toolbar.setTitle(R.string.start_home_item4);
        // The navigation icon only finishes this activity, returning to whatever screen started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * These two ids must match the views wired in AboutActivity_ViewBinding; each one picks which
     * extra WebActivity receives.
     */
    @OnClick({2131232856, 2131232868})
    @Override
    public void onClick(View v) {
        // Any other id falls through the switch, and WebActivity is still started, with no extra
        // set.
        Intent intent = new Intent(this, WebActivity.class);
        switch (v.getId()) {
            case 2131232868:
                intent.putExtra(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                break;
            case 2131232856:
                intent.putExtra(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                break;
        }
        startActivity(intent);
    }

    /**
     * Kept as fields because the anonymous toolbar listener must update them across taps.
     */
    private long lastTime = 0;
    private int clickCount = 0;
    @SuppressLint("")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView versionView = findViewById(2131232808);
        // four quick taps on the toolbar reveal the app log id
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 500 ms of the previous one adds 1, and a slower tap resets the
                // count to 0. Starting from lastTime 0, the first tap only resets the count and
                // stamps the time. Taps two to five then raise it to 1, 2, 3 and 4, so the label
                // appears on the fifth tap of a rapid run.
                if (System.currentTimeMillis() - lastTime < 500L) {
                    ++clickCount;
                    // The check uses ==, so only the step to exactly 4 sets the text; further
                    // quick taps push the count past 4 without updating it.
                    if (clickCount == 4) {
                        versionView.setVisibility(View.VISIBLE);
                        // When getDid returns null or an empty string, a decrypted fallback is
                        // shown instead.
                        String userId = com.bytedance.applog.AppLog.getDid();
                        if (TextUtils.isEmpty(userId)) {
                            userId = StringDecryptor.decrypt("");
                        }
                        versionView.setText(StringDecryptor.decrypt("") + userId);
                    }
                } else {
                    clickCount = 0;
                }
                // The time is stamped on every tap, so each gap is measured from the tap just
                // before it.
                lastTime = System.currentTimeMillis();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        // The same tag is the key that getAdRequestStrategy uses.
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        // Looked up anew on each call, from getAdPositionTag.
        return AdUtils.getRequestStrategy(getAdPositionTag());
    }

    /**
     * This and the ad callbacks below take no action, so ad events leave this screen unchanged.
     */
    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpressed() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdVideoSkipped() {

    }

    @Override
    public void onAdPrepared() {

    }

    @Nullable
    @Override
    public String getChanceKey() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return DimenUtils.getAdWidthDp(0);
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        return DimenUtils.getAdHeightDp(0);
    }
}
