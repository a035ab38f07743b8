/*
 * Loads and keeps one banner ad for a lock-screen page position, and survives configuration
 * changes as a ViewModel. checkLoadAd builds the loader and slot on first use. The slot's listener
 * posts the loader's ready ad into adHolder when prepared and clears it when the ad is closed.
 * showAd displays whatever adHolder holds. The position tag must be set before checkLoadAd, or no
 * load starts; onCleared releases the slot.
 */
package com.page.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.new1.LoadedAd;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;

import java.util.List;

/**
 * The lock-screen page's banner ad: loads it for the page's position, holds the loaded ad (null
 * while none is ready or after it was closed) and shows it in the page's container.
 */
public class PageAdBannerViewModel extends ViewModel {

    /**
     * The ad callbacks write here with postValue, so getValue can briefly miss a value that was
     * just posted.
     */
    private final MutableLiveData<LoadedAd> adHolder = new MutableLiveData<>();
    private String mPositionTag;
    private AdLoadManager loader;
    private AdLoadManager.AdSlot2 adSlot;
    /**
     * True from a successful tryLoadAd until the slot reports prepared or failed; while set,
     * further checkLoadAd calls start nothing.
     */
    private boolean loading;

    public void setmPositionTag(String positionTag) {
        this.mPositionTag = positionTag;
    }

    public LiveData<LoadedAd> getAdHolder() {
        return adHolder;
    }

    /**
     * Starts loading an ad when none is held.
     *
     * @return true while a new ad is being loaded
     */
    public boolean checkLoadAd() {
        // Returns early when a load is running, an ad is held, or no tag is set. In the last two
        // cases loading is false, so the call returns false.
        if (loading || adHolder.getValue() != null || TextUtils.isEmpty(mPositionTag)) {
            return loading;
        }
        // Loader and slot are built on the first call that gets this far, using the tag set at
        // that moment; later calls reuse them.
        if (loader == null) {
            loader = InstanceCache.getOrCreateEntry(mPositionTag);
            adSlot = new AdLoadManager.AdSlot2.AdSlotBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    loading = false;
                    // Stores whatever the loader has ready at this point, which becomes the ad
                    // that showAd displays.
                    adHolder.postValue(loader.getReadyAd());
                }

                @Override
                public void onAdFailed() {
                    loading = false;
                }

                @Override
                public void onAdClosed() {
                    // Clearing the holder lets the next checkLoadAd start a fresh load.
                    adHolder.postValue(null);
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClicked() {
                }
            }, new AdSizeConfig() {
                @NonNull
                @Override
                public String getAdPositionTag() {
                    return mPositionTag;
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return mPositionTag;
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return null;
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
        // The slot is set on every call before tryLoadAd, and its result becomes the loading flag.
        // A false result means no request started, so a later call may try again.
        loader.setCurrentAd(adSlot);
        loading = loader.tryLoadAd();
        return loading;
    }

    /** Shows the held ad in the container; false when there is none or it could not be shown. */
    public boolean showAd(Activity activity, ViewGroup container) {
        LoadedAd ad = adHolder.getValue();
        if (ad == null || activity == null || container == null) {
            return false;
        }
        // The container is made visible before show2 and stays visible even when show2 returns
        // false.
        container.setVisibility(View.VISIBLE);
        return ad.show2(activity, container);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // adSlot is still null if checkLoadAd never got past its early return.
        if (adSlot != null) {
            adSlot.release();
        }
    }
}
