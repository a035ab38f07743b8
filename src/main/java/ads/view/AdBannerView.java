/*
 * Wraps one ad position for a host Activity. It supplies the size, strategy and chance settings
 * that the ad loading code reads through AdSizeConfig, and turns AdEventListener callbacks into
 * AdListener calls and changes to the container's views. The constructor binds a slot built from
 * this object to the AdLoadManager looked up for positionTag. isReady asks that manager to load,
 * onAdPrepared asks it to show into the container, and release tears the slot down.
 */
package ads.view;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.InstanceCache;
import com.privitro.new1.LoadedAd;
import com.privitro.utils.AdUtils;

import java.util.List;

public class AdBannerView implements com.privitro.new1.AdEventListener, com.privitro.new1.AdSizeConfig  {

    private Activity activity;

    private ViewGroup container;

    private String positionTag;

    private String chanceKey;

    private String chanceValue;

    private int acceptedWidthDp;

    private AdListener listener;

    private LoadedAd adLoader;

    private AdLoadManager adRequest;

    private AdLoadManager.AdSlot2 adController;

    /**
     * The slot builder receives this object twice, once as event listener and once as size config.
     * The slot is handed to the manager before any of the fields below are assigned.
     */
    public AdBannerView(@NonNull Activity activity, @Nullable ViewGroup container,@NonNull int acceptedWidthDp,
                        @NonNull String positionTag, @NonNull String chanceKey,
                        @NonNull String chanceValue, @Nullable AdListener listener) {

        adRequest = InstanceCache.getOrCreateEntry(positionTag);

        AdLoadManager.AdSlot2.AdSlotBuilder adController1 = new AdLoadManager.AdSlot2.AdSlotBuilder(this,this);
        adController = adController1.build();

        adRequest.setCurrentAd(adController);

        this.activity = activity;
        this.container = container;
        this.acceptedWidthDp = acceptedWidthDp;
        this.positionTag = positionTag;
        this.chanceKey = chanceKey;
        this.chanceValue = chanceValue;
        this.listener = listener;
    }

    /**
     * Nulls adLoader after destroying it, so a second call does nothing.
     */
    private void destroyAd() {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }


    /**
     * Destroys any loaded ad first, then releases the slot that the constructor set as the
     * manager's current ad.
     */
    public void release() {
        destroyAd();
        adController.release();
    }

    /**
     * Delegates to tryLoadAd on this position's manager and returns its result unchanged.
     */
    public boolean isReady() {

        return adRequest.tryLoadAd();
    }

    @Override
    public void onAdClosed() {
        // The listener hears about the close before the container is emptied; each step is skipped
        // when its object is null.
        if (listener != null) {
            listener.onAdClose();
        }

        if (container != null)
            container.removeAllViews();
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return positionTag;
    }


    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return acceptedWidthDp;
    }

    /**
     * Only the widths come from the caller; both height getters return fixed values.
     */
    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        return 0;
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getItemsForPosition(getAdPositionTag());
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return chanceKey;
    };

    @Nullable
    @Override
    public String getChanceValue() {
        return chanceValue;
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return acceptedWidthDp;
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        return 520;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdImpressed() {
        if (listener != null) {
            listener.onAdImpressed();
        }
    }

    @Override
    public void onAdPrepared() {
        // Nothing is reported or shown while the Activity is finishing or when no container is
        // set, for example after setContainer(null).
        if (activity.isFinishing() || container == null)
            return;

        if (listener != null) {
            listener.onAdLoaded();
        }

        // onAdLoaded has already fired by this point, so a failed show makes the listener see
        // onAdLoaded followed by onAdFailed.
        boolean isOk = adRequest.showAvailableAd(activity, container);

        if (!isOk) {

            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Replaces the target used by later onAdPrepared and onAdClosed calls; views already shown
     * stay where they are.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

}
