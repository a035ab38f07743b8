/*
 * Shows one GDT native ad as a splash page inside a given container, with a skip label that counts
 * down once a second and closes the ad at zero. showAd starts the countdown, inflates the ad
 * layout and hands it to bindAdView. bindAdView fills the texts and images and wires the SDK's
 * exposure, click, error and video callbacks to the base class's notify methods. The skip label is
 * clickable at once only when the splash config allows it; otherwise it becomes clickable late in
 * the countdown or after an ad click.
 */
package dl.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * A GDT native ad shown as a splash, with a skip countdown.
 */
class GdtNativeAd extends AdBase {
    private NativeUnifiedADData adData;
    private Activity activity;
    private View skipView;
    private boolean skipListenerSet;

    /**
     * Each tick shows the current value and then decrements it. With countdown 2, the label reads
     * 2 at show and again at the first tick, where skip becomes clickable because 2 < 3. It reads
     * 1 at the next tick, and 0 at the third, which closes the ad instead of posting another tick.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(
                    AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) {
                bindSkipClick();
            }
            if (countdown <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(countdownRunnable, 1000);
            }
            countdown--;
        }
    };

    GdtNativeAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData adData) {
        super(adPositionTag, itemBean);
        this.adData = adData;
    }

    /**
     * The flag keeps a single listener however many of the three callers reach this. A click
     * zeroes the countdown and removes the pending tick, so no tick runs after the close.
     */
    private void bindSkipClick() {
        if (!skipListenerSet && skipView != null) {
            skipListenerSet = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdown = 0;
                    skipView.removeCallbacks(countdownRunnable);
                    notifyClosed();
                }
            });
        }
    }

    @Override
    public boolean showAd(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.showAd(activity, skipView, container);
        if (adData == null || container == null) {
            return false;
        }
        this.activity = activity;
        this.skipView = skipView;
        // The skip view must be a TextView because it is cast for its label. A null skip view
        // leaves the ad with no countdown and no automatic close.
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(
                    AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            skipView.postDelayed(countdownRunnable, 1000);
            // When the config does not allow an early skip, skipping waits until the countdown
            // drops below 3 or the ad is clicked.
            if (AdUtils.isSkipClickable(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
                bindSkipClick();
            }
        }
        // The layout is inflated against the container for its layout params but not attached, so
        // the old views can be removed and the ad view added alone.
        NativeAdContainer adView = (NativeAdContainer) LayoutInflater.from(activity)
                .inflate(R.layout.tx_native_page, container, false);
        bindAdView(adView);
        container.removeAllViews();
        container.addView(adView);
        shown = true;
        return true;
    }

    private void bindAdView(NativeAdContainer adView) {
        ImageView logoView = adView.findViewById(R.id.img_logo);
        ImageView posterView = adView.findViewById(R.id.img_poster);
        TextView titleView = adView.findViewById(R.id.text_title);
        TextView descView = adView.findViewById(R.id.text_desc);
        Button downloadButton = adView.findViewById(R.id.btn_download);
        MediaView mediaView = adView.findViewById(R.id.gdt_media_view);

        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        downloadButton.setText(adData.getCTAText());
        // Images load only while the activity is not finishing; the texts and the button are
        // filled either way.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(adData.getIconUrl()).into(logoView);
            Glide.with(activity).load(adData.getImgUrl()).into(posterView);
        }

        // Once bound, taps on these views reach the SDK as ad clicks.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView.findViewById(R.id.custom_container));
        clickViews.add(logoView);
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(posterView);
        clickViews.add(downloadButton);
        adData.bindAdToView(activity, adView, null, clickViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShown();
            }

            @Override
            public void onADClicked() {
                // An ad click also makes the skip label clickable, so the splash can then be
                // skipped at any remaining count.
                bindSkipClick();
                notifyClicked();
            }

            @Override
            public void onADError(AdError error) {
                // An SDK error ends the splash at once, through the same close path the countdown
                // uses.
                notifyClosed();
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // Pattern 2 is a video ad
        if (adData.getAdPatternType() == 2) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // The video plays muted and without the SDK's detail page. Only its error callback
            // acts, and it closes the splash the same way an ad error does.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(false)
                    .build();
            adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                    notifyClosed();
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
    }

    @Override
    public void clearContainer() {
        // Destroying and nulling the ad data releases the SDK object, and any later showAd call
        // then returns false.
        super.clearContainer();
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
