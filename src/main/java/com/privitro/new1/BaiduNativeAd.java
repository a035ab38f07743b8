/*
 * Wraps a Baidu native feed ad response and renders it into a caller's container. show2 first runs
 * the base checks, which store the activity and container. inflateView then builds the view from
 * the layout chosen in the constructor, fills in text, images or video, and wires up clicks. The
 * view is registered with the SDK and added to the container. Clicks, exposures and exposure
 * failures are forwarded to BaseAd's listeners, and the stored download button is relabelled
 * whenever the SDK reports a status change.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

class BaiduNativeAd extends BaseAd implements View.OnClickListener {

    /**
     * Supplies the ad content, click handling, availability and download status for every step of
     * rendering.
     */
    private NativeResponse response;
    private String adTypeId;
    /**
     * Fixed at construction, so the layout cannot change between shows.
     */
    private int layoutRes;
    /**
     * Assigned by inflateView and null before that or when the layout has no btn_download; the
     * status callback checks for null before relabelling.
     */
    private Button downloadButton;

    public BaiduNativeAd(@NonNull String positionTag, @NonNull ItemBean bean, @NonNull NativeResponse response) {
        super(positionTag, bean);
        this.response = response;
        this.adTypeId = bean.getAdTypeId();
        // Matching the type id against a decrypted constant selects the "done" layout; the same
        // comparison later skips the extra click targets and the icon. getAdTypeId must not return
        // null here, or equals throws.
        if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            layoutRes = R.layout.bd_feed_native_done;
        } else {
            layoutRes = R.layout.bd_feed_native;
        }
    }

    @Override
    public boolean isExpired() {
        // Replaces the base age check, so expiry depends only on the SDK's availability report,
        // and isPrepared uses this result.
        return !response.isAdAvailable(AppProxy.getContext());
    }

    private View inflateView() {
        final Context context = AppProxy.getContext();
        // Inflated without a parent, so the root's layout params are not applied; show2 attaches
        // the view with addView.
        final View adView = LayoutInflater.from(context).inflate(layoutRes, null);
        downloadButton = adView.findViewById(R.id.btn_download);
        final XNativeView videoView = (XNativeView) adView.findViewById(R.id.native_video_view);
        final View mainImage = adView.findViewById(R.id.native_main_image);
        if (downloadButton != null) {
            downloadButton.setText(getButtonText(response));
            downloadButton.setOnClickListener(this);
        }
        // Only for other ad types are the main image, title, icon and text made clickable, each
        // routing to onClick.
        if (!TextUtils.equals(adTypeId, StringDecryptor.decrypt(""))) {
            mainImage.setOnClickListener(this);
            adView.findViewById(R.id.native_title).setOnClickListener(this);
            adView.findViewById(R.id.native_icon_image).setOnClickListener(this);
            adView.findViewById(R.id.native_text).setOnClickListener(this);
        }
        // Video takes priority: with a non-empty URL the XNativeView renders it and the static
        // image is hidden but still takes up its space.
        if (!TextUtils.isEmpty(response.getVideoUrl())) {
            videoView.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.INVISIBLE);
            videoView.setNativeItem(response);
            // Video clicks pass the XNativeView itself to handleClick and then notify listeners,
            // as onClick does for plain views.
            videoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                @Override
                public void onNativeViewClick(XNativeView xNativeView) {
                    response.handleClick(xNativeView);
                    notifyClicked();
                }
            });
            videoView.render();
        } else {//无视频资源
            videoView.setVisibility(View.INVISIBLE);
            mainImage.setVisibility(View.VISIBLE);
            // Uses the activity stored by BaseAd.show2, so inflateView must only run after that
            // call succeeds.
            Glide.with(activity)
                    .load(response.getImageUrl())
                    .into((ImageView) adView.findViewById(R.id.native_main_image));
        }
        // The icon appears only for the non-matching type and only with a non-empty icon URL;
        // otherwise it is GONE and takes no space.
        if (!TextUtils.equals(adTypeId, StringDecryptor.decrypt(""))
                && !TextUtils.isEmpty(response.getIconUrl())) {
            Glide.with(activity)
                    .load(response.getIconUrl())
                    .into((ImageView) adView.findViewById(R.id.native_icon_image));
        } else {
            adView.findViewById(R.id.native_icon_image).setVisibility(View.GONE);
        }
        ((TextView) adView.findViewById(R.id.native_text)).setText(response.getDesc());
        ((TextView) adView.findViewById(R.id.native_title)).setText(response.getTitle());
        ((TextView) adView.findViewById(R.id.native_brand_name)).setText(response.getBrandName());
        Glide.with(activity)
                .load(response.getBaiduLogoUrl())
                .into((ImageView) adView.findViewById(R.id.native_baidulogo));
        return adView;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        // The SDK handles the click on the given view before listeners are told.
        response.handleClick(v);
        notifyClicked();
    }

    /**
     * Returns an empty string for a null response. Action types 2 and 3 read the download status:
     * 0 to 100 becomes a progress label, statuses 101 to 104 each get their own label, and any
     * other value gets a default. All other action types use one fixed label.
     */
    private String getButtonText(NativeResponse response) {
        if (response == null) {
            return "";
        }
        String buttonText;
        if (response.getAdActionType() == 2 || response.getAdActionType() == 3) {
            int status = response.getDownloadStatus();
            // For example, status 45 yields prefix + "45" + suffix.
            if ((status >= 0) && (status <= 100)) {
                buttonText = StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("");
            } else if (status == 101) {
                buttonText = StringDecryptor.decrypt("");
            } else if (status == 102) {
                buttonText = StringDecryptor.decrypt("");
            } else if (status == 103) {
                buttonText = StringDecryptor.decrypt("");
            } else if (status == 104) {
                buttonText = StringDecryptor.decrypt("");
            } else {
                buttonText = StringDecryptor.decrypt("");
            }
        } else {
            buttonText = StringDecryptor.decrypt("");
        }
        return buttonText;
    }

    @Override
    public boolean show2(Activity activity, @NonNull ViewGroup container) {
        // The base check fails when the activity is null or finishing or the container is null,
        // and then nothing is inflated.
        if (!super.show2(activity, container)) {
            return false;
        }
        final View adView = this.inflateView();
        if (container != null) {
            // Lets the SDK track exposure and clicks on the whole ad view through the callbacks
            // below.
            response.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    response.recordImpression(adView);
                    notifyExposed();
                }

                @Override
                public void onADExposureFailed(int i) {
                    // Failure goes through notifyHidden, which reports onAdFailed, clears the
                    // container and drops all listeners.
                    notifyHidden();
                }

                @Override
                public void onAdClick() {
                    notifyClicked();
                }

                @Override
                public void onAdUnionClick() {
                    notifyClicked();
                }

                @Override
                public void onADStatusChanged() {
                    // Keeps the button text in step with download progress after the view is
                    // shown.
                    if (downloadButton != null) {
                        downloadButton.setText(getButtonText(response));
                    }
                }
            });
            container.addView(adView);
            // Marking the ad shown makes isPrepared false from now on.
            this.shown = true;
            return true;
        }
        return false;
    }
}
