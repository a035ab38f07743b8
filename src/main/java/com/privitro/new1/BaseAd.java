/*
 * Holds the shared state and lifecycle for a loaded ad: its config bean, load time, attached
 * container and activity, status flags and a set of listeners. Subclasses call show2 first for
 * validation and to reset the container, then add their own view and set shown. They report events
 * through the notify methods, which fan out to the listeners. Hiding or dismissing clears the
 * container and calls destroy, which releases subclass resources and removes every listener, so
 * later notifications reach nobody.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BaseAd implements LoadedAd {

    final ItemBean bean;
    /**
     * Taken from elapsedRealtime, which counts from boot and is unaffected by wall-clock changes.
     */
    private final long loadTime;
    /**
     * A LinkedHashSet ignores duplicate adds and notifies in insertion order.
     */
    private final Set<AdListener> listeners = new LinkedHashSet<>();

    ViewGroup container;
    Activity activity;
    boolean shown;
    boolean dismissed;
    boolean ready;
    /**
     * Starting value for subclasses' close-button countdowns, in seconds.
     */
    int countdown = 4;

    /**
     * Static, so one value applies to every ad; 40 minutes is 2,400,000 ms.
     */
    static long expireMillis = TimeUnit.MINUTES.toMillis(40L);
    private final String positionTag;

    BaseAd(@NonNull String positionTag, @NonNull ItemBean bean) {
        this.positionTag = positionTag;
        this.bean = bean;
        loadTime = SystemClock.elapsedRealtime();
    }

    @Override
    @Nullable
    public ItemBean getBean() {
        return bean;
    }

    @Override
    public String getAdType() {
        return bean.getShowType();
    }

    @Override
    @NonNull
    public final String getAdTypeId() {
        return bean.getAdTypeId();
    }

    @Override
    @NonNull
    public final String getAdId() {
        return bean.getId();
    }

    public abstract void releaseResources();

    public boolean isExpired() {
        long now = SystemClock.elapsedRealtime();
        // For example, an ad loaded at 1,000,000 ms counts as expired once now reaches 3,400,000
        // ms.
        return now - loadTime >= expireMillis;
    }

    @Override
    public boolean isPrepared() {
        // Once shown or dismissed is set, this never returns true again for this instance.
        return ready && !isExpired() && !shown && !dismissed;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void addListener(@NonNull AdListener listener) {
        listeners.add(listener);
    }

    @MainThread
    @UiThread
    protected final void notifyDismissed() {
        for (AdListener listener : listeners) {
            // Listeners are notified before dismissed is set. notifyHidden then also sends
            // onAdFailed, so a dismissal reports both a close and a failure.
            listener.onAdClosed(this);
        }
        this.dismissed = true;
        notifyHidden();
    }

    /**
     * 展现隐藏，会unload，会回收广告资源
     */
    @MainThread
    @UiThread
    protected final void notifyHidden() {
        for (AdListener listener : listeners) {
            // Hiding is reported to listeners as a failure before the views are removed.
            listener.onAdFailed(this);
        }
        removeViews();
    }

    @MainThread
    @UiThread
    protected final void notifyExposed() {
        for (AdListener listener : listeners) {
            listener.onAdShow2(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyClicked() {
        for (AdListener listener : listeners) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void hide() {
        notifyHidden();
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        this.container = container;
        this.activity = activity;
        // Both fields are stored even when this check fails.
        final boolean valid = activity != null && !activity.isFinishing();
        boolean canShow = valid && this.container != null && activity != null;
        if (canShow) {
            if (this.container != null) {
                this.container.setVisibility(View.VISIBLE);
                // Clears old content so the subclass's view becomes the only child.
                this.container.removeAllViews();
            }
            return true;
        }
        return false;
    }

    public void removeViews() {
        if (container != null) {
            container.removeAllViews();
            // INVISIBLE keeps the container's layout space.
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    @MainThread
    @UiThread
    @Override
    public final void destroy() {
        try {
            // Exceptions from subclasses are swallowed so the listeners are still cleared.
            releaseResources();
        } catch (Exception e) {
        }
        listeners.clear();
    }

    @Override
    @NonNull
    public final String getAdPositionTag() {
        return this.positionTag;
    }

}
