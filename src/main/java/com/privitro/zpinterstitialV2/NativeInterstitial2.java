/*
 * Displays one native ad from the mediation SDK, either inline inside a host ViewGroup or as a
 * reward flow in ActivityRewardNative. The constructor picks the layout from the config's ad type
 * and the position tag. show3 picks a builder through getImageLayoutType and buildAdView: each
 * non-express builder inflates layoutRes, fills a holder and passes its views to bindAdViews,
 * while the express builder waits for the SDK's render callback to insert its view. Once show3 has
 * found the close view it posts countdownTask once per second; the task rewrites the close label,
 * unlocks closing and, in reward mode, calls dispatchPrepared once. releaseResources destroys the
 * ad, after which show3 returns false.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Relies on BaseInterstitialAd for the shared state it reads and writes: shown, hiddenVisibility,
 * defaultVisibility, attached, layoutRes, loading, adView and container.
 */
class NativeInterstitial2 extends BaseInterstitialAd implements View.OnClickListener {
    private TTNativeAd nativeAd;
    private Context context;
    private View closeView;
    /**
     * Each run queues only the next tick, so the single post from show3 drives the whole
     * countdown. hiddenVisibility counts down the seconds left and defaultVisibility counts up the
     * ticks taken.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            hiddenVisibility--;
            defaultVisibility++;
            // In inline mode closing unlocks on the tick where hiddenVisibility drops below 2,
            // which is one tick before the label changes to the plain close text.
            if (hiddenVisibility < 2 && !shown) {
                bindCloseListener();
            }
            if (shown) {
                // attached makes dispatchPrepared fire once, on the first tick where
                // defaultVisibility passes 6, no matter how many ticks follow.
                if (defaultVisibility > 6 && !attached) {
                    attached = true;
                    dispatchPrepared();
                }
                // With show3 setting hiddenVisibility to 15, the ticks that leave it at 3, 2 and 1
                // show the reward prompt. Every other reward tick shows the seconds remaining.
                if (hiddenVisibility < 4 && hiddenVisibility > 0) {
                    ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, hiddenVisibility));
                }
            } else {
                ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
            }
            // At zero the chain ends: nothing is reposted, and removeCallbacks drops any copy of
            // the task still queued on the view.
            if (hiddenVisibility <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                if (shown) {
                    // In reward mode this is the only point where the close view becomes
                    // clickable. The listener is set directly, so closeListenerBound is left
                    // unchanged.
                    closeView.setOnClickListener(NativeInterstitial2.this);
                }
                NativeInterstitial2.this.closeView.removeCallbacks(countdownTask);
            } else {
                NativeInterstitial2.this.closeView.postDelayed(countdownTask, 1000);
            }
        }
    };
    /**
     * Makes bindCloseListener act once, although the countdown, both click callbacks and show3 can
     * each call it.
     */
    private boolean closeListenerBound;
    String adTypeId;

