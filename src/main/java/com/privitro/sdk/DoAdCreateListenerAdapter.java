/*
 * Base listener whose callbacks are all empty, so a caller overrides only the ones it needs. @Keep
 * stops shrinking tools from removing or renaming it.
 */
package com.privitro.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Callbacks of one PriviTroSdk load; each does nothing until overridden.
 */
@Keep
public class DoAdCreateListenerAdapter<T extends IDoAd> {
    public void onAdCreateStart() {
    }

    public void onAdCreateSucc(@NonNull T ad) {
    }

    /**
     * The code and source arrive as the load reports them, and source may be null.
     */
    public void onAdCreateFailed(int code, @Nullable Object source) {
    }

    public void onAdFailed(int code, @Nullable Object source) {
    }

    public void onAdPrepared() {
    }

    public void onAdImpressed() {
    }

    public void onAdImpressedDetail(@Nullable Map<String, Object> info) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdRewarded() {
    }

    public void onAdVideoSkipped() {
    }
}
