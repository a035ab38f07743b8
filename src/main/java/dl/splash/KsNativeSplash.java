/*
 * Renders a native ad object as a full-screen splash. showAd stores the activity, skip view and
 * container, then createAdView starts a skip countdown and builds a view by material type. Each
 * content builder inflates the shared layout and calls bindAdContent, which fills the text,
 * registers click and show tracking, and sets up the buttons by interaction type. countdown3 is
 * read and decremented by countdownRunnable and zeroed by the skip click, and skipListenerSet
 * stops the skip handler from being bound twice. The activity field must be set before any builder
 * runs, because inflation and image loading use it; closing goes through notifyClosed from the
 * countdown, the skip click or a video error.
 */
package dl.splash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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

class KsNativeSplash extends AdBase {
  /**
   * Native ad supplied by the caller; its material type picks the builder and its interaction type
   * picks the button set.
   */
  private final KsNativeAd ad;
  /**
   * Set in showAd and used to inflate layouts, load images and show toasts, so the builders depend
   * on showAd having run first.
   */
  private Activity activity;
  /**
   * Host app label and icon, read once in the constructor and shown in every ad header by
   * bindAdContent.
   */
  private CharSequence appName;
  private Drawable appIcon;
  private int layoutId;
  /**
   * Container from showAd, passed as the inflation parent so layout params resolve without
   * attaching the view.
   */
  private ViewGroup rootGroup;


  public KsNativeSplash(
          @NonNull String adPositionTag, @NonNull ItemBean itemBean,
          @NonNull KsNativeAd ad) {
    super(adPositionTag, itemBean);
    this.ad = ad;
    // every ad type currently shares the same splash layout
    if (itemBean.getAdTypeId().equals(StringDecryptor.decrypt(""))) {
      layoutId = R.layout.ks_native_custom_splash;
    } else {
      layoutId = R.layout.ks_native_custom_splash;
    }
    // Label and icon come from this application's own package info, not from the ad.
    final Context context = AppProxy.getContext();
    appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
  }


