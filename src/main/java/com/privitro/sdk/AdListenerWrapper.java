/*
 * Wraps an ad-event listener so that each callback is first logged, only when
 * PriviTroSdk.SDK_DEBUG is set, and then passed to an optional delegate. The provider classes
 * build one of these and hand it to the loader-side listeners they create, so every loader event
 * passes through here before reaching the caller's adapter. The delegate may be null, and every
 * forwarding step checks for that, so a caller that passes no listener still gets logging and
 * nothing else. The position tag and placement key are used only to label log lines.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

import app.diagnostics.AppLog;

import java.util.Map;

/**
 * Logs each ad event in debug builds and forwards it to the wrapped listener, if any.
 */
class AdListenerWrapper<T extends IDoAd> extends DoAdCreateListenerAdapter<T> {
    /**
     * Null when the caller supplied no listener. It is set only in the constructor and never
     * replaced afterwards.
     */
    private DoAdCreateListenerAdapter<T> delegate;
    private String positionTag;
    private String placementKey;

    public AdListenerWrapper(String positionTag, String placementKey, DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter) {
        this.delegate = doAdCreateListenerAdapter;
        this.positionTag = positionTag;
        this.placementKey = placementKey;
        if (PriviTroSdk.SDK_DEBUG) {
            // The trailing boolean records whether a delegate was supplied, which helps tell apart
            // a silent caller from a lost callback.
            AppLog.infoAt(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + positionTag + StringDecryptor.decrypt("") + placementKey + " " + (doAdCreateListenerAdapter != null), 5);
        }
    }

    @Override
    public void onAdClicked() {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdClosed();
        }
    }

    @Override
    public void onAdCreateFailed(int i, @Nullable Object obj) {
        if (PriviTroSdk.SDK_DEBUG) {
            // Unlike onAdFailed, this log line includes the numeric failure code.
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt("") + i);
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdCreateFailed(i, obj);
        }
    }

    @Override
    public void onAdCreateStart() {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdCreateStart();
        }
    }

    @Override
    public void onAdCreateSucc(@NonNull T t) {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdCreateSucc(t);
        }
    }

    @Override
    public void onAdFailed(int i, @Nullable Object obj) {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdFailed(i, obj);
        }
    }

    @Override
    public void onAdImpressedDetail(@Nullable Map<String, Object> map) {
        // The inherited handling and this class's own onAdImpressed run before the delegate hears
        // anything.
        super.onAdImpressedDetail(map);
        onAdImpressed();
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        // The delegate receives two calls in this order: the plain onAdImpressed and then
        // onAdImpressedDetail with the same map. The providers report every impression through
        // this method, so this is how delegates see both callbacks.
        if (this.delegate != null) {
            this.delegate.onAdImpressed();
        }
        if (this.delegate != null) {
            this.delegate.onAdImpressedDetail(map);
        }
    }

    @Override
    public void onAdPrepared() {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdPrepared();
        }
    }

    @Override
    public void onAdRewarded() {
        if (PriviTroSdk.SDK_DEBUG) {
            AppLog.info(PriviTroSdk.SDK_TAG, StringDecryptor.decrypt("") + this.positionTag + StringDecryptor.decrypt("") + this.placementKey + StringDecryptor.decrypt(""));
        }
        DoAdCreateListenerAdapter<T> doAdCreateListenerAdapter = this.delegate;
        if (doAdCreateListenerAdapter != null) {
            doAdCreateListenerAdapter.onAdRewarded();
        }
    }
}
