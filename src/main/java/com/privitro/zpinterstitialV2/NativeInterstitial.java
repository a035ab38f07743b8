/*
 * Renders a NativeADData ad inside the caller's dummy container, with a countdown on a close
 * label. show3 builds a WindNativeAdContainer and a NativeAdRender, connects the ad to them,
 * replaces dummy's children with the container, then finds the close label and starts the timer.
 * NativeAdRender inflates one cached layout, fills icon, title, description and media according to
 * the ad's pattern type, and binds events back to show3's listener. The close label accepts taps
 * once the config allows it, the ad is clicked, or the countdown falls below 2.
 */
package com.privitro.zpinterstitialV2;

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

public class NativeInterstitial extends BaseInterstitialAd implements View.OnClickListener {

    private NativeADData nativeAd;

    protected NativeInterstitial(@NonNull String tag, @NonNull ItemBean itemBean, @NonNull NativeADData data) {
        super(tag, itemBean);
        this.nativeAd = data;
    }

    /**
     * closeText stays null until show3 looks it up; showCloseTimer and countdownTask both depend
     * on it.
     */
    private TextView closeText;
    /**
     * Guards enableCloseClick so the listener is attached at most once, whichever of the config,
     * an ad click or the countdown triggers it first.
     */
    private boolean clickListenerSet;
    /**
     * Shows the starting count, schedules the first tick after one second and, when
     * AdUtils.isCloseClickable approves this position and item, makes the label tappable at once.
     * With no close label found, nothing is scheduled.
     */
    private void showCloseTimer(){
        if (this.closeText != null) {
            this.closeText.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            this.closeText.setVisibility(View.VISIBLE);
            this.closeText.postDelayed(countdownTask, 1000);
            if (AdUtils.isCloseClickable(ParametersConfig.interstitialConfigs, getAdPositionTag(), itemBean)) {
                enableCloseClick();
            }
        }
    }
    /**
     * Each tick decrements hiddenVisibility, enables closing once it is below 2, and reposts
     * itself until it reaches zero. Example: starting at 4, the ticks show 3, 2, then 1 with
     * closing enabled, then 0 switches to the plain close text and posting stops.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            hiddenVisibility --;
            closeText.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            if (hiddenVisibility < 2) {
                enableCloseClick();
            }
            closeText.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            if (hiddenVisibility <= 0) {
                closeText.setText(R.string.click_to_close);
                closeText.removeCallbacks(countdownTask);
            } else {
                closeText.postDelayed(countdownTask , 1000);
            }
        }
    };
    /**
     * When closeText is still null, clickListenerSet stays false, so a later call can still attach
     * the listener.
     */
    private void enableCloseClick() {
        if (!clickListenerSet) {
            if (closeText != null) {
                clickListenerSet = true;
                closeText.setOnClickListener(this);
            }
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

    }

    /**
     * Zeroing hiddenVisibility makes any tick still pending go to -1 and stop reposting. The close
     * notification and ActivityRewardNative.finishCurrent run only while the activity given to
     * show3 is still alive, so a tap after it finishes does neither.
     */
    @Override
    public void onClick(View view) {
        hiddenVisibility = 0;
        if (activity2 != null && !activity2.isFinishing()) {
            notifyClosed();
            ActivityRewardNative.finishCurrent();
        }
    }

    /**
     * Activity from the latest show3; onClick checks it before closing.
     */
    private Activity activity2;

    @Override
    public boolean show3(@Nullable Activity activity, @NonNull ViewGroup dummy) {
        if (!super.show3(activity, dummy)) {
            return false;
        }

        // Stored before the null-ad check, so onClick sees this activity even when this call then
        // returns false.
        this.activity2 = activity;

        if (nativeAd == null) {
            return false;
        }

        WindNativeAdContainer nativeAdContainer = new WindNativeAdContainer(activity);

        // Receives the events forwarded by renderAdView: an error becomes notifyFailed, a click
        // enables the close label and then notifyShown, and exposure becomes notifyPrepared;
        // status changes are not reported.
        NativeAdRender render = new NativeAdRender(itemBean.getAdTypeId(),
                new NativeADEventListener() {
                    @Override
                    public void onADError(WindAdError error) {
                        notifyFailed();
                    }

                    @Override
                    public void onADClicked() {
                        enableCloseClick();
                        notifyShown();
                    }

                    @Override
                    public void onADStatusChanged(String status) {
                    }

                    @Override
                    public void onADExposed() {
                        notifyPrepared();
                    }
                });

        nativeAd.connectAdToView(activity, nativeAdContainer, render);

        dummy.setVisibility(View.VISIBLE);
        dummy.removeAllViews();
        dummy.addView(nativeAdContainer);

        // Looked up through dummy after the container is added, so the label may come from dummy's
        // own layout or from the attached ad view; if none is found, the countdown is skipped.
        closeText = dummy.findViewById(R.id.iv_close);
        showCloseTimer();

        loading = true;
        return true;
    }

    /**
     * Static nested class, so it holds no reference to the enclosing interstitial; outcomes return
     * only through the listener given to the constructor.
     */
    public static class NativeAdRender implements WindNativeAdRender<NativeADData> {

        private String adTypeId;
        private NativeADEventListener listener;


        public NativeAdRender(String adTypeId, NativeADEventListener listener) {
            this.adTypeId = adTypeId;
            this.listener = listener;
        }

        /**
         * Inflated once and then reused by later createView calls.
         */
        View nativeCustomView;

        @Override
        public View createView(Context context, int styleId) {
            // renderAdView passes mContext to the SDK bind calls, and this is the only place it is
            // set.
            mContext = context;
            if (nativeCustomView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                nativeCustomView = inflater.inflate(R.layout.sig_native_custom_container_interstitial_o,
                        null);
            }
            if (nativeCustomView != null) {
                // A view can have only one parent, so a cached view still attached elsewhere is
                // detached before it is returned for reuse.
                if (nativeCustomView.getParent() != null) {
                    ((ViewGroup) nativeCustomView.getParent()).removeView(nativeCustomView);
                }
            }
            return nativeCustomView;
        }

        private TextView titleText, descText;
        private Button downloadButton;
        private View customContainer;
        private ImageView logoView;
        private FrameLayout videoContainer;
        private ImageView posterView, leftImage, midImage, rightImage;
        private FrameLayout imageGroup;
        Context mContext;

        /**
         * Finds every slot in the given view, fills icon, title and description, builds the
         * clickable and creative lists, picks the media form by adPatternType, binds interaction
         * and then images or video, and finishes with the call-to-action text.
         */
        @Override
        public void renderAdView(View view, NativeADData adData) {
            logoView = view.findViewById(R.id.img_logo);
            ImageView channelLogoView = view.findViewById(R.id.channel_ad_logo);
            customContainer = view.findViewById(R.id.custom_container);
            descText = view.findViewById(R.id.text_desc);
            videoContainer = view.findViewById(R.id.fl_ad);
            posterView = view.findViewById(R.id.img_poster);
            imageGroup = view.findViewById(R.id.view_group_images);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);

            // 图标
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                logoView.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(adData.getIconUrl()).into(logoView);
            } else {
                logoView.setVisibility(View.GONE);
            }

            // 标题
            if (!TextUtils.isEmpty(adData.getTitle())) {
                titleText.setText(adData.getTitle());
            } else {
                titleText.setText(StringDecryptor.decrypt(""));
            }

            // 描述
            if (!TextUtils.isEmpty(adData.getDesc())) {
                descText.setText(adData.getDesc());
            } else {
                descText.setText(StringDecryptor.decrypt(""));
            }

            // 可点击的view列表
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(view);
            clickableViews.add(logoView);
            clickableViews.add(downloadButton);
            clickableViews.add(titleText);
            clickableViews.add(descText);
            clickableViews.add(customContainer);
            clickableViews.add(view.findViewById(R.id.view_top_space));
            clickableViews.add(view.findViewById(R.id.view_bottom_space));

            // 创意view列表
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(downloadButton);
            creativeViewList.add(logoView);
            creativeViewList.add(titleText);
            creativeViewList.add(descText);
            creativeViewList.add(customContainer);
            creativeViewList.add(view);
            creativeViewList.add(view.findViewById(R.id.view_top_space));
            creativeViewList.add(view.findViewById(R.id.view_bottom_space));


            List<ImageView> imgList = new ArrayList<>();
            // Types 1 and 2 show the single poster and 3 shows the three-image group. Type 4 is
            // handled after binding as video, and any other value changes no visibility and binds
            // no media.
            int adPatternType = adData.getAdPatternType();
            // 根据广告类型加载不同的素材形式
            switch (adPatternType) {
                case 1:
                case 2:
                    posterView.setVisibility(View.VISIBLE);// 设置可见
                    imageGroup.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    clickableViews.add(posterView);
                    imgList.add(posterView);
                    break;
                case 4:// 视频
                    break;
                case 3:// 多图
                    imageGroup.setVisibility(View.VISIBLE);// 以及组合图片
                    posterView.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    // 可以让多个图片都可以点击
                    clickableViews.add(imageGroup);
                    imgList.add(leftImage);
                    imgList.add(midImage);
                    imgList.add(rightImage);
                    break;
                default:
                    break;
            }

            // The wrapper forwards every event to show3's listener and also refreshes the button
            // text when the status changes.
            adData.bindViewForInteraction(mContext, view, clickableViews, creativeViewList, null, new NativeADEventListener() {
                @Override
                public void onADError(WindAdError error) {
                    listener.onADError(error);
                }

                @Override
                public void onADClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onADStatusChanged(String status) {
                    listener.onADStatusChanged(status);
                    setCtaText(status);
                }

                @Override
                public void onADExposed() {
                    listener.onADExposed();
                }
            });

            // Poster and multi-image types bind their image views. An empty list means pattern 4
            // or an unknown type, and only 4 gets a media view, after the poster and the image
            // group are hidden.
            if (!imgList.isEmpty()) {
                adData.bindImageViews(mContext, imgList, 0);
            } else {
                if (adPatternType == 4) {
                    posterView.setVisibility(View.GONE);
                    imageGroup.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                    // All media events are ignored, so video progress does not reach the base
                    // notifications.
                    adData.bindMediaView(mContext, videoContainer, new NativeADData.NativeADMediaListener() {
                        @Override
                        public void onVideoLoad() {
                        }

                        @Override
                        public void onVideoError(WindAdError error) {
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

                    });
                }
            }

            // Runs after binding, so the ad's initial call-to-action sets the button; later status
            // changes overwrite it through setCtaText.
            setCtaText(adData.getCTAText());
        }

        /**
         * Empty text hides the button with INVISIBLE, which keeps its space in the layout, rather
         * than GONE.
         */
        private void setCtaText(String ctaText) {
            if(!TextUtils.isEmpty(ctaText)){
                downloadButton.setText(ctaText);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }
    }


}