  /**
   * Seconds shown on the skip view. Starting from 5, createAdView shows 5 and posts the runnable;
   * the runs at roughly 1 to 6 seconds show 5, 4, 3, 2, 1, 0 and leave 4, 3, 2, 1, 0, -1 behind.
   * The skip view becomes tappable on the run showing 2, and the run showing 0 closes the ad about
   * six seconds after display.
   */
  int countdown3 = 5;
  /**
   * Ticks once a second on the skip view's handler; skipView must be a TextView because of the
   * cast.
   */
  Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      ((TextView) skipView).setText(
              AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown3));
      // Below 3 the skip view is made tappable even when the config did not allow skipping at the
      // start.
      if (KsNativeSplash.this.countdown3 < 3) {
        bindSkipClick();
      }
      // At zero the ad closes and the runnable stops reposting itself; the decrement below still
      // runs.
      if (KsNativeSplash.this.countdown3 <= 0) {
        notifyClosed();
      } else {
        skipView.postDelayed(countdownRunnable, 1000);
      }
      KsNativeSplash.this.countdown3--;
    }
  };

  /**
   * Guards bindSkipClick so the countdown, the config check and an ad click can each request it
   * without stacking listeners.
   */
  private boolean skipListenerSet;

  private void bindSkipClick() {
    // While skipView is null nothing is bound and the flag stays false, so a later call can still
    // bind.
    if (!skipListenerSet && skipView != null) {
      skipListenerSet = true;
      skipView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removing the pending tick keeps the countdown from closing the ad a second time after
          // the click has closed it.
          countdown3 = 0;
          skipView.removeCallbacks(countdownRunnable);
          notifyClosed();
        }
      });
    }
  }

  /**
   * Skip view handed in by showAd, read by the countdown runnable and the skip handler.
   */
  View skipView;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean showAd(
          @Nullable Activity activity, View skipView,
          @NonNull ViewGroup container) {
    super.showAd(activity, skipView, container);
    // activity and rootGroup must be stored before createAdView, which inflates with the activity
    // into rootGroup.
    this.activity = activity;
    this.skipView = skipView;
    rootGroup = container;
    View view = createAdView(ad);
    // Returns false and leaves shown unset when no container was given or no view could be built.
    if (rootGroup != null && view != null) {
      rootGroup.addView(view);
      shown = true;
      return true;
    } else {
      return false;
    }
  }

  View createAdView(KsNativeAd ad) {
    // The starting count is shown at once; the first tick follows one second later and shows the
    // same number again.
    if (skipView != null) {
      skipView.setVisibility(View.VISIBLE);
      ((TextView) skipView).setText(
              AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown3));
      skipView.postDelayed(countdownRunnable, 1000);
      // When the splash config for this position and item allows it, skipping is enabled
      // immediately instead of at the 2-second mark.
      if (AdUtils.isSkipClickable(
              ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
        bindSkipClick();
      }
    }
    View ksView;
    // Material types 1, 2 and 3 choose the video, single-image and three-image views; any other
    // value gets the placeholder.
    switch (ad.getMaterialType()) {
      case 1: // video
        ksView = createVideoView(rootGroup, ad);
        break;
      case 2: // single picture
        ksView = createSingleImageView(rootGroup, ad);
        break;
      case 3: // three pictures
        ksView = createThreeImageView(rootGroup, ad);
        break;
      default:
        ksView = createPlaceholderView(rootGroup);
        break;
    }
    // A view that already has a parent could not be added to rootGroup, so it is treated as a
    // failure and null is returned.
    if (ksView != null && ksView.getParent() == null) {
      View downloadButton = ksView.findViewById(R.id.ad_button);
      if (downloadButton != null) {
        // Shakes the button through -20, 0, 20 and 0 px on X for 200 ms; 8 repeats give 9 passes,
        // about 1.8 seconds, alternating direction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(downloadButton,
                View.TRANSLATION_X, -20f, 0f, 20f, 0f);
        animator.setDuration(200);
        animator.setRepeatCount(8);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
      }
      return ksView;
    }
    return null;
  }

  /**
   * 设置单图广告View
   */
  protected View createSingleImageView(
          ViewGroup container, KsNativeAd ad) {
    View ksView = LayoutInflater.from(activity).inflate(layoutId, container, false);
    ImageViewHolder viewHolder;
    viewHolder = new ImageViewHolder(ksView);
    bindAdContent((ViewGroup) ksView, viewHolder, ad);
    List<KsImage> images = ad.getImageList();
    // Only the first image is used; the image view is made visible even when that image is
    // invalid, which leaves it empty.
    if (images != null && !images.isEmpty()) {
      KsImage image = ad.getImageList().get(0);
      ((ImageViewHolder) viewHolder).image.setVisibility(View.VISIBLE);
      if (image != null && image.isValid()) {
        // Loading is skipped once the activity is finishing, since Glide rejects destroyed
        // activities.
        if (!activity.isFinishing()) {
          Glide.with(activity)
                  .load(image.getImageUrl())
                  .into(((ImageViewHolder) viewHolder).image);
        }
      }
    }
    return ksView;
  }

  /**
   * 设置视频广告View
   */
  protected View createVideoView(
          ViewGroup container, final KsNativeAd ad) {
    View ksView = LayoutInflater.from(activity).inflate(layoutId, container, false);
    final VideoViewHolder viewHolder = new VideoViewHolder(ksView);
    bindAdContent((ViewGroup) ksView, viewHolder, ad);
    ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
      @Override
      public void onVideoPlayStart() {
      }

      @Override
      public void onVideoPlayError(int what, int extra) {
        // A playback error closes the splash at once instead of waiting for the countdown.
        KsNativeSplash.this.notifyClosed();
      }

      @Override
      public void onVideoPlayComplete() {
      }
    });
    // Video plays muted, with dataFlowAutoStart enabled.
    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
            .videoSoundEnable(false)
            .dataFlowAutoStart(true)
            .build();
    View videoView = ad.getVideoView(
            activity.getApplicationContext(), videoPlayConfig);
    // fl_ad is emptied before the player is added, which replaces whatever the layout puts there;
    // a player view that already has a parent is skipped, since Android does not let a view have
    // two parents.
    if (videoView != null && videoView.getParent() == null) {
      viewHolder.adFrame.removeAllViews();
      viewHolder.adFrame.addView(videoView);
    }
    return ksView;
  }

  /**
   * 设置普通图片组图广告View
   */
  protected View createThreeImageView(
          ViewGroup container, KsNativeAd ad) {
    View ksView = LayoutInflater.from(activity).inflate(layoutId, container, false);
    ThreeImageViewHolder viewHolder = new ThreeImageViewHolder(ksView);
    bindAdContent((ViewGroup) ksView, viewHolder, ad);
    // The image row is made visible even when the list is empty.
    viewHolder.imageGroup.setVisibility(View.VISIBLE);
    List<KsImage> images = ad.getImageList();
    if (images != null && !images.isEmpty()) {
      // Indexes 0, 1 and 2 go to the left, middle and right slots; images past the third are
      // ignored, and an invalid one leaves its slot empty.
      for (int i = 0; i < images.size(); i++) {
        KsImage image = ad.getImageList().get(i);
        if (image != null && image.isValid()) {
          if (!activity.isFinishing()) {
            if (i == 0) {
              Glide.with(activity)
                      .load(image.getImageUrl())
                      .into(viewHolder.leftImage);
            } else if (i == 1) {
              Glide.with(activity)
                      .load(image.getImageUrl())
                      .into(viewHolder.midImage);
            } else if (i == 2) {
              Glide.with(activity)
                      .load(image.getImageUrl())
                      .into(viewHolder.rightImage);
            }
          }
        }
      }
    }
    return ksView;
  }

  @SuppressLint("DefaultLocale")
  protected View createPlaceholderView(ViewGroup container) {
    // Uses a different layout and holder from the other builders and never registers with the ad,
    // so no click or shown callbacks come from it.
    View ksView = LayoutInflater.from(activity).inflate(R.layout.ks_native_item_normal, container, false);
    TextViewHolder viewHolder = new TextViewHolder(ksView);
    viewHolder.text.setText(StringDecryptor.decrypt(""));
    return ksView;
  }

  private void bindAdContent(
          ViewGroup ksView, BaseViewHolder2 viewHolder,
          final KsNativeAd ad) {
    // The header shows the host app's label and icon, whatever app the ad itself promotes.
    viewHolder.appLabelText.setText(appName);
    viewHolder.appLogoView.setImageDrawable(appIcon);
    // The root, download and call-to-action views are all registered as click targets; clicks and
    // impressions come back through the listener below.
    List<View> clickViews = new ArrayList<>();
    clickViews.add(ksView);
    clickViews.add(viewHolder.downloadButton);
    clickViews.add(viewHolder.ctaButton);

    ad.registerViewForInteraction(
            ksView, clickViews, new KsNativeAd.AdInteractionListener() {
              @Override
              public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Callbacks that arrive once the activity is finishing are dropped, so no click or
                // shown event is reported then.
                if (activity != null && !activity.isFinishing()) {
                  // A click also makes the skip view tappable, if it was not already.
                  bindSkipClick();
                  notifyClicked();
                }
              }

              @Override
              public void onAdShow(KsNativeAd ksNativeAd) {
                if (activity != null && !activity.isFinishing()) {
                  notifyShown();
                }
              }

              @Override
              public boolean handleDownloadDialog(
                      final DialogInterface.OnClickListener onClickListener) {
                return false;
              }
            });
    viewHolder.descText.setText(ad.getAdDescription());
    ad.getAppScore();
    ad.getAppDownloadCountDes();

    // Type 2 shows the call-to-action button and hides the download parts. Type 1 shows the app
    // logo, the app name and the download button, and tracks download progress. Any other type
    // keeps the layout's default visibility, with only the header and description set.
    switch (ad.getInteractionType()) {
      case 2: // H5 landing page
        viewHolder.descText.setText(ad.getAdDescription());
        viewHolder.ctaButton.setText(ad.getActionDescription());
        viewHolder.downloadButton.setVisibility(View.GONE);
        viewHolder.ctaButton.setVisibility(View.VISIBLE);
        viewHolder.logoView.setVisibility(View.GONE);
        viewHolder.adContainer.setVisibility(View.VISIBLE);
        // The h5 and download containers and their description texts may be missing from a layout,
        // so each one is null-checked.
        if (viewHolder.h5Container != null) {
          viewHolder.h5Container.setVisibility(View.VISIBLE);
        }
        if (viewHolder.downloadContainer != null) {
          viewHolder.downloadContainer.setVisibility(View.GONE);
        }
        if (viewHolder.h5DescText != null) {
          viewHolder.h5DescText.setText(ad.getAdDescription());
        }
        break;
      case 1: // app download
        // The logo is hidden when the ad gives no icon URL, whether that is null or empty.
        if (TextUtils.isEmpty(ad.getAppIconUrl())) {
          viewHolder.logoView.setVisibility(View.GONE);
        } else {
          viewHolder.logoView.setVisibility(View.VISIBLE);
          if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(ad.getAppIconUrl())
                    .into(viewHolder.logoView);
          }
        }
        viewHolder.titleText.setText(ad.getAppName());
        viewHolder.descText.setText(ad.getAdDescription());
        viewHolder.downloadButton.setText(ad.getActionDescription());
        if (viewHolder.h5Container != null) {
          viewHolder.h5Container.setVisibility(View.GONE);
        }
        if (viewHolder.downloadContainer != null) {
          viewHolder.downloadContainer.setVisibility(View.VISIBLE);
        }
        viewHolder.downloadButton.setVisibility(View.VISIBLE);
        viewHolder.ctaButton.setVisibility(View.GONE);
        if (viewHolder.appDescText != null) {
          viewHolder.appDescText.setText(ad.getAdDescription());
        }
        bindDownloadListener(viewHolder, ad);
        break;
      default:
        break;
    }
  }

  private void bindDownloadListener(BaseViewHolder2 viewHolder, final KsNativeAd ad) {
    // Download events rewrite the download button text; idle and failure both restore the ad's
    // action text.
    ad.setDownloadListener(new KsAppDownloadListener() {
      @Override
      public void onIdle() {
        viewHolder.downloadButton.setText(ad.getActionDescription());
      }

      @Override
      public void onDownloadStarted() {
        Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onDownloadFinished() {
        viewHolder.downloadButton.setText(StringDecryptor.decrypt(""));
      }

      @Override
      public void onProgressUpdate(int percent) {
        // A progress of 0 also shows a toast as the download begins; every update then formats the
        // percent, for example 40, into ads_downloading.
        if (percent == 0) {
          Toast.makeText(activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        }
        viewHolder.downloadButton.setText(
                AppProxy.getContext().getString(R.string.ads_downloading, percent));
      }

      @Override
      public void onInstalled() {
        viewHolder.downloadButton.setText(StringDecryptor.decrypt(""));
      }

      @Override
      public void onDownloadFailed() {
        viewHolder.downloadButton.setText(ad.getActionDescription());
      }
    });
  }

  // 容器ViewHolder基类
  private static class BaseViewHolder2 {
    /**
     * Each field is null when the inflated layout lacks its id; of these, bindAdContent
     * null-checks only the h5 and download containers and their description texts.
     */
    TextView descText;
    ImageView logoView;
    TextView titleText;
    Button downloadButton;
    Button ctaButton;
    ViewGroup adContainer;

    ViewGroup h5Container;
    ViewGroup downloadContainer;
    TextView appDescText;
    TextView h5DescText;
    ImageView appLogoView;
    TextView appLabelText;

    BaseViewHolder2(View rootView) {
      descText = rootView.findViewById(R.id.text_desc);
      logoView = rootView.findViewById(R.id.img_logo);
      titleText = rootView.findViewById(R.id.text_title);
      downloadButton = rootView.findViewById(R.id.btn_download);
      ctaButton = rootView.findViewById(R.id.btn_cta);
      // fl_ad is also looked up by VideoViewHolder as adFrame, so both fields refer to the same
      // frame.
      adContainer = rootView.findViewById(R.id.fl_ad);
      h5Container = rootView.findViewById(R.id.ad_h5_container);
      downloadContainer = rootView.findViewById(R.id.ad_download_container);
      appDescText = rootView.findViewById(R.id.app_desc);
      h5DescText = rootView.findViewById(R.id.h5_desc);
      appLogoView = rootView.findViewById(R.id.ad_applogo);
      appLabelText = rootView.findViewById(R.id.ad_applabel);

    }
  }

  // 单图片ViewHolder
  private static class ImageViewHolder extends BaseViewHolder2 {
    ImageView image;


    ImageViewHolder(View rootView) {
      super(rootView);
      image = rootView.findViewById(R.id.iv_ad);

    }
  }

  //组图ViewHolder
  private static class ThreeImageViewHolder extends BaseViewHolder2 {
    ImageView leftImage;
    ImageView midImage;
    ImageView rightImage;
    View imageGroup;

    ThreeImageViewHolder(View rootView) {
      super(rootView);
      leftImage = rootView.findViewById(R.id.ad_image_left);
      midImage = rootView.findViewById(R.id.ad_image_mid);
      rightImage = rootView.findViewById(R.id.ad_image_right);
      imageGroup = rootView.findViewById(R.id.view_group_images);

    }
  }

  //视频ViewHolder
  private static class VideoViewHolder extends BaseViewHolder2 {
    FrameLayout adFrame;

    VideoViewHolder(View rootView) {
      super(rootView);
      adFrame = rootView.findViewById(R.id.fl_ad);
    }
  }

  //默认ViewHolder
  private static class TextViewHolder {
    /**
     * Kept apart from BaseViewHolder2 and reads only R.id.tv from the placeholder layout.
     */
    TextView text;

    TextViewHolder(View rootView) {
      text = rootView.findViewById(R.id.tv);

    }
  }
}
