/*
 * Defines an ad from one SDK that a layer can show and dismiss, and maps the general AdController
 * methods onto its own. Source maps to the type id, key to the ad id, preload switching to the
 * ready flag, and load to dismiss.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdController;

/**
 * An interstitial or reward-video ad loaded by one SDK. The AdController names delegate to this type's own names.
 */
public interface InterstitialAd extends AdController {

    /**
     * Returns whether the show started. The container is nullable, and the loader passes through
     * whatever its caller gave.
     */
    @MainThread
    @UiThread
    boolean show3(@Nullable Activity activity, @Nullable ViewGroup container);

    @MainThread
    @UiThread
    void dismiss();

    @NonNull
    String getAdTypeId();

    @NonNull
    String getAdId();

    void setReady(boolean ready);

    /**
     * getItem and getRequestId only forward to getItemBean and getAdTypeId.
     */
    default ItemBean getItem() {
        return getItemBean();
    }

    default String getRequestId() {
        return getAdTypeId();
    }

    @NonNull
    @Override
    default String getAdSource() {
        return getAdTypeId();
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
        dismiss();
    }

    @Override
    default boolean show(@NonNull Activity activity, @NonNull ViewGroup viewGroup) {
        return show3(activity, viewGroup);
    }
}
