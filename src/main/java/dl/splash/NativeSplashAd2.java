/*
 * Wraps one loaded native ad from the mediation SDK as a splash ad. showAd picks a layout from the
 * ad's kind, builds and registers the view, and runs a per-second skip countdown on the mask view.
 * getAdViewType maps the ad's express flag and image mode to a view type, and createView
 * dispatches on that type to the express, media, three-image or poster builder. The non-express
 * builders go through registerViews, which attaches the shared adListener, the click targets and
 * the text. The countdown, ad clicks and the skip button all lead to bindSkipClick and
 * notifyClosed, and clearContainer destroys the ad, after which showAd returns false.
 */
package dl.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

class NativeSplashAd2 extends AdBase {
    /**
     * Set in the constructor and nulled by clearContainer; getAdViewType and showAd treat null as
     * nothing to show.
     */
    private TTNativeAd nativeAd;
    /**
     * Holds the mask container passed to showAd, cast to TextView for the countdown text, so
     * callers must pass a TextView. It stays null until showAd runs, which keeps bindSkipClick a
     * no-op before then.
     */
    private View skipView;
    private Activity activity;
    /**
     * Application context used for inflating and image loading. The builder methods take an
     * Activity parameter also named context, so they reach this field as this.context.
     */
    private Context context;
    private int layoutId;
    private CharSequence appName;
    private Drawable appIcon;

    /**
     * Listener for every non-express layout, attached by registerViews; a click also makes the
     * skip view clickable early.
     */
    TTNativeAdListener adListener = new TTNativeAdListener() {
        @Override
        public void onAdClick() {
            notifyClicked();
            bindSkipClick();
        }

        @Override
        public void onAdShow() {
            notifyShown();
        }
    };

    /**
     * Guards bindSkipClick so the click listener is installed at most once per instance.
     */
    private boolean skipClickBound;

