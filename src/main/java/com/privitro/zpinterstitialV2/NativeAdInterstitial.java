package com.privitro.zpinterstitialV2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

class NativeAdInterstitial extends BaseInterstitialAd implements View.OnClickListener {

    private final KsNativeAd nativeAd;
    private NativeHolder nativeHolder;
    private View closeView;
    private int layoutId;
    private boolean clickBound;

    // Ticks the close button once per second; reward ads switch to reward texts while counting down.
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            hiddenVisibility--;
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            if (hiddenVisibility < 2 && !shown) {
                bindCloseClick();
            }
            if (shown) {
                if (defaultVisibility > 6 && !attached) {
                    attached = true;
                    dispatchPrepared();
                }
                if (hiddenVisibility < 4 && hiddenVisibility > 0) {
                    ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, hiddenVisibility));
                }
            } else {
                ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            }
            if (hiddenVisibility <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(this);
                if (shown) {
                    dispatchPrepared();
                    closeView.setOnClickListener(NativeAdInterstitial.this);
                }
            } else {
                closeView.postDelayed(this, 1000);
            }
        }
    };

    private void bindCloseClick() {
        if (!clickBound && nativeHolder != null) {
            clickBound = true;
            nativeHolder.closeView.setOnClickListener(this);
        }
    }

    public NativeAdInterstitial( @NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull KsNativeAd nativeAd) {
        super(positionTag, itemBean);
        this.nativeAd = nativeAd;
        String adTypeId = itemBean.getAdTypeId();
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            shown = true;
            layoutId = R.layout.ks_native_container_reward;
        } else {
            if (TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))
                    || TextUtils.equals(positionTag, StringDecryptor.decrypt(""))) {
                layoutId = R.layout.ks_native_custom_interstitial_o;
            } else {
                layoutId = R.layout.ks_native_custom_interstitial;
            }
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    @Override
    public void onClick(View v) {
        hiddenVisibility = 0;
        if (activity != null && !activity.isFinishing()) {
            notifyClosed();
            ActivityRewardNative.finishCurrent();
        }
    }

    @Override
    public boolean show3(@Nullable  Activity activity, @NonNull ViewGroup group) {

        if (!super.show3(activity, group)) return false;

        View view = createNativeView(nativeAd);
        if (shown && view != null) {
            BaseInterstitialAd.adView = view;
            this.loading = true;
            closeView = view.findViewById(R.id.iv_close);
            activity.startActivity(new Intent(AppProxy.getContext(), ActivityRewardNative.class));
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, hiddenVisibility));
            hiddenVisibility = 15;
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            return true;
        }

        if (container != null && view != null) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(view);
            closeView = container.findViewById(R.id.iv_close);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            loading = true;
            return true;
        }
        return false;
    }


    protected View createImageView(ViewGroup parent, KsNativeAd ksNativeAd) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId,
                parent, false);
        ImageHolder holder = new ImageHolder(contentView);
        bindViews((ViewGroup) contentView, holder, ksNativeAd);

        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage image = ksNativeAd.getImageList().get(0);
            holder.adImage.setVisibility(View.VISIBLE);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity)
                        .load(image.getImageUrl())
                        .into(holder.adImage);
            }
        }
        return contentView;
    }

    protected View createVideoView(ViewGroup parent, KsNativeAd ksNativeAd) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId,
                parent, false);
        VideoHolder holder = new VideoHolder(contentView);
        bindViews((ViewGroup) contentView, holder, ksNativeAd);

        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int errorWhat, int extra) {
                notifyFailed();
            }
        });

        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .build();
        View videoView = ksNativeAd.getVideoView(activity.getApplicationContext(),
                playConfig);
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }

        return contentView;
    }

    // Material type: 1 video, 2 single image, 3 image group.
    View createNativeView(KsNativeAd ksNativeAd) {
        View view = null;
        switch (ksNativeAd.getMaterialType()) {
            case 1:
                view = createVideoView(container, ksNativeAd);
                break;
            case 2:
                view = createImageView(container, ksNativeAd);
                break;
            case 3:
                view = createImagesView(container, ksNativeAd);
                break;
        }
        if (view != null && view.getParent() == null) {
            View adButton = view.findViewById(R.id.ad_button);
            if (adButton != null && adButton.getVisibility() == View.VISIBLE) {
                ObjectAnimator translationX = ObjectAnimator.ofFloat(adButton, View.TRANSLATION_X,-20, 0,20, 0);
                translationX.setDuration(200);
                translationX.setRepeatCount(8);
                translationX.setRepeatMode(ValueAnimator.REVERSE);
                translationX.start();
            }
        } else {
            return null;
        }
        return view;
    }

    protected View createImagesView(ViewGroup parent, KsNativeAd ksNativeAd) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId,
                parent, false);
        ImagesHolder holder = new ImagesHolder(contentView);
        bindViews((ViewGroup) contentView, holder, ksNativeAd);

        KsImage image;
        holder.imageGroup.setVisibility(View.VISIBLE);
        List<KsImage> imageList = ksNativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                image = ksNativeAd.getImageList().get(i);
                if (image == null || !image.isValid() || activity.isFinishing()) {
                    continue;
                }
                if (i == 0) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.leftImage);
                } else if (i == 1) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.midImage);
                } else if (i == 2) {
                    Glide.with(activity).load(image.getImageUrl()).into(holder.rightImage);
                }
            }
        }
        return contentView;
    }

    private void bindViews(ViewGroup contentView, NativeHolder holder, KsNativeAd ksNativeAd) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(contentView);
        clickViews.add(holder.downloadButton);
        clickViews.add(holder.ctaButton);


        ksNativeAd.registerViewForInteraction(contentView, clickViews, new KsNativeAd.AdInteractionListener() {

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    notifyPrepared();
                    if (!shown) dispatchPrepared();
                }
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    if (!shown) bindCloseClick();
                    notifyShown();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        holder.descText.setText(ksNativeAd.getAdDescription());
        ksNativeAd.getAppScore();
        ksNativeAd.getAppDownloadCountDes();

        // Interaction type: 1 app download, 2 landing page.
        int interactionType = ksNativeAd.getInteractionType();
        switch (interactionType) {
            case 1:
                if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                    holder.logoImage.setVisibility(View.GONE);
                } else {
                    holder.logoImage.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity)
                                .load(ksNativeAd.getAppIconUrl())
                                .into(holder.logoImage);
                    }
                }
                holder.titleText.setText(ksNativeAd.getAppName());
                holder.descText.setText(ksNativeAd.getAdDescription());
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
                if(holder.h5Container != null){
                    holder.h5Container.setVisibility(View.GONE);
                }
                if(holder.downloadContainer != null){
                    holder.downloadContainer.setVisibility(View.VISIBLE);
                }
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);
                if(holder.appDescText != null){
                    holder.appDescText.setText(ksNativeAd.getAdDescription());
                }
                bindDownloadListener(holder, ksNativeAd);
                break;
            case 2:
                holder.descText.setText(ksNativeAd.getAdDescription());
                holder.ctaButton.setText(ksNativeAd.getActionDescription());
                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.logoImage.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                if(holder.h5Container != null){
                    holder.h5Container.setVisibility(View.VISIBLE);
                }

                if(holder.downloadContainer != null){
                    holder.downloadContainer.setVisibility(View.GONE);
                }
                if(holder.h5DescText != null){
                    holder.h5DescText.setText(ksNativeAd.getAdDescription());
                }
                break;
        }

        nativeHolder = holder;
        if (!shown && AdUtils.shouldBindCloseClick(ParametersConfig.interstitialConfigs, getAdPositionTag(), itemBean)) {
            bindCloseClick();
        }
    }

    private void bindDownloadListener(final NativeHolder holder, final KsNativeAd ksNativeAd) {
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int i) {
                if (i == 0) {
                    Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, i));
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText(StringDecryptor.decrypt(""));
            }
        });
    }

    private static class VideoHolder extends NativeHolder {

        FrameLayout videoContainer;

        VideoHolder(View view) {
            super(view);
            videoContainer = view.findViewById(R.id.fl_ad);

        }
    }

    private static class ImagesHolder extends NativeHolder {

        ImageView leftImage, midImage, rightImage;
        View imageGroup;

        ImagesHolder(View view) {
            super(view);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            imageGroup = view.findViewById(R.id.view_group_images);
        }

    }

    private static class ImageHolder extends NativeHolder {

        ImageView adImage;

        ImageHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad);
        }
    }

    private static class NativeHolder {

        TextView descText;
        ImageView logoImage;
        TextView titleText;
        Button downloadButton;
        Button ctaButton;
        ViewGroup adContainer;
        View closeView;

        ViewGroup h5Container;
        ViewGroup downloadContainer;

        TextView appDescText;
        TextView h5DescText;

        NativeHolder(View view) {
            descText = view.findViewById(R.id.text_desc);
            logoImage = view.findViewById(R.id.img_logo);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);
            ctaButton = view.findViewById(R.id.btn_cta);
            adContainer = view.findViewById(R.id.fl_ad);
            closeView = view.findViewById(R.id.iv_close);
            h5Container = view.findViewById(R.id.ad_h5_container);
            downloadContainer = view.findViewById(R.id.ad_download_container);

            appDescText = view.findViewById(R.id.app_desc);
            h5DescText = view.findViewById(R.id.h5_desc);


        }
    }
}
