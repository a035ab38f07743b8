/*
 * Wraps one Kuaishou native ad so it can be drawn into a host container. The constructor picks a
 * layout from the ad slot id, and show2 then calls resolveView, which chooses a video,
 * single-image, image-group or placeholder view from the ad's material type. Every builder except
 * the placeholder calls bindAdData, which registers the clickable views with the SDK and fills
 * texts and buttons by interaction type. For download ads it also attaches a listener that keeps
 * the button text in step with download progress. SDK callbacks are forwarded to the BaseAd notify
 * methods only while the activity is not finishing.
 */
package com.privitro.new1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class KsNativeWrapper extends BaseAd {

    private final KsNativeAd ad;
    /**
     * Set once in the constructor and used by every builder except createNormalView, which always
     * inflates its own fixed layout.
     */
    private int layoutId;

    public KsNativeWrapper(@NonNull String id, @NonNull ItemBean adItemBean, @NonNull KsNativeAd ad) {
        super(id, adItemBean);
        this.ad = ad;
        // the layout depends on the ad slot
        String adTypeId = adItemBean.getAdTypeId();
        // Each branch compares the slot id with a different decrypted id, and the first match
        // wins. An id that matches none falls through to the default layout, so a new slot gets a
        // working view without a new branch.
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_view_main_banner_150;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_native_custom_view_done;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_native_custom_draw;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_native_custom_view_lock;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_native_page;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.ks_view_main_banner_ad_float;
        } else {
            layoutId = R.layout.ks_native_default_view;
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        // The base check runs first; if it refuses, no view is built and no SDK registration
        // happens.
        if (!super.show2(activity, container)) {
            return false;
        }
        final View adView = resolveView(ad);
        // resolveView returns null both when a builder yields nothing and when the view already
        // has a parent. In either case shown stays untouched and false is returned.
        if (this.container != null && adView != null) {
            this.container.addView(adView);
            shown = true;
            return true;
        }
        return false;
    }

    @Override
    public void releaseResources() {
    }

    protected View createSingleImageView(ViewGroup container, KsNativeAd data) {
        // The view is inflated with attachToRoot false so that show2 can add it to the container
        // itself.
        final View view = LayoutInflater.from(activity).inflate(layoutId, container, false);

        SingleImageViewHolder imageHolder = new SingleImageViewHolder(view);
        bindAdData((ViewGroup) view, imageHolder, data);

        if (data.getImageList() != null && !data.getImageList().isEmpty()) {
            final KsImage image = data.getImageList().get(0);
            // The image slot is made visible even when the first image is null or invalid, so an
            // empty slot can show. Glide is skipped for a finishing activity.
            imageHolder.adImage.setVisibility(View.VISIBLE);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity).load(image.getImageUrl()).into(imageHolder.adImage);
            }
        }
        return view;
    }

    protected View createVideoView(ViewGroup container, KsNativeAd data) {
        final View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        VideoViewHolder videoHolder = new VideoViewHolder(view);
        bindAdData((ViewGroup) view, videoHolder, data);

        data.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // A playback error is reported as a dismissal; start and completion are ignored.
                notifyDismissed();
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });

        // Sound is off and playback may start on mobile data.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .build();
        try {
            // The application context is passed, not the activity.
            View mediaView = data.getVideoView(activity.getApplicationContext(), config);
            if (mediaView != null) {
                // Adding a view that already has a parent throws IllegalStateException, so a
                // reused media view is left where it is and the frame keeps its layout content.
                if (mediaView.getParent() == null) {
                    videoHolder.adFrame.removeAllViews();
                    videoHolder.adFrame.addView(mediaView);
                }
            }

        } catch (Exception e) {
            // Any SDK failure is only reported to analytics; the inflated view is still returned,
            // just without video.
            AppAnalytics.getInstance().onThrowable(e);
        }
        return view;
    }

    View resolveView(KsNativeAd ad) {
        View view;
        // Any material type other than 1, 2 or 3 gets the placeholder view, which has no ad data
        // or click tracking bound.
        switch (ad.getMaterialType()) {
            case 1: // video
                view = createVideoView(container, ad);
                break;
            case 2: // single image
                view = createSingleImageView(container, ad);
                break;
            case 3: // image group
                view = createImageGroupView(container, ad);
                break;
            default:
                view = createNormalView(container);
                break;
        }
        // A view that is already attached elsewhere is rejected so show2 never tries to add it a
        // second time.
        if (view != null && view.getParent() == null) {
            return view;
        }
        return null;
    }

    protected View createImageGroupView(ViewGroup container, KsNativeAd data) {
        final View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        final ImageGroupViewHolder holder = new ImageGroupViewHolder(view);
        bindAdData((ViewGroup) view, holder, data);

        holder.imageGroup.setVisibility(View.VISIBLE);

        List<KsImage> images = data.getImageList();
        if (images != null && !images.isEmpty()) {
            // Only the first three images are loaded, into the left, mid and right slots. With
            // five images, indices 3 and 4 are skipped, and invalid entries leave their slot
            // empty.
            for (int i = 0; i < images.size(); ++i) {
                final KsImage image = data.getImageList().get(i);
                if (image != null && image.isValid() && !activity.isFinishing()) {
                    if (i == 0)
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageLeft);
                    else if (i == 1)
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageMid);
                    else if (i == 2)
                        Glide.with(activity).load(image.getImageUrl()).into(holder.imageRight);
                }
            }
        }
        return view;
    }

    @SuppressLint("DefaultLocale")
    protected View createNormalView(ViewGroup container) {
        // Uses a fixed layout and never calls bindAdData, so no click or exposure is reported for
        // this view.
        final View view = LayoutInflater.from(activity).inflate(R.layout.ks_native_item_normal, container, false);
        NormalViewHolder holder = new NormalViewHolder(view);
        holder.label.setText(StringDecryptor.decrypt(""));
        return view;
    }

    private void bindAdData(ViewGroup view, BaseViewHolder2 holder, KsNativeAd data) {
        // The root, the download button and the CTA button are all registered as clickable, so the
        // SDK treats taps on any of them as an ad click.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(view);
        clickableViews.add(holder.downloadButton);
        clickableViews.add(holder.ctaButton);
        data.registerViewForInteraction(view, clickableViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Callbacks that arrive after the activity starts finishing are dropped, so
                // nothing is notified for a closing screen.
                if (activity != null && !activity.isFinishing()) {
                    notifyClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    notifyExposed();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returns false for every download dialog request.
                return false;
            }
        });

        // The description is set before the switch, so even the default case, which changes
        // nothing else, shows it.
        holder.descText.setText(data.getAdDescription());

        final float score = data.getAppScore();
        final String countDes = data.getAppDownloadCountDes();

        // Type 1 shows the download button and download container and attaches progress tracking.
        // Type 2 shows the CTA button and H5 container and hides the logo. Other types leave
        // button visibility as the layout defines it.
        switch (data.getInteractionType()) {
            case 1: // download
                if (TextUtils.isEmpty(data.getAppIconUrl())) {
                    holder.logoImage.setVisibility(View.GONE);
                } else {
                    // For one slot id the logo visibility is not changed, so it keeps whatever the
                    // layout sets.
                    if (!TextUtils.equals(bean.getAdTypeId(), StringDecryptor.decrypt(""))) {
                        holder.logoImage.setVisibility(View.VISIBLE);
                        if (!activity.isFinishing()) {
                            Glide.with(activity.getApplicationContext())
                                    .load(data.getAppIconUrl())
                                    .into(holder.logoImage);
                        }
                    }
                }
                holder.titleText.setText(data.getAppName());
                holder.descText.setText(data.getAdDescription());

                holder.downloadButton.setText(data.getActionDescription());

                // These containers are optional per layout and are null-checked. descText,
                // titleText, logoImage, downloadButton, ctaButton and closeView are not, so every
                // layout used here must define those ids.
                if (holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.GONE);
                }
                if (holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.VISIBLE);
                }
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);

                if (holder.appDescText != null) {
                    holder.appDescText.setText(data.getAdDescription());
                }

                bindDownloadListener(holder, data);
                break;
            case 2: // browser
                holder.descText.setText(data.getAdDescription());
                holder.ctaButton.setText(data.getActionDescription());

                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);

                holder.logoImage.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);

                if (holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.VISIBLE);
                }
                if (holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.GONE);
                }

                if (holder.h5DescText != null) {
                    holder.h5DescText.setText(data.getAdDescription());
                }
                break;
            default:
                break;
        }

        if (holder.pvText != null) {
            // nextInt(22999) yields 0 to 22998, so the displayed number falls between 72009 and
            // 95007. It is drawn anew on each bind and is unrelated to the SDK's own data.
            holder.pvText.setText(AppProxy.getAppContext().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }

        // For one slot id the close view is hidden but keeps its space, and no click listener is
        // attached.
        if (TextUtils.equals(bean.getAdTypeId(), StringDecryptor.decrypt(""))) {
            holder.closeView.setVisibility(View.INVISIBLE);
        } else {
            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && !activity.isFinishing()) {
                        notifyHidden();
                    }
                }
            });
        }
    }

    private void bindDownloadListener(BaseViewHolder2 holder, KsNativeAd data) {
        // The button text follows the download state. Idle and failed restore the SDK's action
        // text, progress shows a formatted percentage, and finished and installed show fixed
        // texts.
        KsAppDownloadListener mAppDownloadListener = new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(data.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int progress) {
                // A toast is shown only when progress reports exactly zero; every update, zero
                // included, rewrites the button text.
                if (progress == 0) {
                    Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getAppContext().getString(R.string.ads_downloading,  progress));
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(data.getActionDescription());
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }
        };

        data.setDownloadListener(mAppDownloadListener);
    }

    /**
     * Each lookup can return null when a layout lacks the id; bindAdData checks only some of these
     * fields.
     */
    private static class BaseViewHolder2 {
        TextView titleText;
        TextView descText;
        ImageView logoImage;
        Button downloadButton;
        Button ctaButton;
        ViewGroup adContainer;

        View closeView;

        ViewGroup h5Container;
        ViewGroup downloadContainer;

        TextView appDescText; // 下载类广告的应用描述
        TextView h5DescText; // H5 广告的应用描述

        TextView pvText; // 假曝光次数

        BaseViewHolder2(View root) {
            descText = root.findViewById(R.id.text_desc);
            logoImage = root.findViewById(R.id.img_logo);
            titleText = root.findViewById(R.id.text_title);
            downloadButton = root.findViewById(R.id.btn_download);
            ctaButton = root.findViewById(R.id.btn_cta);
            // The same id is looked up by VideoViewHolder, so adContainer and adFrame refer to one
            // view.
            adContainer = root.findViewById(R.id.fl_ad);
            closeView = root.findViewById(R.id.iv_close);
            h5Container = root.findViewById(R.id.ad_h5_container);
            downloadContainer = root.findViewById(R.id.ad_download_container);
            appDescText = root.findViewById(R.id.app_desc);
            h5DescText = root.findViewById(R.id.h5_desc);

            pvText = root.findViewById(R.id.ad_pv);
        }
    }

    private static class ImageGroupViewHolder extends BaseViewHolder2 {
        View imageGroup;
        ImageView imageLeft;
        ImageView imageMid;
        ImageView imageRight;

        ImageGroupViewHolder(View root) {
            super(root);
            imageLeft = root.findViewById(R.id.ad_image_left);
            imageMid = root.findViewById(R.id.ad_image_mid);
            imageRight = root.findViewById(R.id.ad_image_right);
            // imageGroup is made visible by createImageGroupView, so its layout must contain this
            // id.
            imageGroup = root.findViewById(R.id.view_group_images);
        }
    }

    private static class NormalViewHolder {
        TextView label;

        NormalViewHolder(View root) {
            // The only view the placeholder layout needs to provide.
            label = root.findViewById(R.id.tv);
        }
    }

    private static class SingleImageViewHolder extends BaseViewHolder2 {
        ImageView adImage;

        SingleImageViewHolder(View root) {
            super(root);
            // Read only by createSingleImageView, which requires the layout to define it.
            adImage = root.findViewById(R.id.iv_ad);
        }
    }

    private static class VideoViewHolder extends BaseViewHolder2 {
        FrameLayout adFrame;

        VideoViewHolder(View root) {
            super(root);
            // createVideoView clears this frame before inserting the SDK's media view.
            adFrame = root.findViewById(R.id.fl_ad);
        }
    }
}
