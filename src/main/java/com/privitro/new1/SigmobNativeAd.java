/*
 * Shows a native ad whose layout is inflated by the app and bound to the ad data through the SDK.
 * show2 creates a fresh native ad container and connects the ad data to it through
 * NativeAdRenderer. The renderer's listener forwards clicks, exposures and errors to the base
 * notify methods, and a separate dislike handler hides the ad. The renderer supplies its view in
 * createView and fills it in renderAdView. renderAdView looks up the widgets, picks a single
 * image, three image or video arrangement from the pattern type, and binds clicks and images.
 * releaseResources destroys the ad data.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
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
import com.vallelia.cleaner.StringDecryptor;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAd extends BaseAd {

    /**
     * Set to null by releaseResources; show2 returns false once it is null.
     */
    private NativeADData adData;

    public SigmobNativeAd(@NonNull String adTypeId, @NonNull ItemBean bean, @NonNull NativeADData adData) {
        super(adTypeId, bean);
        this.adData = adData;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.show2(activity, container)) {
            return false;
        }

        if (adData == null) {
            return false;
        }

        // A new container is made on each show; the ad data is connected to it and the container
        // is then added to the caller's view group.
        final WindNativeAdContainer windNativeAdContainer = new WindNativeAdContainer(activity);


        // The renderer gets the type id, which selects its layout, and a listener mapping SDK
        // events onto the base class; an ad error is reported as a dismissal rather than a hide.
        adData.connectAdToView(activity, windNativeAdContainer, new NativeAdRenderer(bean.getAdTypeId(), new NativeADEventListener() {
            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADExposed() {
                notifyExposed();
            }

            @Override
            public void onADError(WindAdError error) {
                notifyDismissed();
            }

            @Override
            public void onADStatusChanged(@Nullable String desc) {
            }
        }));

        // Only a chosen dislike reason hides the ad; cancelling and showing the dislike dialog do
        // nothing.
        adData.setDislikeInteractionCallback(activity, new NativeADData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                notifyHidden();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        // Existing children are removed first so the caller's container holds only this ad.
        container.removeAllViews();
        container.addView(windNativeAdContainer);

        shown = true;
        return true;
    }

    @Override
    public void releaseResources() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    /**
     * Inflates and binds the native ad layout. One instance keeps its inflated view across
     * createView calls. The widget fields are filled only in renderAdView, so setCtaText relies on
     * renderAdView having run first.
     */
    public static class NativeAdRenderer implements WindNativeAdRender<NativeADData> {

        private Context context;

        private ImageView logoImage;

        private FrameLayout imageGroup;

        private ImageView leftImage;

        private ImageView midImage;

        private ImageView rightImage;

        private FrameLayout mediaContainer;

        private TextView titleText;

        private TextView descText;

        private ImageView adImage;

        private Button ctaButton;

        private View adWrapper;

        private ImageView closeButton;

        /**
         * Inflated once and reused by later createView calls on the same renderer.
         */
        private View adView;

        private NativeADEventListener listener;
        private String adTypeId;

        public NativeAdRenderer(String adTypeId, NativeADEventListener listener) {
            this.adTypeId = adTypeId;
            this.listener = listener;
        }

        @Override
        public View createView(Context context, int i) {
            this.context = context;
            // Only the type ids compared here have a layout; for any other id adView stays null
            // and createView returns null.
            if (adView == null) {
                // the layout is chosen by the ad type id
                if (adTypeId.equals(StringDecryptor.decrypt(""))) {
                    adView = LayoutInflater.from(context).inflate(R.layout.sig_view_main_banner_150, null);
                } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
                    adView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_view_done, null);
                }
            }
            // A View may have only one parent, and adding one that is still attached elsewhere
            // throws, so a reused view is detached before being returned.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            return adView;
        }

        @Override
        public void renderAdView(View view, NativeADData nativeADDataRef) {
            // Lookups depend on the layout chosen in createView; ids a layout lacks come back
            // null, which is why the two wrappers below are null-checked.
            this.logoImage = view.findViewById(R.id.img_logo);
            ImageView channelAdImage = view.findViewById(R.id.channel_ad_logo);
            this.closeButton = view.findViewById(R.id.iv_close);
            this.adWrapper = view.findViewById(R.id.fl_ad_wrapper);
            this.descText = view.findViewById(R.id.text_desc);
            this.mediaContainer = view.findViewById(R.id.fl_ad);
            this.adImage = view.findViewById(R.id.iv_ad);

            this.imageGroup = view.findViewById(R.id.view_group_images);
            this.leftImage = view.findViewById(R.id.ad_image_left);
            this.midImage = view.findViewById(R.id.ad_image_mid);
            this.rightImage = view.findViewById(R.id.ad_image_right);

            this.titleText = view.findViewById(R.id.text_title);
            this.ctaButton = view.findViewById(R.id.btn_cta);

            //renderLogo
            if (!TextUtils.isEmpty(nativeADDataRef.getIconUrl())) {
                logoImage.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(nativeADDataRef.getIconUrl()).into(logoImage);
            } else {
                logoImage.setVisibility(View.GONE);
            }

            // title and description
            if (!TextUtils.isEmpty(nativeADDataRef.getTitle())) {
                titleText.setText(nativeADDataRef.getTitle());
            } else {
                titleText.setText(StringDecryptor.decrypt(""));
            }
            if (!TextUtils.isEmpty(nativeADDataRef.getDesc())) {
                descText.setText(nativeADDataRef.getDesc());
            } else {
                descText.setText(StringDecryptor.decrypt(""));
            }
            // Views whose taps count as ad clicks; the text and button wrappers are included only
            // when the layout has them.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(view);
            clickableViews.add(logoImage);
            clickableViews.add(ctaButton);
            clickableViews.add(titleText);
            clickableViews.add(descText);
            clickableViews.add(adWrapper);
            View textWrapper = view.findViewById(R.id.ll_text_wrapper);//添加文案区域
            if (textWrapper != null) {
                clickableViews.add(textWrapper);
            }
            View btnWrapper = view.findViewById(R.id.fl_btn_wrapper);
            if (btnWrapper != null) {
                clickableViews.add(btnWrapper);
            }
            View customContainer = view.findViewById(R.id.custom_container);
            clickableViews.add(customContainer);

            // The same widgets as the clickable list, without the custom container and the image
            // views, are passed as creative clickable views.
            List<View> creativeClickableViews = new ArrayList<>();
            creativeClickableViews.add(ctaButton);
            creativeClickableViews.add(logoImage);
            creativeClickableViews.add(titleText);
            creativeClickableViews.add(descText);
            creativeClickableViews.add(adWrapper);
            creativeClickableViews.add(view);

            if (textWrapper != null) {
                creativeClickableViews.add(textWrapper);
            }
            if (btnWrapper != null) {
                creativeClickableViews.add(btnWrapper);
            }
            clickableViews.add(customContainer);

            List<ImageView> creativeViews = new ArrayList<>();
            // Patterns 1 and 2 use the single image and pattern 3 the three image group. Any other
            // value adds no creative views and falls through to the video branch below.
            int adPatternType = nativeADDataRef.getAdPatternType();
            switch (adPatternType) {
                case 1:
                case 2:
                    adImage.setVisibility(View.VISIBLE);
                    imageGroup.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);

                    clickableViews.add(adImage);
                    creativeViews.add(adImage);

                    break;
                // The whole group is clickable, while each of the three images is bound separately
                // as a creative view.
                case 3:
                    imageGroup.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);

                    clickableViews.add(imageGroup);

                    creativeViews.add(leftImage);
                    creativeViews.add(midImage);
                    creativeViews.add(rightImage);
                    break;
            }


            // Data Binding
            nativeADDataRef.bindViewForInteraction(
                    context, view,
                    clickableViews,
                    creativeClickableViews,
                    closeButton,
                    new NativeADEventListener() {
                        @Override
                        public void onADClicked() {
                            listener.onADClicked();
                        }

                        @Override
                        public void onADError(WindAdError windAdError) {
                            listener.onADError(windAdError);
                        }

                        @Override
                        public void onADExposed() {
                            listener.onADExposed();
                        }

                        // Besides forwarding the event, the status text replaces the
                        // call-to-action label; an empty status makes the button invisible.
                        @Override
                        public void onADStatusChanged(@Nullable String s) {
                            listener.onADStatusChanged(s);

                            setCtaText(s);
                        }
                    });


            // Bind Images if need.
            if (!creativeViews.isEmpty()) {
                // Images are bound only for patterns 1 to 3. With no creative views, pattern 4
                // switches to the media container for video, and any other pattern leaves
                // visibilities as the layout set them.
                nativeADDataRef.bindImageViews(context, creativeViews, 0);
            } else {
                if (adPatternType == 4) {
                    adImage.setVisibility(View.GONE);
                    imageGroup.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    // Every media callback here is empty, so video events have no effect on this
                    // ad.
                    nativeADDataRef.bindMediaView(context, mediaContainer, new NativeADData.NativeADMediaListener() {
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
                        public void onVideoError(WindAdError windAdError) {
                        }

                        @Override
                        public void onVideoLoad() {
                        }
                    });
                }
            }

            // The initial call-to-action text comes from the ad data; later status changes from
            // the bound listener can overwrite it.
            setCtaText(nativeADDataRef.getCTAText());
        }

        /**
         * INVISIBLE keeps the button's space, so the layout does not shift when text arrives later
         * through a status change.
         */
        private void setCtaText(String s) {
            if (!TextUtils.isEmpty(s)) {
                ctaButton.setText(s);
                ctaButton.setVisibility(View.VISIBLE);
            } else {
                ctaButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
