/*
 * Loads and shows one native ad per fragment. loadNativeAd builds a loader and an ad slot once,
 * then starts a load on every call. When the loader reports a prepared ad, it goes into
 * nativeAdContainer and the container is shown, and closing the ad hides the container. Subclasses
 * supply the placement and the chance key and value through the getters, which are called each
 * time the slot's config asks rather than copied at build time.
 */
package com.su.bs.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;

import java.util.List;

/**
 * A fragment that shows one native ad in {@link #nativeAdContainer}: the placement and chance
 * come from the subclass; {@link #onAdLoaded()} and {@link #onAdClose()} tell it what happened.
 */
public abstract class BaseAdFragment extends AppBaseFragment {

    /** Tag of the fragment's ad logs. */
    protected String adsTag;
    /**
     * The subclass must set this. Both visibility handlers below skip their change when it is
     * still null.
     */
    protected ViewGroup nativeAdContainer;
    protected AdLoadManager.AdSlot2 mAdModel;
    /**
     * Created on the first loadNativeAd call and reused after that; it is null until then.
     */
    private AdLoadManager mAdLoader;

    protected String getNativeAdPointValue() {
        return null;
    }

    protected String getNativeChKey() {
        return null;
    }

    protected String getNativeChValue() {
        return null;
    }

    /**
     * Defaults to null. A subclass that shows an ad overrides this, since the value picks both the
     * loader and the ad strategy.
     */
    protected String getNativePlacement() {
        return null;
    }

    public void loadNativeAd() {
        // Only the first call builds the loader and the slot, so later calls reuse the same
        // listener and size config.
        if (mAdLoader == null) {
            mAdLoader = InstanceCache.getOrCreateEntry(getNativePlacement());
            mAdModel = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    // The fragment may be detached by the time the ad is ready, in which case
                    // nothing is shown. onAdLoaded runs only when showAvailableAd reports success.
                    if (getActivity() != null && mAdLoader.showAvailableAd(getActivity(), nativeAdContainer)) {
                        onAdLoaded();
                    }
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    onAdClose();
                }

                @Override
                public void onAdFailed() {
                }
            }, new AdSizeConfig() {
                @NonNull
                @Override
                public String getAdPositionTag() {
                    return getNativePlacement();
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    // The strategy is looked up by the same tag as the position, so both follow
                    // getNativePlacement.
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return getNativeChKey();
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return getNativeChValue();
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(30);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedWithInDp() {
                    return 0;
                }

                @Override
                public int getDrawAdAcceptedHeightInDp() {
                    return 0;
                }
            }).build();
        }
        // Runs on every call, not just the first: the slot is set as current again and a new load
        // starts on the same loader.
        mAdLoader.setCurrentAd(mAdModel);
        mAdLoader.loadAd();
    }

    /** The ad is shown in {@link #nativeAdContainer}. */
    public void onAdLoaded() {
        // The container may not be assigned yet, so the visibility change is skipped when it is
        // null.
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The user closed the ad. */
    public void onAdClose() {
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }
}
