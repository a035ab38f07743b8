/*
 * Exposes a NativeAdProvider's request settings through AdSizeConfig. It reports two separate size
 * pairs, the accepted request size and the accepted draw size, taken as given from the provider.
 * It also gives the provider's tag and chance value, and a strategy looked up by tag through
 * AdUtils.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdSizeConfig;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

class NativeAdConfig implements AdSizeConfig {
    final NativeAdProvider provider;

    NativeAdConfig(NativeAdProvider nativeAdProvider) {
        this.provider = nativeAdProvider;
    }

    @Override
    @NonNull
    public String getAdPositionTag() {
        return this.provider.positionTag;
    }

    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        // This is the request size pair. The draw pair further down comes from different provider
        // fields, and the two are never derived from each other.
        return this.provider.acceptedAdHeightInDp;
    }

    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return this.provider.acceptedAdWidthInDp;
    }

    @Override
    @Nullable
    public List<ItemBean> getAdRequestStrategy() {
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
        return this.provider.drawAdHeightInDp;
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return this.provider.drawAdWidthInDp;
    }
}
