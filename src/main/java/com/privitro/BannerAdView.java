package com.privitro;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.AdSizeConfig;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

/**
 Banner 广告组件，用于广告View 的显示
 */
public final class BannerAdView implements AdEventListener {

    private final Activity activity;
    private final FrameLayout container;
    private final AdLoadManager adLoader;

    private final String chanceValue;
    private final int adHeightDp;
    private final int adWidthDp;
    private final String adPositionTag;
    private final AdLoadManager.AdSlot2 adConfig;

    static {
        StringDecryptor.decrypt("");
    }

    public BannerAdView(
            Activity activity,
            FrameLayout adContainer,
            String chanceValue,
            String adPositionTag
    ) {
        this(
                activity, adContainer,
                chanceValue, adPositionTag,
                DimenUtils.getAdHeightDp(200),
                DimenUtils.getAdWidthDp(5)
        );
    }

    public BannerAdView(
            @NonNull Activity activity,
            @NonNull FrameLayout adContainer,
            String chanceValue,
            String adPositionTag,
            int adHeightDp,
            int adWidthDp
    ) {
        this.activity = activity;
        this.container = adContainer;
        this.chanceValue = chanceValue;
        this.adPositionTag = adPositionTag;
        this.adHeightDp = adHeightDp;
        this.adWidthDp = adWidthDp;
        adConfig = new AdLoadManager.AdSlot2.AdSlotBuilder(this, new AdSizeConfig() {
            @Override
            public List<ItemBean> getAdRequestStrategy() {
                return AdUtils.getStrategyItems(getAdPositionTag());
            }

            @Override
            public String getAdPositionTag() {
                return BannerAdView.this.adPositionTag;
            }

            @Override
            public int getAdRequestAcceptedAdWidthInDp() {
                return BannerAdView.this.adWidthDp;
            }

            @Override
            public int getAdRequestAcceptedAdHeightInDp() {
                return BannerAdView.this.adHeightDp;
            }

            @Override
            public int getDrawAdAcceptedWithInDp() {
                return DimenUtils.getAdWidthDp(0);
            }

            @Override
            public int getDrawAdAcceptedHeightInDp() {
                return DimenUtils.getAdHeightDp(0) * 2 / 3;
            }

            @Override
            public String getChanceKey() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String getChanceValue() {
                return BannerAdView.this.chanceValue;
            }

        }).build();
        adLoader = InstanceCache.getOrCreateEntry(this.adPositionTag);
        adLoader.setCurrentAd(adConfig);
    }

    public final void load() {
        adLoader.tryLoadAd();
    }

    @Override
    public void onAdPrepared() {
        //当「广告池」准备好一条可用广告时会回调
        boolean adCallBack = adLoader.showAvailableAd(activity, container);
        if (!adCallBack) {
            container.setVisibility(View.GONE);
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
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed() {
    }
}
