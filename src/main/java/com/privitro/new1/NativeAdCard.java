/*
 * Wraps one loaded native ad from the bytedance mediation SDK and builds a view for it when shown.
 * show2 checks the base class and the ad, then createView picks a builder from getImageStyle. The
 * three-image, video and poster builders inflate the layout chosen in the constructor and share
 * bindViews for dismiss handling, click registration and text. The express builder inflates a
 * fixed container and asks the SDK to render into it. Exposure, click, hide and dismiss events
 * reach the base class through the notify methods, and releaseResources destroys the ad, after
 * which show2 returns false.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class NativeAdCard extends BaseAd {
    /**
     * Application context from AppProxy, used for every inflation and Glide load, so the views and
     * image requests are tied to the application rather than to the Activity passed to show2.
     */
    private Context context;
    //布局资源id
    private int layoutId;
    /**
     * Set once in the constructor and nulled by releaseResources; getImageStyle returns 0 and
     * show2 returns false once it is null.
     */
    private TTNativeAd nativeAd;

    public NativeAdCard(@NonNull String adKey, @NonNull ItemBean adCodeBean, @NonNull TTNativeAd ttNativeAd) {
        super(adKey, adCodeBean);

        new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
            }
        };

        nativeAd = ttNativeAd;
        context = AppProxy.getContext().getApplicationContext();

        // The ad type id picks the layout that the three-image, video and poster builders inflate
        // later; an id matching neither decrypted value falls back to the done container, and the
        // express builder ignores layoutId entirely.
        String adTypeId = adCodeBean.getAdTypeId();
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.m_native_custom_container_banner_150;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.m_native_page;
        } else {
            layoutId = R.layout.m_native_custom_container_done;
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup viewGroup) {
        // The base class decides first whether showing is allowed; only then is a released or
        // missing ad rejected.
        if (!super.show2(activity, viewGroup)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }

        View v = createView(activity);
        // shown is set before the null check, so a build that returned null still marks the ad as
        // shown while show2 returns false.
        shown = true;
        if (v != null) {
            // 成功
            viewGroup.addView(v);
            return true;
        }
        return false;
    }

    public View createView(Activity activity) {
        // Style to builder: 1 goes to three-image, 4 and 7 to video, 6 to express, and everything
        // else, including 0, 2, 3 and 5, to poster. For example, SDK image mode 15 gives style 7
        // and therefore buildVideoView.
        switch (getImageStyle()) {
            case 1:
                return buildThreeImageView(activity, nativeAd);
            case 4:
            case 7:
                return buildVideoView(activity, nativeAd);
            case 6:
                return buildExpressView(activity, nativeAd);
            default:
                return buildPosterView(activity, nativeAd);
        }
    }

    /**
     * Installed by bindViews for the three self-rendered layouts; the express builder sets its own
     * listener on the ad instead of this one.
     */
    TTNativeAdListener adListener = new TTNativeAdListener() {
        @Override
        public void onAdShow() {
            notifyExposed();
        }

        @Override
        public void onAdClick() {
            notifyClicked();
        }
    };


    //构造三图布局
    private View buildThreeImageView(Activity activity, @NonNull TTNativeAd ttNativeAd) {
        // Inflated without a parent so show2 can add it to its own ViewGroup; the root must be a
        // ViewGroup because bindViews casts it for registerView.
        View convertView = LayoutInflater.from(context).inflate(layoutId, null, false);
        ThreeImageHolder holder = new ThreeImageHolder(convertView);

        // The binder tells the SDK which ids inside layoutId hold each asset; the main image slot
        // is the first of the three image views.
        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();

        bindViews(activity, convertView, holder, ttNativeAd, viewBinder);

        //绑定数据
        if (ttNativeAd.getImageList() != null) {
            // Images load only when the list has at least three entries; with fewer, all three
            // slots stay empty and only the texts and icon from bindViews appear.
            if (ttNativeAd.getImageList().size() >= 3) {
                String image1 = ttNativeAd.getImageList().get(0);
                String image2 = ttNativeAd.getImageList().get(1);
                String image3 = ttNativeAd.getImageList().get(2);
                if (image1 != null) {
                    Glide.with(context).load(image1).into(holder.image1);
                }
                if (image2 != null) {
                    Glide.with(context).load(image2).into(holder.image2);
                }
                if (image3 != null) {
                    Glide.with(context).load(image3).into(holder.image3);
                }
            }
        }

        return convertView;
    }

    //构造海报图
    private View buildPosterView(Activity activity, @NonNull TTNativeAd ttNativeAd) {
        View convertView = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterHolder holder = new PosterHolder(convertView);

        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();

        bindViews(activity, convertView, holder, ttNativeAd, viewBinder);

        //绑定数据
        if (ttNativeAd.getImageUrl() != null) {
            Glide.with(context).load(ttNativeAd.getImageUrl()).into(holder.posterImage);
        }

        return convertView;
    }

    //构造视频布局
    private View buildVideoView(Activity activity, @NonNull TTNativeAd ttNativeAd) {
        // Any exception during inflation or binding makes the method return null, which show2
        // turns into false.
        try {
            View convertView = LayoutInflater.from(context).inflate(layoutId, null, false);
            VideoHolder holder = new VideoHolder(convertView);

            // mediaViewIdId names the FrameLayout that receives the video; this builder loads no
            // image of its own.
            TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();

            // Video events are received but ignored here; unlike the express path, a video error
            // does not dismiss the ad.
            ttNativeAd.setTTVideoListener(new TTVideoListener() {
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

            bindViews(activity, convertView, holder, ttNativeAd, viewBinder);

            return convertView;
        } catch (Exception e) {
            return null;
        }
    }

    //将SDK的图片模式转换为布局样式，模板广告为6，未知为0
    public int getImageStyle() {
        // Express ads return 6 before the image mode is read. Other image modes map as 2 to 2, 3
        // to 3, 4 to 1, 5 to 4, 16 to 5 and 15 to 7; anything else gives 0.
        if (nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        }
        if (nativeAd == null) {
            return 0;
        } else if (nativeAd.getAdImageMode() == 2) {
            return 2;
        } else if (nativeAd.getAdImageMode() == 3) {
            return 3;
        } else if (nativeAd.getAdImageMode() == 4) {
            return 1;
        } else if (nativeAd.getAdImageMode() == 5) {
            return 4;
        } else if (nativeAd.getAdImageMode() == 16) {
            return 5;
        } else if (nativeAd.getAdImageMode() == 15) {
            return 7;
        }
        return 0;
    }

    private View buildExpressView(Activity activity, @NonNull TTNativeAd ttNativeAd) {
        try {
            // Uses a fixed layout rather than layoutId; the container stays empty until
            // onRenderSuccess fills it, so show2 adds it to the page before the SDK has rendered.
            View convertView = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressHolder holder = new ExpressHolder(convertView);
            // Picking a reason, cancelling or refusing all hide the ad; no close button is wired
            // on this path.
            if (ttNativeAd.hasDislike()) {
                ttNativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value) {
                        notifyHidden();
                    }

                    @Override
                    public void onCancel() {
                        notifyHidden();
                    }

                    @Override
                    public void onRefuse() {
                        notifyHidden();
                    }
                });
            }
            ttNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float width, float height) {
                    if (holder.expressContainer != null) {
                        View adView = ttNativeAd.getExpressView();
                        int adWidth, adHeight;

                        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so that size
                        // passes straight through; any other size is scaled to the screen width
                        // keeping its aspect ratio, e.g. 640×360 on a 1080-pixel screen gives
                        // 1080×607 after the int cast.
                        if (width == -1 && height == -2) {
                            adWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                            adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            adWidth = UIUtils.getScreenWidth(context);
                            adHeight = (int) (adWidth * height / width);
                        }
                        // addView throws if the view already has a parent, so an attached view is
                        // skipped; the container is cleared first so a second render does not
                        // stack views.
                        if (adView != null && adView.getParent() == null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
                            holder.expressContainer.removeAllViews();
                            holder.expressContainer.addView(adView, params);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A failed render reports the ad as dismissed to the base class.
                    notifyDismissed();
                }

                @Override
                public void onAdShow() {
                    notifyExposed();
                }

                @Override
                public void onAdClick() {
                    notifyClicked();
                }

            });

            ttNativeAd.setTTVideoListener(new TTVideoListener() {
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

                // On this path a video error also counts as a dismissal, unlike the empty handler
                // in buildVideoView.
                @Override
                public void onVideoError(AdError adError) {
                    notifyDismissed();
                }
            });

            // Called after both listeners are set, so callbacks triggered by rendering find them
            // in place.
            ttNativeAd.render();
            return convertView;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void releaseResources() {
        // A second call does nothing because the field is already null.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    //自渲染广告通用的ViewHolder
    private static class BaseHolder {
        ImageView logoImage;
        ImageView closeImage;
        Button downloadButton;
        TextView titleText;
        TextView descText;
        RelativeLayout logoLayout;

        TextView pvText;
        View ksLogoGroup;

        BaseHolder(View convertView) {
            logoImage = convertView.findViewById(R.id.img_logo);
            closeImage = convertView.findViewById(R.id.iv_close);
            downloadButton = convertView.findViewById(R.id.btn_download);
            titleText = convertView.findViewById(R.id.text_title);
            descText = convertView.findViewById(R.id.text_desc);
            logoLayout = convertView.findViewById(R.id.group_adnetwork_logo);
            ksLogoGroup = convertView.findViewById(R.id.group_adnetwork_logo_ks);
            pvText = convertView.findViewById(R.id.ad_pv);
        }
    }

    private static class PosterHolder extends BaseHolder {
        ImageView posterImage;

        PosterHolder(View convertView) {
            super(convertView);
            posterImage = convertView.findViewById(R.id.img_poster);
        }
    }

    private static class ThreeImageHolder extends BaseHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;

        ThreeImageHolder(View convertView) {
            super(convertView);
            image1 = convertView.findViewById(R.id.ad_image_image1);
            image2 = convertView.findViewById(R.id.ad_image_image2);
            image3 = convertView.findViewById(R.id.ad_image_image3);
        }
    }

    private static class VideoHolder extends BaseHolder {
        FrameLayout mediaView;

        VideoHolder(View convertView) {
            super(convertView);
            mediaView = convertView.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * Holds only the container the express view is added into; it does not extend BaseHolder, so
     * express ads never pass through bindViews.
     */
    private static class ExpressHolder {
        FrameLayout expressContainer;

        ExpressHolder(View convertView) {
            expressContainer = convertView.findViewById(R.id.iv_listitem_express);
        }
    }


    //extract common native views binding
    private void bindViews(
            final Activity activity,
            final View convertView,
            BaseHolder holder,
            TTNativeAd ttNativeAd, TTViewBinder viewBinder) {

        // The dislike dialog is fetched once per bind; its callback is attached on each click
        // after showDislikeDialog, and every outcome hides the ad.
        if (ttNativeAd.hasDislike()) {
            final TTAdDislike ttAdDislike = ttNativeAd.getDislikeDialog(activity);
            holder.closeImage.setVisibility(View.VISIBLE);
            holder.closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // The toast shows a fixed decrypted prefix followed by the chosen
                            // reason.
                            TToast.show(context, StringDecryptor.decrypt("") + value);
                            notifyHidden();
                        }

                        @Override
                        public void onCancel() {
                            notifyHidden();
                        }

                        @Override
                        public void onRefuse() {
                            notifyHidden();
                        }
                    });
                }
            });
        } else {
            if (holder.closeImage != null) {
                holder.closeImage.setVisibility(View.GONE);
            }
        }

        // Replaces any listener set earlier on this ad with the shared one that forwards show and
        // click.
        ttNativeAd.setTTNativeAdListener(adListener);

        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(convertView);
        //广告容器布局也视为可点击
        clickViewList.add(convertView.findViewById(R.id.m_ad_container));
        clickViewList.add(holder.titleText);
        clickViewList.add(holder.descText);
        clickViewList.add(holder.logoImage);


        // Adds the main creative of the holder's subtype: the poster image, the video media frame,
        // or all three images.
        if (holder instanceof PosterHolder) {
            clickViewList.add(((PosterHolder) holder).posterImage);
        } else if (holder instanceof VideoHolder) {
            clickViewList.add(((VideoHolder) holder).mediaView);
        } else if (holder instanceof ThreeImageHolder) {
            ThreeImageHolder threeImageHolder = (ThreeImageHolder) holder;
            clickViewList.add(threeImageHolder.image1);
            clickViewList.add(threeImageHolder.image2);
            clickViewList.add(threeImageHolder.image3);
        }

        List<View> creativeViewList = new ArrayList<>();
        //触发创意广告的view（点击下载或拨打电话）
        creativeViewList.add(holder.downloadButton);


        // Clicks on the first list are reported as ad clicks and the download button as the
        // creative action; the ad's events then arrive through adListener.
        ttNativeAd.registerView((ViewGroup) convertView, clickViewList, creativeViewList, viewBinder);

        holder.titleText.setText(ttNativeAd.getTitle());
        holder.descText.setText(ttNativeAd.getDescription());
        String adLogoUrl = ttNativeAd.getIconUrl();
        if (adLogoUrl != null) {
            Glide.with(context).load(adLogoUrl).into(holder.logoImage);
        }

        Button downLoadButton = holder.downloadButton;
        int interactionType = ttNativeAd.getInteractionType();
        // Types 2, 3 and 4 show the ad's action text, falling back to a fixed label when it is
        // empty; type 5 always shows a fixed label; any other type hides the button.
        switch (interactionType) {
            case 2:
            case 3:
                downLoadButton.setVisibility(View.VISIBLE);
                downLoadButton.setText(TextUtils.isEmpty(ttNativeAd.getActionText()) ? StringDecryptor.decrypt("") : ttNativeAd.getActionText());
                break;
            case 4:
                downLoadButton.setVisibility(View.VISIBLE);
                downLoadButton.setText(TextUtils.isEmpty(ttNativeAd.getActionText()) ? StringDecryptor.decrypt("") : ttNativeAd.getActionText());
                break;
            case 5:
                downLoadButton.setVisibility(View.VISIBLE);
                downLoadButton.setText(StringDecryptor.decrypt(""));
                break;
            default:
                downLoadButton.setVisibility(View.GONE);
        }

        // Platform id 7 swaps the standard network logo group for group_adnetwork_logo_ks; other
        // ids leave the layout's default logo visibility.
        if (ttNativeAd.getAdNetworkPlatformId() == 7) {
            holder.logoLayout.setVisibility(View.GONE);
            holder.ksLogoGroup.setVisibility(View.VISIBLE);
        }

        TextView pvText = holder.pvText;
        if (pvText != null) {
            // The number is random and not taken from the ad: nextInt(22999) yields 0 to 22998, so
            // the shown value ranges from 72009 to 95007 and changes on each bind.
            pvText.setText(context.getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }
    }
}