    /**
     * Runs once a second after showAd posts it, and shows countdown before decrementing it.
     * Starting at 5, the label reads 5 at show time and again at the first tick, then 4, 3 and so
     * on. Skip becomes clickable once the shown value is below 3, and at 0 the ad closes without
     * rescheduling, leaving countdown at -1.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView)skipView).setText(
                    AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) {
                bindSkipClick();
            }
            if (countdown <= 0) {
                notifyClosed();
            }
            else{
                skipView.postDelayed(countdownRunnable, 1000);
            }
            countdown--;
        }
    };

    TTSettingConfigCallback settingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
        }
    };

    public NativeSplashAd2(@NonNull String adStrategyId, @NonNull ItemBean itemBean, @NonNull TTNativeAd nativeAd) {
        super(adStrategyId, itemBean);

        this.nativeAd = nativeAd;

        // The application context keeps inflated views and Glide requests from being tied to an
        // activity.
        context = AppProxy.getContext().getApplicationContext();
        layoutId = R.layout.m_native_container_splash;

        Context proxyContext = AppProxy.getContext();
        PackageManager packageManager = proxyContext.getPackageManager();
        ApplicationInfo applicationInfo = proxyContext.getApplicationInfo();
        // The app label and icon are read once here, and registerViews writes them into every
        // non-express layout.
        appName = packageManager.getApplicationLabel(applicationInfo);
        appIcon = packageManager.getApplicationIcon(applicationInfo);
    }

    /**
     * Makes the skip view close the ad. It is called from the countdown, from ad clicks and from
     * showAd when skip is enabled. A call made before showAd sets skipView returns without setting
     * the flag, so a later call can still bind.
     */
    private void bindSkipClick()
    {
        if (skipClickBound || skipView == null)
        {
            return;
        }

        skipClickBound = true;

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero the countdown and drop the pending tick so the runnable cannot call
                // notifyClosed again after this one.
                countdown = 0;
                skipView.removeCallbacks(countdownRunnable);
                notifyClosed();
            }
        });
    }

    /**
     * Destroys the SDK ad once, and later calls do nothing. After this, getAdViewType returns 0
     * and showAd returns false.
     */
    @Override
    public void clearContainer() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * An express ad takes priority over image mode and gives 6, and a null ad gives 0. Other image
     * modes map as 2 to 2, 3 to 3, 4 to 1, 5 to 4, 16 to 5 and 15 to 7. Any unlisted mode stays 0,
     * which createView renders as a poster.
     */
    public int getAdViewType() {
        int result = 0;
        if (nativeAd != null && nativeAd.isExpressAd()) {
            result = 6;
        } else if (nativeAd == null) {
        } else if (nativeAd.getAdImageMode() == 2) {
            result = 2;
        } else if (nativeAd.getAdImageMode() == 3) {
            result = 3;
        } else if (nativeAd.getAdImageMode() == 4) {
            //三张小图
            result = 1;
        } else if (nativeAd.getAdImageMode() == 5) {
            //视频广告
            result = 4;
        } else if (nativeAd.getAdImageMode() == 16) {
            result = 5;
        } else if (nativeAd.getAdImageMode() == 15) {
            //短视频
            result = 7;
        }
        return result;
    }

    /**
     * Looks up the views shared by all non-express layouts in the inflated layout; subclasses add
     * the parts for one ad kind.
     */
    private static class AdViewHolder {
        ImageView logoView;
        RelativeLayout logoLayout;
        View logoLayoutKs;
        ImageView appLogoView;
        TextView appLabelView;
        TextView titleView;
        TextView descView;
        Button downloadButton;

        AdViewHolder(View adContainerLayout) {
            logoView = (ImageView) adContainerLayout.findViewById(R.id.img_logo);
            downloadButton = (Button) adContainerLayout.findViewById(R.id.btn_download);
            titleView = (TextView) adContainerLayout.findViewById(R.id.text_title);
            descView = (TextView) adContainerLayout.findViewById(R.id.text_desc);
            logoLayout = (RelativeLayout) adContainerLayout.findViewById(R.id.group_adnetwork_logo);
            logoLayoutKs = (View) adContainerLayout.findViewById(R.id.group_adnetwork_logo_ks);
            appLogoView = (ImageView) adContainerLayout.findViewById(R.id.ad_applogo);
            appLabelView = (TextView) adContainerLayout.findViewById(R.id.ad_applabel);
        }
    }

    /**
     * Holds only the frame that receives the SDK-rendered express view.
     */
    private static class ExpressViewHolder {
        FrameLayout expressContainer;

        ExpressViewHolder(View adContainerLayout) {
            expressContainer = (FrameLayout) adContainerLayout.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Adds the poster image, which serves as both main image and click target.
     */
    private static class PosterViewHolder extends AdViewHolder {
        ImageView poster;

        PosterViewHolder(View adContainerLayout) {
            super(adContainerLayout);

            poster = (ImageView) adContainerLayout.findViewById(R.id.img_poster);
        }
    }

    /**
     * Adds the frame the SDK fills with its media view.
     */
    private static class MediaViewHolder extends AdViewHolder {
        FrameLayout mediaContainer;

        MediaViewHolder(View adContainerLayout) {
            super(adContainerLayout);

            mediaContainer = (FrameLayout) adContainerLayout.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * Adds three image views that createThreeImageView fills from the ad's image list.
     */
    private static class ImageViewHolder extends AdViewHolder {
        ImageView image1, image2, image3;

        ImageViewHolder(View adContainer) {
            super(adContainer);
            image1 = (ImageView) adContainer.findViewById(R.id.ad_image_image1);
            image2 = (ImageView) adContainer.findViewById(R.id.ad_image_image2);
            image3 = (ImageView) adContainer.findViewById(R.id.ad_image_image3);
        }
    }

    /**
     * Inflates the shared layout and registers it with the main image bound to the poster view,
     * then loads the ad's image URL into the poster. A null URL leaves the poster empty, and
     * exceptions here are not caught.
     */
    private View createPosterView(Activity context, @NonNull TTNativeAd ad) {
        View posterView = LayoutInflater.from(this.context).inflate(layoutId, null, false);
        PosterViewHolder viewHolder = new PosterViewHolder(posterView);

        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        registerViews(context, posterView, viewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(this.context).load(ad.getImageUrl()).into(viewHolder.poster);
        }
        return posterView;
    }

    /**
     * Uses the same layout and binder as the poster, but the SDK's media view id replaces the main
     * image. The video listener ignores every event, and any exception yields null, which makes
     * showAd return false.
     */
    private View createMediaView(Activity context, @NonNull TTNativeAd ad) {
        try {
            View mediaView = LayoutInflater.from(this.context).inflate(layoutId, null, false);
            MediaViewHolder viewHolder = new MediaViewHolder(mediaView);

            TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            ad.setTTVideoListener(new TTVideoListener() {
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
                public void onVideoError(AdError adError) {
                }
            });
            registerViews(context, mediaView, viewHolder, ad, viewBinder);
            return mediaView;
        }
        catch(Exception exc) {
            return null;
        }
    }

    /**
     * The binder names only the first image as main, and the three image views are filled
     * directly. They are filled only when the list has at least three entries, so a list of two
     * leaves all three empty and entries past the third are ignored.
     */
    private View createThreeImageView(Activity context, @NonNull TTNativeAd ad) {
        View threeImageView = LayoutInflater.from(this.context).inflate(layoutId, null, false);
        ImageViewHolder viewHolder = new ImageViewHolder(threeImageView);

        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();
        registerViews(context, threeImageView, viewHolder, ad, viewBinder);

        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String url1 = ad.getImageList().get(0);
            String url2 = ad.getImageList().get(1);
            String url3 = ad.getImageList().get(2);
            if (url1 != null) {
                Glide.with(this.context)
                        .load(url1)
                        .into(viewHolder.image1);
            }
            if (url2 != null) {
                Glide.with(this.context)
                        .load(url2)
                        .into(viewHolder.image2);
            }
            if (url3 != null) {
                Glide.with(this.context)
                        .load(url3)
                        .into(viewHolder.image3);
            }
        }
        return threeImageView;
    }

    /**
     * Uses its own layout and skips registerViews: the SDK renders the ad, and the listeners set
     * here take the place of adListener. Dislike choices, render failure and video errors all
     * close the ad, and any exception returns null.
     */
    private View createExpressView(Activity context, @NonNull TTNativeAd ad)
    {
        try {
            View expressView = LayoutInflater.from(this.context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressViewHolder viewHolder = new ExpressViewHolder(expressView);

            if (ad.hasDislike()) {
                ad.setDislikeCallback(context, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        notifyClosed();
                    }

                    @Override
                    public void onCancel() {
                        notifyClosed();
                    }

                    @Override
                    public void onRefuse() {
                        notifyClosed();
                    }
                });
            }
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    notifyClicked();
                    bindSkipClick();
                }

                @Override
                public void onAdShow() {
                    notifyShown();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    if (viewHolder.expressContainer == null) {
                        return;
                    }
                    View expressAdView = ad.getExpressView();
                    // -1 and -2 are the Android layout values for match parent and wrap content,
                    // kept as they are when the SDK reports them.
                    int expressAdWidth = -1;
                    int expressAdHeight = -2;

                    // Unless the size is match_parent/wrap_content, fit the ad to the screen width
                    if (!(width == -1 && height == -2)) {

                        expressAdWidth = UIUtils.getScreenWidth(NativeSplashAd2.this.context);
                        // Keeps the aspect ratio at screen width, so a 600 x 300 ad on a
                        // 1080-pixel screen becomes 1080 x 540. The product is a float before the
                        // int cast.
                        expressAdHeight = (int) (expressAdWidth * height / width);

                    }
                    // Only a view with no parent is attached, since addView throws for a child
                    // that already has one.
                    if (expressAdView != null && expressAdView.getParent() == null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(expressAdWidth,
                                expressAdHeight);
                        viewHolder.expressContainer.removeAllViews();
                        viewHolder.expressContainer.addView(expressAdView, layoutParams);
                    }
                }

                @Override
                public void onRenderFail(View view, String errMsg, int code) {
                    notifyClosed();
                }
            });
            ad.setTTVideoListener(new TTVideoListener() {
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
                public void onVideoError(AdError adError) {
                    notifyClosed();
                }
            });
            // Render only after all listeners are set, so the render and video callbacks reach
            // them.
            ad.render();
            return expressView;
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Shared by the poster, media and three-image builders. It wires the SDK listener and click
     * targets first, then fills the title, description, icon, call-to-action button and the app's
     * own label and icon.
     */
    private void registerViews(Activity context, View parent, AdViewHolder viewHolder, TTNativeAd ad, TTViewBinder binder) {
        ad.setTTNativeAdListener(adListener);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(parent);
        // The container id is looked up in the inflated layout and added as one more click target.
        clickViewList.add(parent.findViewById(R.id.m_ad_container));
        clickViewList.add(viewHolder.titleView);
        clickViewList.add(viewHolder.descView);
        clickViewList.add(viewHolder.logoView);
        // Each holder subclass adds its ad-kind view as a further click target.
        if (viewHolder instanceof PosterViewHolder) {
            clickViewList.add(((PosterViewHolder) viewHolder).poster);
        }
        else if (viewHolder instanceof MediaViewHolder) {
            clickViewList.add(((MediaViewHolder) viewHolder).mediaContainer);
        }
        else if (viewHolder instanceof ImageViewHolder) {
            clickViewList.add(((ImageViewHolder) viewHolder).image1);
            clickViewList.add(((ImageViewHolder) viewHolder).image2);
            clickViewList.add(((ImageViewHolder) viewHolder).image3);
        }

        List<View> creativeViewList = new ArrayList<>();
        // The download button is the only creative target and is kept apart from the plain click
        // targets.
        creativeViewList.add(viewHolder.downloadButton);

        ad.registerView((ViewGroup)parent, clickViewList, creativeViewList, binder);

        viewHolder.titleView.setText(ad.getTitle());
        viewHolder.descView.setText(ad.getDescription());

        String logoUrl = ad.getIconUrl();
        if (logoUrl != null) {
            Glide.with(this.context)
                    .load(logoUrl)
                    .into(viewHolder.logoView);
        }

        Button downloadButton = viewHolder.downloadButton;
        int interactionType = ad.getInteractionType();
        // Types 2, 3 and 4 show the ad's action text, or a fallback label when it is empty. Type 5
        // always shows the fallback, and any other type hides the button.
        switch (interactionType) {
            case 4:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecryptor.decrypt("") :  ad.getActionText());
                break;
            case 5:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(StringDecryptor.decrypt(""));
                break;
            case 3:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecryptor.decrypt("") :  ad.getActionText());
                break;
            case 2:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecryptor.decrypt("") :  ad.getActionText());
                break;
            default:
                downloadButton.setVisibility(View.GONE);
                break;
        }
        //快手广告
        if (ad.getAdNetworkPlatformId() == 7) {
            // For network id 7, the default logo group is swapped for the alternate one.
            viewHolder.logoLayout.setVisibility(View.GONE);
            viewHolder.logoLayoutKs.setVisibility(View.VISIBLE);
        }

        //添加默认app信息
        viewHolder.appLabelView.setText(appName);
        viewHolder.appLogoView.setImageDrawable(appIcon);

    }

    /**
     * Dispatches on getAdViewType: 6 goes to express, 4 and 7 to media, 1 to three images, and
     * everything else, including 0, 2, 3 and 5, to poster. The result may be null when the express
     * or media builder fails.
     */
    public View createView(Activity context) {
        View rootView = null;
        int adViewType = getAdViewType();

        switch (adViewType) {
            case 6:
                rootView = createExpressView(context, nativeAd);
                break;
            case 7:
            case 4:
                rootView = createMediaView(context, nativeAd);
                break;
            case 1:
                rootView = createThreeImageView(context, nativeAd);
                break;
            default:
                rootView = createPosterView(context, nativeAd);
                break;
        }

        return rootView;
    }

    /**
     * Returns true only when the base check passes, the ad is still alive, the container is
     * non-null, isPrepared holds and a view was built. The skip view is shown and its countdown
     * posted before the built view is checked. Skip is bound at once only if AdUtils allows it for
     * this position; otherwise it waits for the countdown or an ad click.
     */
    @Override
    public boolean showAd(@Nullable Activity context, View maskContainer, @NonNull ViewGroup adContainer) {
        if (!super.showAd(context, maskContainer, adContainer)) return false;

        if (nativeAd == null) return false;

        if (adContainer != null && isPrepared()) {
            skipView = maskContainer;
            this.activity = context;

            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();

            View adView = null;

            adView = createView(this.activity);

            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
                ((TextView)skipView).setText(
                        AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
                skipView.postDelayed(countdownRunnable, 1000);

                boolean enableSkip = AdUtils.isSkipEnabled(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean);
                if (enableSkip)
                    bindSkipClick();
            }

            if (adView != null) {
                // The ad is marked shown only once a view is actually added.
                shown = true;
                adContainer.addView(adView);
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the adContainer field, not on the container passed to showAd.
     */
    public void hideContainer() {
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }
}
