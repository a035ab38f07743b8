/*
 * Shows a native unified ad from the qq.e ads library as an interstitial, either inside a caller's
 * container or, in reward mode, through ActivityRewardNative. The constructor stores a layout
 * resource in errorCode and sets shown for reward mode. show3 inflates that layout, looks up and
 * clears the views, binds the ad data and listeners, then starts a one-second countdown on the
 * close view. countdownRunnable, onClick and the ad event listener share the counter
 * hiddenVisibility and the flags shown and attached. Together they decide when the close view
 * accepts clicks and when dispatchPrepared runs. releaseResources destroys the ad data.
 */
package com.privitro.zpinterstitialV2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.vallelia.cleaner.StringDecryptor;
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

public class NativeInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {
    /**
     * Set once in the constructor and cleared by releaseResources; resetAdViews returns early once
     * it is null.
     */
    private NativeUnifiedADData adData;
    private ImageView posterImage;
    private MediaView mediaView;
    private Button ctaButton;
    private Button downloadButton;
    /**
     * Built in findAdViews, so findAdViews must run before resetAdViews and loadAdImages use it.
     */
    private AdViewHolder viewHolder;
    private NativeAdContainer adContainer;
    /**
     * Guards setCloseClickListener so the listener is attached at most once through that path.
     */
    private boolean isClickListenerSet;
    /**
     * Looked up as iv_close and cast to TextView wherever its text is set, so that layout id must
     * be a TextView.
     */
    private View closeView;
    // Ticks once per second and updates the close button's countdown text
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements hiddenVisibility and rewrites the close text. In reward mode
            // (shown), starting from 15 the text counts down until 3, 2 and 1 show the reward
            // text, and 0 shows the plain close text and enables closing. In the other mode,
            // closing is enabled once the counter drops below 2, that is at 1.
            NativeInterstitialAd adresult = NativeInterstitialAd.this;
            adresult.hiddenVisibility--;
            ((TextView) adresult.closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, Integer.valueOf(adresult.hiddenVisibility)));
            if (adresult.hiddenVisibility < 2 && !adresult.shown) {
                setCloseClickListener();
            }

            if (adresult.shown) {
                // Fires dispatchPrepared at most once mid-countdown, and only when
                // defaultVisibility exceeds 6; attached records that it already ran.
                if (adresult.defaultVisibility > 6 && !adresult.attached) {
                    adresult.attached = true;
                    dispatchPrepared();
                }
                if (adresult.hiddenVisibility < 4 && adresult.hiddenVisibility > 0) {
                    ((TextView) adresult.closeView).setText(AppProxy.getContext().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) adresult.closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, Integer.valueOf(adresult.hiddenVisibility)));

                }
            } else {
                ((TextView) adresult.closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, Integer.valueOf(adresult.hiddenVisibility)));
            }
            // At zero the tick stops re-posting itself; otherwise it schedules the next tick one
            // second later. In reward mode it also calls dispatchPrepared and sets the click
            // listener directly, bypassing isClickListenerSet.
            if (adresult.hiddenVisibility <= 0) {
                ((TextView) adresult.closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownRunnable);
                if (adresult.shown) {
                    dispatchPrepared();
                    closeView.setOnClickListener(NativeInterstitialAd.this);
                }
            } else {
                closeView.postDelayed(countdownRunnable, 1000);
            }
        }
    };


    /**
     * Chooses the layout that show3 will inflate. A matching ad type id selects the reward layout
     * and turns on reward mode. Otherwise eight position tags select the "_o" interstitial layout
     * and every other tag selects the plain one.
     */
    public NativeInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData nativeUnifiedADData) {
        super(adPositionTag, itemBean);
        this.adData = nativeUnifiedADData;

        String adTypeId = itemBean.getAdTypeId();
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            // Reward mode uses its own layout
            errorCode = R.layout.tx_native_container_reward;
            shown = true;
        } else {
            if (TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt(""))
            ) {
                errorCode = R.layout.tx_native_custom_container_interstitial_o;
            } else {
                errorCode = R.layout.tx_native_custom_container_interstitial;

            }
        }
    }

    /**
     * Video starts muted in both the ad and the detail page, shows a cover image and progress bar,
     * and disables the detail page and user control.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true).setDetailPageMuted(true)
                .setNeedCoverImage(true).setNeedProgressBar(true)
                .setEnableDetailPage(false).setEnableUserControl(false)
                .build();
    }

    /**
     * Pattern types 1, 2 and 4 wipe the holder's text and images before binding; any other type
     * leaves the views untouched.
     */
    private void resetAdViews() {
        if (adData == null) return;

        switch (adData.getAdPatternType()) {
            case 1:
            case 2:
                viewHolder.clear();
                break;
            case 4:
                viewHolder.clear();
                break;
        }
    }

    /**
     * Does nothing if closeView has not been looked up yet, so calls made before show3 finds
     * iv_close have no effect.
     */
    private void setCloseClickListener() {
        if (!isClickListenerSet && null != closeView) {
            isClickListenerSet = true;
            closeView.setOnClickListener(this);
        }
    }

    /**
     * Destroys the ad data after the base release and nulls it, so a second call skips the
     * destroy.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared();
    }

    /**
     * Zeroing hiddenVisibility makes any pending countdown tick take its final branch. Closing is
     * notified and the reward activity finished only while the activity exists and is not already
     * finishing.
     */
    @Override
    public void onClick(View v) {
        hiddenVisibility = 0;
        if (null != this.activity) {
            if (!activity.isFinishing()) {
                notifyClosed();
                ActivityRewardNative.finishCurrent();
            }
        }
    }

    /**
     * Fills text and images first, then registers the views that count as ad clicks. inter_parent
     * and space_bottom are added only when the inflated layout contains them.
     */
    private void bindAdData(NativeUnifiedADData native_ad) {
        loadAdImages(native_ad);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContainer.findViewById(R.id.img_logo));
        clickableViews.add(adContainer.findViewById(R.id.text_title));
        clickableViews.add(adContainer.findViewById(R.id.text_desc));
        View interParent = adContainer.findViewById(R.id.inter_parent);
        if (null != interParent)
            clickableViews.add(interParent);
        View space_bottom = adContainer.findViewById(R.id.space_bottom);
        if (null != space_bottom)
            clickableViews.add(space_bottom);
        clickableViews.add(adContainer.findViewById(R.id.custom_container));
        clickableViews.add(downloadButton);

        native_ad.bindAdToView(activity, adContainer, null, clickableViews);



        // Pattern type 2 is video: the poster that loadAdImages made visible is hidden again and
        // the media view takes its place. Of the media callbacks, only a video error is acted on,
        // reporting failure.
        if (native_ad.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            native_ad.bindMediaView(mediaView, this.buildVideoOption(), new NativeADMediaListener() {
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
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    notifyFailed();
                }
            });
        } else if (native_ad.getAdPatternType() == 1 || native_ad.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
        }

        // Exposure reports the ad as prepared, and outside reward mode it also dispatches
        // prepared. A click outside reward mode unlocks the close view before reporting it shown.
        // Status changes refresh the download button label.
        native_ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyPrepared();
                if (!shown) {
                    dispatchPrepared();
                }

            }

            @Override
            public void onADClicked() {
                if (!shown) {
                    setCloseClickListener();
                }
                notifyShown();
            }

            @Override
            public void onADError(AdError adError) {
                notifyFailed();
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, native_ad);
            }
        });

        // Sets the label once now; later changes arrive through onADStatusChanged.
        updateButtonText(downloadButton, native_ad);

        List<View> ctaViewList = new ArrayList<View>();
        ctaViewList.add(ctaButton);
        native_ad.bindCTAViews(ctaViewList);

        // When the ad supplies a call-to-action text, the CTA button replaces the download button.
        // INVISIBLE keeps the download button's layout space.
        String ctaTitle = native_ad.getCTAText();
        if (!TextUtils.isEmpty(ctaTitle)) {
            ctaButton.setText(ctaTitle);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean show3(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show3(activity, container))
            return false;

        // Inflated without a parent, so match-parent layout params are set explicitly before the
        // view is added anywhere.
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(errorCode, null, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(lp);

        // Order matters: views must be found before they are cleared, and cleared before the ad
        // data is bound into them.
        findAdViews(adContainer);

        resetAdViews();

        bindAdData(adData);

        // Reward mode hands the inflated view to adView and starts ActivityRewardNative. The
        // initial text uses the counter's value before it is reset to 15, and the first tick then
        // shows 14.
        if (shown) {
            adView = adContainer;
            loading = true;

            View tv_close = adView.findViewById(R.id.iv_close);
            closeView = tv_close;

            Intent rewardIntent = new Intent(AppProxy.getContext(), ActivityRewardNative.class);
            activity.startActivity(rewardIntent);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, hiddenVisibility));
            hiddenVisibility = 15;
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownRunnable, 1000L);
            return true;
        }

        // Container mode only proceeds when a container was passed and isPrepared holds; the
        // container's existing children are replaced by the ad. The close view is searched through
        // the base class's container field rather than the parameter.
        if (null != container) {
            if (isPrepared()) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adContainer);

                closeView = this.container.findViewById(R.id.iv_close);
                ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
                closeView.setVisibility(View.VISIBLE);
                closeView.postDelayed(countdownRunnable, 1000L);

                // When the position tag and item match the interstitial configs, the close view is
                // clickable at once instead of waiting for the countdown or an ad click.
                if (AdUtils.matchesConfig(ParametersConfig.interstitialConfigs, getAdPositionTag(), this.itemBean))
                    setCloseClickListener();
                loading = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The holder is built from the passed view, while the other lookups go through adContainer;
     * show3 passes adContainer, so both refer to the same tree.
     */
    private void findAdViews(View view) {
        viewHolder = new AdViewHolder(view);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterImage = adContainer.findViewById(R.id.img_poster);

        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);
        View adButton = adContainer.findViewById(R.id.ad_button);
        if (null != adButton) {
            // Short horizontal shake to draw attention to the button
            ObjectAnimator animator = ObjectAnimator.ofFloat(adButton, View.TRANSLATION_X,
                    -20.0f, 0.0f, 20.0f, 0.0f);
            // Each 200 ms pass runs once and then repeats 4 times, reversing direction, so the
            // shake lasts about one second.
            animator.setDuration(200);
            animator.setRepeatCount(4);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();
        }

    }

    /**
     * Caches the logo, poster, title and description views shared by resetAdViews and
     * loadAdImages.
     */
    private static class AdViewHolder {
        ImageView logoImage;
        ImageView posterImage;
        TextView titleText;
        TextView descText;

        public AdViewHolder(View rootView) {
            logoImage = (ImageView) rootView.findViewById(R.id.img_logo);
            posterImage = rootView.findViewById(R.id.img_poster);
            titleText = rootView.findViewById(R.id.text_title);
            descText = rootView.findViewById(R.id.text_desc);
        }

        /**
         * Expects all four views to exist in the inflated layout.
         */
        public void clear() {
            titleText.setText("");
            descText.setText("");
            logoImage.setImageDrawable(null);
            posterImage.setImageDrawable(null);
        }
    }

    /**
     * Non-app ads get a single label. App ads pick a label by install status, and status 4 formats
     * the download progress into the ads_downloading string.
     */
    private void updateButtonText(Button button, NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            button.setText(StringDecryptor.decrypt(""));
        } else {
            switch (data.getAppStatus()) {
                case 2:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
                case 4:
                    button.setText(AppProxy.getContext().getString(R.string.ads_downloading, data.getProgress()));
                    return;
                case 8:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
                case 16:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
                default:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
                case 1:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
                case 0:
                    button.setText(StringDecryptor.decrypt(""));
                    return;
            }
        }
    }

    /**
     * Types 1 and 2 load the icon into the logo view and the image into the poster, then set title
     * and description. Type 4 puts the image URL into the logo view and clears the poster. Other
     * types leave the views as they are.
     */
    private void loadAdImages(NativeUnifiedADData native_ad) {
        switch (native_ad.getAdPatternType()) {
            case 2:
            case 1:
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(native_ad.getIconUrl()).into(viewHolder.logoImage);
                Glide.with(activity).load(native_ad.getImgUrl()).into(viewHolder.posterImage);

                viewHolder.titleText.setText(native_ad.getTitle());
                viewHolder.descText.setText(native_ad.getDesc());
                break;

            case 4:
                Glide.with(activity).load(native_ad.getImgUrl()).into(viewHolder.logoImage);

                viewHolder.posterImage.setImageDrawable(null);

                viewHolder.titleText.setText(native_ad.getTitle());
                viewHolder.descText.setText(native_ad.getDesc());
                break;
        }
    }
}
