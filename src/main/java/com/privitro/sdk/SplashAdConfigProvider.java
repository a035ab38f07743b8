/*
 * Supplies a splash request's configuration from its SplashAdCreator: the creator's position tag,
 * the request strategy looked up by that tag, a chance key and a chance value chosen by whether
 * the request was the first splash load.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;

import dl.splash.AdLoadable;

import java.util.List;

class SplashAdConfigProvider implements AdLoadable {
    final SplashAdCreator creator;

    SplashAdConfigProvider(SplashAdCreator splashAdCreator) {
        this.creator = splashAdCreator;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return creator.positionTag;
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getRequestStrategy(getAdPositionTag());
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public String getChanceValue() {
        // creator.first is true only for the first splash request made since the process started,
        // because SplashAdLoader clears its static firstLoad flag on that request.
        if (creator.first) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }
}
