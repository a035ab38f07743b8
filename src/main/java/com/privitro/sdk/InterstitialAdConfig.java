/*
 * Supplies the interstitial draw-ad configuration from the fields of one InterstitialAdProvider.
 * The position tag and chance value come straight from the provider. The request strategy is
 * looked up by that tag through AdUtils on each call. The accepted draw size is worked out from
 * the provider's activity by DimenUtils.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

class InterstitialAdConfig implements DrawAdConfig {
    final InterstitialAdProvider provider;

    InterstitialAdConfig(InterstitialAdProvider interstitialAdProvider) {
        this.provider = interstitialAdProvider;
    }

    @Override
    @NonNull
    public String getAdPositionTag() {
        return this.provider.positionTag;
    }

    @Override
    @Nullable
    public List<ItemBean> getAdRequestStrategy() {
        // This is not cached, so each call can return a different strategy list, or null.
        return AdUtils.getAdStrategy(getAdPositionTag());
    }

    @Override
    @Nullable
    public String getChanceKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    @Nullable
    public String getChanceValue() {
        return this.provider.chanceValue;
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        // Height and width both come from the same activity, so the accepted size follows that
        // activity's display.
        return DimenUtils.getAdHeightDp(this.provider.activity, 0);
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return DimenUtils.getAdWidthDp(this.provider.activity, 0);
    }
}
