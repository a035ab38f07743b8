/*
 * Shows a Sigmob native ad as a splash screen. The ad data is bound into a custom layout that also
 * shows this app's own label and icon, which are read once in the constructor. showAd stores the
 * activity, skip view and container and starts a once-per-second skip countdown. It then hands
 * NativeAdRenderer to the SDK, which uses it to inflate and fill the layout. SDK exposure and
 * click events become notifyShown and notifyClicked only while the activity is not finishing. The
 * ad ends with notifyClosed when the countdown reaches zero or on a skip tap.
 */
package dl.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash ad rendered from a Sigmob native ad.
 */
class NativeSplashAd extends AdBase {
    private final NativeADData nativeAd;
    private CharSequence appLabel;
    private Drawable appIcon;
    /**
     * Kept so the event listener can check at event time whether the screen is still alive.
     */
    private Activity activity;
    private ViewGroup containerView;
    View skipView;

    public NativeSplashAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull NativeADData nativeAd) {
        super(positionTag, itemBean);
        this.nativeAd = nativeAd;
        // The host app's own name and icon are looked up once per ad here and passed to the
        // renderer, which shows them beside the ad content.
        final Context context = AppProxy.getContext();
        appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * Does nothing without a skip view. Otherwise it shows the starting count, queues the first
     * tick one second later and, if the position's config allows it, enables tap-to-skip at once.
     */
    private void showSkipButton() {
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown2));
            skipView.postDelayed(countdownTask, 1000);
            boolean clickSkip = AdUtils.isClickSkipEnabled(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean);
            if (clickSkip) {
                bindSkipClick();
            }
        }
    }

    /**
     * This class has its own counter. The label and the close decision read countdown2, while the
     * inherited countdown stays at its initial value. From 5, the label reads 5 for the first two
     * seconds, tapping is enabled when the value is 2, and notifyClosed fires on the run where it
     * is 0, about six seconds after showAd.
     */
    int countdown2 = 5;
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown2));

            if (countdown2 < 3) {
                bindSkipClick();
            }

            if (countdown2 <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(this, 1000);
            }
            // The counter is decremented after the checks, so each run labels and tests the same
            // value.
            countdown2--;
        }
    };

    /**
     * Makes bindSkipClick set the listener at most once, whether it is called by the countdown,
     * the config check or an ad click.
     */
    private boolean clickListenerSet;

    private void bindSkipClick() {
        if (clickListenerSet) {
            return;
        }
        if (skipView == null) {
            return;
        }
        clickListenerSet = true;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending task stops the countdown, so it cannot later reach zero and
                // call notifyClosed a second time.
                countdown2 = 0;
                skipView.removeCallbacks(countdownTask);
                notifyClosed();
            }
        });
    }


    @Override
    public boolean showAd(@Nullable Activity activity, View skipView, @NonNull ViewGroup containerView) {
        // The base call records the container before the null check, so clearContainer can empty
        // it even when this method returns false.
        super.showAd(activity, skipView, containerView);

        if (nativeAd == null) {
            return false;
        }

        this.activity = activity;
        this.skipView = skipView;
        this.containerView = containerView;

        // The countdown starts before the SDK binds or exposes the ad, so the skip time is
        // measured from showAd, not from exposure.
        showSkipButton();

        WindNativeAdContainer mContainer = new WindNativeAdContainer(activity);
        // The renderer gets the app icon, app label and ad type id. Its listener filters events on
        // the activity's state before passing them to this ad's callbacks.
        NativeAdRenderer adRenderer = new NativeAdRenderer(appIcon, appLabel, itemBean.getAdTypeId(), new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Events for a missing or finishing activity are dropped, so callbacks are not
                // told about an ad on a closing screen.
                Activity shownActivity = NativeSplashAd.this.activity;
                if (shownActivity == null || shownActivity.isFinishing()) {
                    return;
                }
                notifyShown();
            }

            @Override
            public void onADClicked() {
                Activity shownActivity = NativeSplashAd.this.activity;
                if (shownActivity == null || shownActivity.isFinishing()) {
                    return;
                }
                // A click on the ad enables tap-to-skip right away, whatever the remaining count.
                bindSkipClick();
                notifyClicked();
            }

            // Errors and status changes are ignored at this level; the renderer still updates its
            // button text on status changes.
            @Override
            public void onADError(WindAdError error) {
            }

            @Override
            public void onADStatusChanged(String status) {
            }

        });

        // The SDK is given the renderer, whose createView and renderAdView build and fill the ad
        // view inside mContainer.
        nativeAd.connectAdToView(activity, mContainer, adRenderer);
        if (this.containerView != null) {
            // Whatever the container already holds is removed, so only this ad's view is shown.
            this.containerView.removeAllViews();
            this.containerView.addView(mContainer);
        } else return false;
        // shown is set only after the view has been placed in a container, so a false return here
        // does not mark the ad as shown.
        shown = true;
        return true;
    }

    /**
     * Binds a native ad to the custom splash layout.
     */
    public static class NativeAdRenderer implements WindNativeAdRender<NativeADData> {
        /**
         * Stored by createView and used by renderAdView for the SDK bind calls, so createView must
         * run before renderAdView.
         */
        private Context context;
        private NativeADEventListener eventListener;
        private String adTypeId;
        private View adView;
        private View customContainer;
        ImageView appLogo;
        TextView appLabelView;
        private ImageView logoImage;
        private TextView descText;
        private FrameLayout adFrame;
        private ImageView adImage;
        private FrameLayout imagesGroup;
        private ImageView leftImage;
        private ImageView midImage;
        private ImageView rightImage;
        private TextView titleText;
        private Button downloadButton;
        private Drawable appIconDrawable;
        private CharSequence appLabelText;

        /**
         * Holds only what rendering needs from the outer ad; the listener receives every event the
         * SDK reports for the bound views.
         */
        public NativeAdRenderer(Drawable appIconDrawable, CharSequence appLabelText, String adTypeId, NativeADEventListener eventListener) {
            this.adTypeId = adTypeId;
            this.eventListener = eventListener;
            this.appIconDrawable = appIconDrawable;
            this.appLabelText = appLabelText;
        }

        @Override
        public View createView(Context context, int viewType) {
            this.context = context;
            // The layout is inflated only on the first call; later calls return the same view
            // object.
            if (adView == null) {
                // both ad types use the same layout
                if (adTypeId.equals(StringDecryptor.decrypt(""))) {
                    adView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
                } else {
                    adView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
                }
            }

            // A view can have only one parent, so the cached view is detached from any earlier
            // parent before it is returned for reuse.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            return adView;
        }

        @Override
        public void renderAdView(View view, NativeADData mNativeAd) {
            // These ids must exist in the layout. Most of the views found here are later used
            // without a null check, so a missing one makes rendering throw.
            appLogo = view.findViewById(R.id.ad_applogo);
            appLabelView = view.findViewById(R.id.ad_applabel);
            logoImage = view.findViewById(R.id.img_logo);
            ImageView adLogo = view.findViewById(R.id.channel_ad_logo);
            customContainer = view.findViewById(R.id.custom_container);
            descText = view.findViewById(R.id.text_desc);
            adFrame = view.findViewById(R.id.fl_ad);
            adImage = view.findViewById(R.id.iv_ad);
            imagesGroup = view.findViewById(R.id.view_group_images);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);
            //UI
            appLabelView.setText(appLabelText);
            appLogo.setImageDrawable(appIconDrawable);
            // The icon slot is hidden when the ad has no icon URL; otherwise Glide loads the image
            // into it asynchronously.
            if (!TextUtils.isEmpty(mNativeAd.getIconUrl())) {
                logoImage.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(mNativeAd.getIconUrl()).into(logoImage);
            } else {
                logoImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mNativeAd.getTitle())) {
                titleText.setText(mNativeAd.getTitle());
            } else {
                titleText.setText(StringDecryptor.decrypt(""));
            }

            if (!TextUtils.isEmpty(mNativeAd.getDesc())) {
                descText.setText(mNativeAd.getDesc());
            } else {
                descText.setText(StringDecryptor.decrypt(""));
            }
            //CTA
            List<View> clickViewList = new ArrayList<>();
            // Views whose taps count as ad clicks: the root, the app branding, the text views, the
            // button and the custom container. The two wrapper views are added only if the layout
            // has them.
            clickViewList.add(view);
            clickViewList.add(logoImage);
            clickViewList.add(downloadButton);
            clickViewList.add(titleText);
            clickViewList.add(descText);
            clickViewList.add(customContainer);
            clickViewList.add(appLogo);
            clickViewList.add(appLabelView);
            clickViewList.add(view.findViewById(R.id.ad_applogo_vg));

            View ll_text_wrapper = view.findViewById(R.id.ll_text_wrapper);
            if (ll_text_wrapper != null) {
                clickViewList.add(ll_text_wrapper);
            }
            View fl_btn_wrapper = view.findViewById(R.id.fl_btn_wrapper);
            if (fl_btn_wrapper != null) {
                clickViewList.add(fl_btn_wrapper);
            }
            // Passed to bindViewForInteraction as a second list. It holds the same views as the
            // click list, but not the image views chosen below, which join only the click list.
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(downloadButton);
            creativeViewList.add(logoImage);
            creativeViewList.add(titleText);
            creativeViewList.add(descText);
            creativeViewList.add(customContainer);
            creativeViewList.add(appLabelView);
            creativeViewList.add(appLogo);
            creativeViewList.add(view.findViewById(R.id.ad_applogo_vg));

            creativeViewList.add(view);

            if (ll_text_wrapper != null) {
                creativeViewList.add(ll_text_wrapper);
            }
            if (fl_btn_wrapper != null) {
                creativeViewList.add(fl_btn_wrapper);
            }
            //Image
            List<ImageView> imageViewList = new ArrayList<>();
            // Per the comments below, 1 or 2 means a single image, 3 a group of three images and 4
            // a video, which is handled after binding. Any other value changes no visibility here
            // and leaves imageViewList empty.
            int adPatternType = mNativeAd.getAdPatternType();
            switch (adPatternType) {
                case 1:
                case 2:
                    // single image
                    adImage.setVisibility(View.VISIBLE);
                    imagesGroup.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViewList.add(adImage);
                    imageViewList.add(adImage);
                    break;
                case 3:
                    //组图
                    imagesGroup.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViewList.add(imagesGroup);
                    imageViewList.add(leftImage);
                    imageViewList.add(midImage);
                    imageViewList.add(rightImage);
                    break;
            }

            // This wrapper passes each SDK event on to the listener from NativeSplashAd, and also
            // refreshes the button text on every status change.
            mNativeAd.bindViewForInteraction(context, view, clickViewList, creativeViewList, null, new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    eventListener.onADExposed();
                }

                @Override
                public void onADClicked() {
                    eventListener.onADClicked();
                }

                @Override
                public void onADError(WindAdError error) {
                    eventListener.onADError(error);
                }

                @Override
                public void onADStatusChanged(String status) {
                    eventListener.onADStatusChanged(status);
                    setCtaText(status);
                }
            });

            // Images are bound only when the switch chose image views. Otherwise pattern 4
            // switches to the video frame, and any other pattern binds no media at all.
            if (!imageViewList.isEmpty()) {
                mNativeAd.bindImageViews(context, imageViewList, 0);
            } else if (adPatternType == 4) {
                adImage.setVisibility(View.GONE);
                imagesGroup.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                //视频播放界面
                mNativeAd.bindMediaView(context, adFrame, new NativeADData.NativeADMediaListener() {
                    @Override
                    public void onVideoLoad() {}

                    @Override
                    public void onVideoError(WindAdError error) {}

                    @Override
                    public void onVideoStart() {}

                    @Override
                    public void onVideoPause() {}

                    @Override
                    public void onVideoResume() {}

                    @Override
                    public void onVideoCompleted() {}
                });
            }
            // Sets the ad's own call-to-action text last; a later status change from the SDK
            // replaces it.
            setCtaText(mNativeAd.getCTAText());

        }

        /**
         * Empty or null text makes the button INVISIBLE rather than GONE, so it keeps its space in
         * the layout.
         */
        private void setCtaText(String text) {
            if (!TextUtils.isEmpty(text)) {
                downloadButton.setText(text);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }

    }

}
