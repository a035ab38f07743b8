/*
 * Renders one native unified ad from the com.qq.e SDK into a layout chosen by the item's ad type
 * id. Clicks, exposure, video errors and app download status are wired back through inherited
 * notify methods. The constructor only picks the layout. show2 inflates it, looks up views, clears
 * the holder and binds the ad data, then swaps the result into the container. After
 * releaseResources destroys the ad data, show2 returns false.
 */
package com.privitro.new1;

import android.app.Activity;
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
import java.util.Random;

public class NativeAdItemView extends BaseAd {

    private int layoutId;
    private Button downloadButton;
    private Button ctaButton;
    private ImageView posterImage;
    private MediaView mediaView;
    private NativeUnifiedADData adData;
    private NativeAdContainer adContainer;
    private ViewHolder holder;

    private static class ViewHolder {
        ImageView logoView;
        ImageView posterView;
        TextView titleView;
        TextView descView;

        public ViewHolder(View adContainer) {
            logoView = adContainer.findViewById(R.id.img_logo);
            posterView = adContainer.findViewById(R.id.img_poster);
            titleView = adContainer.findViewById(R.id.text_title);
            descView = adContainer.findViewById(R.id.text_desc);
        }

        public void clear() {
            titleView.setText("");
            descView.setText("");
            logoView.setImageDrawable(null);
            posterView.setImageDrawable(null);
        }
    }

    /**
     * Each type id is compared with a StringDecryptor value in turn and the first match picks the
     * layout. Any unmatched id gets the lock container layout, the same one as the third match.
     */
    public NativeAdItemView(@NonNull String tracUuid, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData nativeUnifiedADData) {
        super(tracUuid, itemBean);
        adData = nativeUnifiedADData;
        String adTypeId = itemBean.getAdTypeId();
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_native_custom_container_done;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_native_custom_container_draw;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_native_custom_container_lock;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_view_main_banner_ad;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_view_main_banner_ad_float;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_native_page;
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutId = R.layout.tx_view_main_banner_150;
        } else {
            layoutId = R.layout.tx_native_custom_container_lock;
        }
    }

    /**
     * Content is filled before bindAdToView, and the click list is complete at that call; view_top
     * is added only when the layout has it.
     */
    private void bindAdViews(NativeUnifiedADData adData) {
        updateContent(adData);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer.findViewById(R.id.img_logo));
        clickViews.add(adContainer.findViewById(R.id.text_title));
        clickViews.add(adContainer.findViewById(R.id.text_desc));
        View topView = adContainer.findViewById(R.id.view_top);
        if (topView != null) {
            clickViews.add(topView);
        }
        clickViews.add(adContainer.findViewById(R.id.custom_container));
        clickViews.add(downloadButton);
        adData.bindAdToView(activity, adContainer, null, clickViews);

        // Pattern 2 is a video ad
        if (adData.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // Video ads hide the poster and show the media view; of the video callbacks, only an
            // error reaches the base class, as a dismissal.
            adData.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {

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
                    notifyDismissed();
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        } else if ((adData.getAdPatternType() == 1) || (adData.getAdPatternType() == 4)) {
            clickViews.add(posterImage);
        }

        // Status changes refresh the download button, so its label follows the app's download
        // state while the ad is visible.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyExposed();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADError(AdError error) {
                notifyDismissed();
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, adData);
            }
        });
        // Sets the first label now, since no status change may arrive before display.
        updateButtonText(downloadButton, adData);

        List<View> ctaViewList = new ArrayList<>();
        ctaViewList.add(ctaButton);
        adData.bindCTAViews(ctaViewList);
        String ctaText = adData.getCTAText();
        // When the SDK gives CTA text, the CTA button takes over. The download button goes
        // INVISIBLE rather than GONE, so the layout keeps its space.
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Video plays muted both in place and on the detail page, with a cover image and progress bar.
     * The detail page and user playback control are turned off.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Clears the holder's text and images for patterns 1, 2 and 4; other patterns leave it
     * untouched. Returns early once releaseResources has nulled adData.
     */
    private void releaseHolder() {
        if (adData == null) {
            return;
        }
        switch (adData.getAdPatternType()) {
            case 4:
            case 1: {
                holder.clear();
            }
            break;
            case 2: {
                holder.clear();
            }
            break;
        }
    }

    @Override
    public void releaseResources() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        // A false result from the base check stops the method before any inflation.
        boolean state = super.show2(activity, container);
        if (!state) {
            return false;
        }
        if (adData == null) {
            return false;
        }

        // Inflated with the app context and no parent, and attached only at the end. The root of
        // every layout must be a NativeAdContainer or the cast throws.
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getAppContext()).inflate(layoutId, null);
        initViews(adContainer);
        releaseHolder();
        bindAdViews(adData);

        // With a null container the ad is bound but never attached, and shown is not set.
        if (container != null) {
            container.removeAllViews();
            container.addView(adContainer);
            shown = true;
            return true;
        }
        return false;
    }

    /**
     * Every lookup goes through adContainer, so show2 must assign it before this call. Each layout
     * must contain iv_close.
     */
    private void initViews(View convertView) {
        holder = new ViewHolder(convertView);

        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterImage = adContainer.findViewById(R.id.img_poster);

        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);

        View closeView = adContainer.findViewById(R.id.iv_close);
        // One ad type id hides the close view and gets no click handler; every other id hides the
        // ad on close.
        if (TextUtils.equals(bean.getAdTypeId(), StringDecryptor.decrypt(""))) {
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyHidden();
                }
            });
        }

        TextView pvTextView = adContainer.findViewById(R.id.ad_pv);
        if (pvTextView != null) {
            // Shows a new random count on each show: nextInt(22999) gives 0 to 22998, so the value
            // runs from 72009 to 95007.
            pvTextView.setText(AppProxy.getAppContext().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }
    }

    /**
     * Non-app ads get one fixed label. App ads choose a label by the SDK status code, and status 4
     * formats getProgress into the ads_downloading string.
     */
    private void updateButtonText(Button button, NativeUnifiedADData adData) {
        if (!adData.isAppAd()) {
            button.setText(StringDecryptor.decrypt(""));
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 1:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 2:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 4:
                button.setText(AppProxy.getAppContext().getString(R.string.ads_downloading, adData.getProgress()));
                break;
            case 8:
                button.setText(StringDecryptor.decrypt(""));
                break;
            case 16:
                button.setText(StringDecryptor.decrypt(""));
                break;
            default:
                button.setText(StringDecryptor.decrypt(""));
                break;
        }
    }

    /**
     * Patterns 1 and 2 load the icon into the logo and the image into the poster. Pattern 4 puts
     * the image in the logo slot and empties the poster. Other patterns leave the cleared views
     * blank.
     */
    private void updateContent(NativeUnifiedADData adData) {
        switch (adData.getAdPatternType()) {
            case 1:
            case 2: {
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(adData.getIconUrl()).into(holder.logoView);
                Glide.with(activity).load(adData.getImgUrl()).into(holder.posterView);
                holder.titleView.setText(adData.getTitle());
                holder.descView.setText(adData.getDesc());
            }
            break;
            case 4: {
                Glide.with(activity).load(adData.getImgUrl()).into(holder.logoView);
                holder.posterView.setImageDrawable(null);
                holder.titleView.setText(adData.getTitle());
                holder.descView.setText(adData.getDesc());
            }
            break;
        }
    }
}