    /**
     * Reward mode is chosen when the config's ad type id matches one fixed value; it sets shown
     * and the reward layout. Otherwise a position tag from a fixed list of eleven gets the
     * alternate interstitial layout, and every other tag gets the default one. Only the poster,
     * three-image and video builders inflate layoutRes.
     */
    public NativeInterstitial2(@NonNull String adPositionTag
                               , @NonNull ItemBean config
                               , @NonNull TTNativeAd nativeAdData) {
        super(adPositionTag, config);
        this.nativeAd = nativeAdData;
        // An application context, so inflation and Glide loads are tied to the app's lifecycle
        // rather than to the activity passed to show3.
        context = AppProxy.getContext().getApplicationContext();
        adTypeId = config.getAdTypeId();
        if (TextUtils.equals(StringDecryptor.decrypt(""), adTypeId)) {
            shown = true;
            layoutRes = R.layout.m_native_container_reward;
        } else {
            if (TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt("")) ||
                    TextUtils.equals(adPositionTag, StringDecryptor.decrypt(""))) {
                layoutRes = R.layout.m_native_container_interstitial_o;
            } else {
                layoutRes = R.layout.m_native_container_interstitial;
            }
        }
    }

    /**
     * Does nothing while closeView is null, so a call made before show3 sets it is dropped, not
     * remembered. The flag is set only when the listener is actually attached.
     */
    private void bindCloseListener() {
        if (!closeListenerBound && closeView != null) {
            closeListenerBound = true;
            closeView.setOnClickListener(this);
        }
    }

    @Override
    public void releaseResources() {
        // Clearing the reference makes show3 return false and getImageLayoutType return 0 from
        // then on.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // 将广告的图片模式映射为布局类型
    public int getImageLayoutType() {
        // The express check comes first and overrides any image mode. Image modes map 2 to 2, 3 to
        // 3, 4 to 1, 5 to 4, 16 to 5 and 15 to 7. Anything else, or a null ad, gives 0, which
        // buildAdView renders as a poster.
        if (nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        }
        if (nativeAd == null) {
            return 0;
        }
        if (nativeAd.getAdImageMode() == 2) {
            return 2;
        }
        if (nativeAd.getAdImageMode() == 3) {
            return 3;
        }

        if (nativeAd.getAdImageMode() == 4) {
            return 1;
        }

        if (nativeAd.getAdImageMode() == 5) {
            return 4;
        }
        if (nativeAd.getAdImageMode() == 16) {
            return 5;
        }
        if (nativeAd.getAdImageMode() == 15) {
            return 7;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the close view's id. It notifies the base class and then finishes the
        // reward activity; that finish call is made in inline mode as well.
        if (R.id.iv_close == v.getId()) {
            notifyClosed();
            ActivityRewardNative.finishCurrent();
        }
    }

    /**
     * Used for layout type 1. image1 is also registered with the binder as the main image.
     */
    private View buildThreeImageView(Activity activity, @NonNull TTNativeAd ad) {
        final View intersView = LayoutInflater.from(context).inflate(layoutRes, null, false);

        ThreeImageHolder h = new ThreeImageHolder(intersView);
        bindAdViews(activity, intersView, h, ad, new TTViewBinder.Builder(layoutRes)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build());

        List<String> icons = ad.getImageList();
        // The images are loaded only when the list has at least three URLs, so a list of two
        // leaves all three views as inflated.
        if (icons != null && icons.size() >= 3) {
            String iconUrl = icons.get(0);
            String iconUrl2 = icons.get(1);
            String iconUrl3 = icons.get(2);
            if (iconUrl != null) {
                Glide.with(context).load(iconUrl).into(h.image1);
            }
            if (iconUrl2 != null) {
                Glide.with(context).load(iconUrl2).into(h.image2);
            }
            if (iconUrl3 != null) {
                Glide.with(context).load(iconUrl3).into(h.image3);
            }
        }
        return intersView;
    }

    /**
     * The fallback builder, used for layout types 0, 2, 3 and 5.
     */
    private View buildPosterView(Activity activity, @NonNull TTNativeAd ad) {
        final View intersView = LayoutInflater.from(context).inflate(layoutRes, null, false);

        PosterHolder h = new PosterHolder(intersView);
        bindAdViews(activity, intersView, h, ad, new TTViewBinder.Builder(layoutRes)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build());

        String imageUrl = ad.getImageUrl();
        // A null URL leaves the poster view as it was inflated.
        if (imageUrl != null)
            Glide.with(context).load(imageUrl).into(h.posterView);

        return intersView;
    }

    /**
     * Used for layout types 4 and 7. Any exception while inflating or binding is swallowed and
     * null is returned, which makes show3 return false.
     */
    private View buildVideoView(Activity activity, @NonNull TTNativeAd ad) {
        try {
            final View intersView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            VideoHolder h = new VideoHolder(intersView);

            // mediaViewIdId must name the FrameLayout that VideoHolder looks up inside layoutRes.
            TTViewBinder.Builder b = new TTViewBinder.Builder(layoutRes)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    //请务必对应父View中Video元素的id
                    .mediaViewIdId(R.id.gdt_media_view);

            // Every video callback is empty. The listener is set before bindAdViews registers the
            // views.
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

            bindAdViews(activity, intersView, h, ad, b.build());
            return intersView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Holds the views every non-express layout must contain. bindAdViews dereferences the title,
     * description, logo and download button without null checks, and uses the two logo groups only
     * for one platform id.
     */
    private static class ViewHolder {
        ImageView logoView;
        Button downloadButton;
        TextView titleView;
        TextView descView;
        RelativeLayout logoLayout;
        View logoKsLayout;

        ViewHolder(View itemView) {
            logoView = itemView.findViewById(R.id.img_logo);
            downloadButton = itemView.findViewById(R.id.btn_download);
            titleView = itemView.findViewById(R.id.text_title);
            descView = itemView.findViewById(R.id.text_desc);
            logoLayout = itemView.findViewById(R.id.group_adnetwork_logo);
            logoKsLayout = itemView.findViewById(R.id.group_adnetwork_logo_ks);
        }
    }

    private static class PosterHolder extends ViewHolder {
        ImageView posterView;

        PosterHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.img_poster);
        }
    }

    /**
     * Not a ViewHolder, so it never reaches bindAdViews. Its container is filled only after
     * rendering succeeds.
     */
    private static class ExpressHolder {
        FrameLayout expressContainer;

        ExpressHolder(View itemView) {
            expressContainer = itemView.findViewById(R.id.iv_listitem_express);
        }
    }

    private static class VideoHolder extends ViewHolder {
        FrameLayout mediaView;

        VideoHolder(View itemView) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.gdt_media_view);
        }
    }

    private static class ThreeImageHolder extends ViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;

        ThreeImageHolder(View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.ad_image_image1);
            image2 = itemView.findViewById(R.id.ad_image_image2);
            image3 = itemView.findViewById(R.id.ad_image_image3);
        }
    }

    /**
     * Returns true only when a view was built and the countdown started. In reward mode the view
     * is kept in adView rather than added to viewGroup, and neither viewGroup nor isPrepared is
     * consulted. In inline mode viewGroup must be non-null and prepared; its old children are
     * removed and the new view is added.
     */
    @Override
    public boolean show3(@Nullable Activity activity, @NonNull ViewGroup viewGroup) {
        if (!super.show3(activity, viewGroup)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        if (shown) {
            adView = buildAdView(activity);
            if (adView == null) {
                return false;
            }
            loading = true;
            // closeView must be set before the countdown is posted, because countdownTask casts it
            // to TextView on every tick.
            closeView = adView.findViewById(R.id.iv_close);
            //开始激励
            Intent intent = new Intent(AppProxy.getContext(), ActivityRewardNative.class);
            activity.startActivity(intent);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, hiddenVisibility));
            //延长reward show3激励时间
            hiddenVisibility = 15;
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            return true;
        }
        if (viewGroup != null && isPrepared()) {
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.removeAllViews();
            View intersView = buildAdView(activity);
            loading = true;
            if (intersView != null) {
                viewGroup.addView(intersView);
                // The close view is looked up in the base class's container, not in intersView, so
                // it must be reachable from there.
                closeView = container.findViewById(R.id.iv_close);
                ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, hiddenVisibility));
                closeView.setVisibility(View.VISIBLE);
                closeView.postDelayed(countdownTask, 1000);
                // When the config allows it, closing unlocks at once. closeListenerBound then
                // stops the later countdown tick from binding a second time.
                if (AdUtils.isCloseClickable(ParametersConfig.interstitialConfigs, getAdPositionTag(), itemBean)) {
                    bindCloseListener();
                }
                return true;
            }
        }
        return false;
    }

    public View buildAdView(Activity activity) {
        // Types 4 and 7 share the video builder, and every unlisted type, 0 included, falls
        // through to the poster builder.
        switch (getImageLayoutType()) {
            case 6://ExpressView
                return buildExpressView(activity, nativeAd);
            case 1://ThreeImageView
                return buildThreeImageView(activity, nativeAd);
            case 4:
            case 7://VideoView
                return buildVideoView(activity, nativeAd);
            default:
                return buildPosterView(activity, nativeAd);
        }
    }

    /**
     * Inflates its own layout instead of layoutRes and returns it before rendering ends: render
     * only starts the work, and onRenderSuccess fills the container later. Any exception is
     * swallowed and null is returned.
     */
    private View buildExpressView(Activity activity, @NonNull TTNativeAd ad) {
        try {
            final View intersView = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressHolder h = new ExpressHolder(intersView);
            // 设置dislike弹窗
            if (ad.hasDislike()) {
                // Every dislike outcome except onShow closes the ad the same way the close button
                // does.
                ad.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        notifyClosed();
                        ActivityRewardNative.finishCurrent();
                    }

                    @Override
                    public void onCancel() {
                        notifyClosed();
                        ActivityRewardNative.finishCurrent();
                    }

                    @Override
                    public void onRefuse() {
                        notifyClosed();
                        ActivityRewardNative.finishCurrent();
                    }
                });
            }

            /**
             * express Ad的相关回调
             */
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {

                @Override
                /**
                 * 模板广告渲染失败回调
                 */
                public void onRenderFail(View view, String msg, int code) {
                    notifyFailed();
                }

                @Override
                /**
                 * 模板广告渲染成功回调
                 */
                public void onRenderSuccess(float width, float height) {
                    if (h.expressContainer != null) {
                        View express = ad.getExpressView();
                        int adWidth, adHeight;
                        // The callback can report -1 and -2, the MATCH_PARENT and WRAP_CONTENT
                        // values, which pass straight through. Any other size is scaled to screen
                        // width with its aspect ratio kept. For example, 360 by 300 on a screen
                        // 1080 wide gives 1080 * 300 / 360 = 900 in height.
                        if (width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                            //当宽高都是MATCH_PARENT和WRAP_CONTENT时，ad的宽高可能为-1和-2，需要特殊处理
                            adWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                            adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            adWidth = UIUtils.getScreenWidth(context);
                            adHeight = (int) (adWidth * height / width);
                        }
                        // A view can have only one parent, so the express view is added only while
                        // it is detached. removeAllViews keeps it as the container's sole child.
                        if ((express != null) && (express.getParent() == null)) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
                            h.expressContainer.removeAllViews();
                            h.expressContainer.addView(express, params);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    // A click unlocks closing at once in inline mode. Reward mode still waits for
                    // the countdown.
                    if (!shown) {
                        bindCloseListener();
                    }
                    notifyShown();

                }

                @Override
                public void onAdShow() {
                    notifyPrepared();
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
                    notifyFailed();
                }
            });
            //调用render开始渲染
            ad.render();
            return intersView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Registers the inflated root with the SDK. Every content view is a click target and the
     * download button is the creative view. Then it fills the text and icon and sets up the
     * button. The root must be a ViewGroup because of the cast passed to registerView.
     */
    private void bindAdViews(Activity activity, View intersView, ViewHolder h, TTNativeAd ad, TTViewBinder binder) {

        ad.setTTNativeAdListener(adListener);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(intersView);

        View container = intersView.findViewById(R.id.m_ad_container);
        clickViews.add(container);
        clickViews.add(h.titleView);
        clickViews.add(h.descView);
        clickViews.add(h.logoView);
        // At most one branch applies, because the three holder types do not extend one another.
        if (h instanceof PosterHolder) {
            clickViews.add(((PosterHolder) h).posterView);
        } else if (h instanceof VideoHolder) {
            clickViews.add(((VideoHolder) h).mediaView);
        } else if (h instanceof ThreeImageHolder) {
            clickViews.add(((ThreeImageHolder) h).image1);
            clickViews.add(((ThreeImageHolder) h).image2);
            clickViews.add(((ThreeImageHolder) h).image3);
        }

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(h.downloadButton);

        ad.registerView((ViewGroup) intersView, clickViews, creativeViews, binder);

        h.titleView.setText(ad.getTitle());
        h.descView.setText(ad.getDescription());
        String iconUrl = ad.getIconUrl();

        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(h.logoView);
        }
        Button button = h.downloadButton;
        // Types 2, 3 and 4 show the ad's action text, or a fixed label when that text is empty.
        // Type 5 always shows a fixed label. Any other type hides the button.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecryptor.decrypt("") : ad.getActionText());
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecryptor.decrypt("") : ad.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText(StringDecryptor.decrypt(""));
                break;
            default:
                button.setVisibility(View.GONE);
        }
        // For platform id 7 the default network logo group is hidden and the alternate one is
        // shown. Other ids keep the layout's defaults.
        if (ad.getAdNetworkPlatformId() == 7) {
            h.logoLayout.setVisibility(View.GONE);
            h.logoKsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 广告的生命周期监听
     */
    TTNativeAdListener adListener = new TTNativeAdListener() {
        // Shared by every non-express builder through bindAdViews. Like the express listener, a
        // click unlocks closing in inline mode and reports notifyShown, and a show reports
        // notifyPrepared.
        @Override
        public void onAdClick() {
            if (!shown) {
                bindCloseListener();
            }
            notifyShown();
        }

        @Override
        public void onAdShow() {
            notifyPrepared();
        }
    };
}
