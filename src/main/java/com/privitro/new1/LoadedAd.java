package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

/**
 * A loaded native ad (BaseAd) as the layers cache and show it. AdController's members are its own under
 * the names AdController gives them.
 */
public interface LoadedAd extends AdController<AdStateListener<?>> {
    @Nullable
    ItemBean getBean();

    @NonNull
    String getAdTypeId();

    @NonNull
    String getAdId();

    void setReady(boolean ready);

    void hide();

    boolean show2(@Nullable Activity activity, @NonNull ViewGroup container);

    @NonNull
    @Override
    default String getAdSource() {
        return getAdTypeId();
    }

    @NonNull
    @Override
    default ItemBean getItemBean() {
        return getBean();
    }

    @NonNull
    @Override
    default String getAdKey() {
        return getAdId();
    }

    @Override
    default void setPreloadEnabled(boolean enabled) {
        setReady(enabled);
    }

    @Override
    default void load() {
    }

    @Override
    default boolean show(@NonNull Activity activity, @NonNull ViewGroup viewGroup) {
        return show2(activity, viewGroup);
    }
}
