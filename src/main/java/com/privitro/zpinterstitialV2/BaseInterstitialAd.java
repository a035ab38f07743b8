package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BaseInterstitialAd implements InterstitialAd {

    static View adView;

    ViewGroup container;
    Activity activity;
    boolean shown;
    boolean closed;
    boolean loading;
    boolean ready;
    static long timeoutMillis = TimeUnit.MINUTES.toMillis(40);
    private final long createdAtMillis;
    private final String adPositionTag;
    final ItemBean itemBean;
    private final Set<AdListener> listeners = new LinkedHashSet<>();

    int defaultVisibility = View.VISIBLE;
    int hiddenVisibility = View.INVISIBLE;

    int errorCode;
    boolean attached;
    int layoutRes;

    protected BaseInterstitialAd(@NonNull String adPositionTag,
                                 @NonNull ItemBean itemBean) {
        super();
        this.adPositionTag = adPositionTag;
        this.itemBean = itemBean;
        createdAtMillis = SystemClock.elapsedRealtime();
    }

    @MainThread
    @UiThread
    public void dispatchPrepared() {
        for (AdListener listener : listeners) {
            listener.onAdRewarded(this);
        }
    }

    @Override
    public boolean show3(@Nullable Activity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;

        if (this.activity != null && this.activity.isFinishing()) {
            return false;
        }

        if (this.container != null) {
            this.container.removeAllViews();
        }

        return true;
    }

    @Override
    public void dismiss() {
        notifyClosed();
    }

    @Override
    @Nullable
    public ItemBean getItemBean() {
        return itemBean;
    }

    @NonNull
    @Override
    public final String getAdTypeId() {
        return itemBean.getAdTypeId();
    }

    @UiThread
    @MainThread
    public final void notifyShown() {
        for (AdListener listener : listeners) {
            listener.onAdClicked(this);
        }
    }

    public boolean isExpired() {
        long uptimeMillis = SystemClock.elapsedRealtime();
        return (uptimeMillis - createdAtMillis) >= timeoutMillis;
    }

    @UiThread
    @MainThread
    public final void notifyClosed() {
        for (AdListener listener : listeners) {
            listener.onAdClosed(this);
        }
        hideContainer();
    }

    @UiThread
    @MainThread
    public final void notifyPrepared() {
        for (AdListener listener : listeners) {
            listener.onAdShow3(this);
        }
    }

    @UiThread
    @MainThread
    protected final void notifyFailed() {
        for (AdListener listener : listeners) {
            listener.onAdFailed(this);
        }
        closed = true;
        notifyClosed();
    }

    @MainThread
    @UiThread
    public void notifyClosing() {
        for (AdListener listener : listeners) {
            listener.onAdVideoSkipped(this);
        }
    }

    public void hideContainer() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    @Override
    @UiThread
    @MainThread
    public final void destroy() {
        try {
            releaseResources();
        } catch (Exception ignored) {
        }
        listeners.clear();
    }

    @Override
    @NonNull
    public final String getAdPositionTag() {
        return adPositionTag;
    }

    @Override
    public String getAdType() {
        return itemBean.getShowType();
    }

    @Override
    public boolean isPrepared() {
        return ready && !isExpired() && !loading && !closed;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("")
                + adPositionTag
                + StringDecryptor.decrypt("")
                + itemBean.getId()
                + StringDecryptor.decrypt("")
                + itemBean.getLayer()
                + StringDecryptor.decrypt("")
                + itemBean.getAdTypeId()
                + StringDecryptor.decrypt("")
                + itemBean.getShowType()
                + StringDecryptor.decrypt("");
    }

    public void releaseResources() {
    }

    @Override
    public void setReady(boolean ready1) {
        this.ready = ready1;
    }

    @Override
    @NonNull
    public final String getAdId() {
        return itemBean.getId();
    }

    public final void addListener(@NonNull AdListener listener) {
        listeners.add(listener);
    }
}
