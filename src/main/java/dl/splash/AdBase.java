/*
 * Keeps the shared state of one splash ad and sends click, show and close events to its registered
 * callbacks. The state is the position tag, the item data, the creation time, and the loaded,
 * shown and closed flags. Subclasses call showAd here first so the container is remembered, then
 * add their own view, set shown, and call the notify methods from their ad-network callbacks.
 * isPrepared combines the flags with a time-based expiry. destroy empties the container and drops
 * every listener.
 */
package dl.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Base class for splash ads: keeps the ad's state and notifies its listeners.
 * */
public abstract class AdBase implements AdHost {
    private final String positionTag;
    final ItemBean itemBean;
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes, so changing the device time cannot skew expiry.
     */
    final long createdAt;
    // minutes after creation until the ad counts as expired
    long expireMinutes = 50L;

    /**
     * All three flags gate isPrepared; loaded changes here only through setPreloadEnabled.
     */
    boolean loaded, closed, shown;
    // seconds shown on the skip view
    int countdown = 5;

    /**
     * The linked set keeps callbacks in the order they were added and ignores a callback added
     * twice, so each one is told once per event.
     */
    private final Set<AdCallback> listeners = new LinkedHashSet<>();

    protected AdBase(@NonNull String positionTag, @NonNull ItemBean itemBean) {
        this.positionTag = positionTag;
        this.itemBean = itemBean;
        createdAt = SystemClock.elapsedRealtime();
    }

    ViewGroup adContainer;

    public void clearContainer() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Deprecated
    @Override
    public void load() {

    }

    @Override
    public boolean showAd(Activity activity, View skipView, ViewGroup containerView) {
        // Only remembers the container so clearContainer and destroy can empty it later; the true
        // result says nothing about whether a view was added.
        adContainer = containerView;
        return true;
    }

    @NonNull
    @Override
    public ItemBean getItemBean() {
        return itemBean;
    }

    @Override
    @NonNull
    public final String getAdSource() {
        return itemBean.getAdTypeId();
    }

    @MainThread
    @UiThread
    public final void notifyClicked() {
        for (AdCallback callback : listeners) {
            callback.onAdClicked(this);
        }
    }

    public final boolean isExpired() {
        long now = SystemClock.elapsedRealtime();
        // Example: with the default 50 minutes the limit is 3,000,000 ms, so an ad created at
        // 1,000 ms elapsed counts as expired from 3,001,000 ms on; the comparison is inclusive.
        return now - createdAt >= TimeUnit.MINUTES.toMillis(expireMinutes);
    }

    @MainThread
    @UiThread
    public final void notifyClosed() {
        for (AdCallback callback : listeners) {
            callback.onAdClosed(this);
        }
    }

    @MainThread
    @UiThread
    public final void notifyShown() {
        for (AdCallback callback : listeners) {
            callback.onAdShown(this);
        }
    }

    @Override
    @MainThread
    @UiThread
    public final void destroy() {
        clearContainer();
        // After this, notify calls reach no callback, so destroy must come after the last event a
        // caller still needs.
        listeners.clear();
    }

    @Override
    @NonNull
    public final String getAdPositionTag() {
        return positionTag;
    }

    @Override
    public String getAdType() {
        return itemBean.getShowType();
    }

    @Override
    public boolean isPrepared() {
        // True only while the ad is marked loaded, is younger than expireMinutes, and has been
        // neither shown nor closed.
        return loaded && !isExpired() && !shown && !closed;
    }

    @Override
    public void setPreloadEnabled(boolean enabled) {
        loaded = enabled;
    }

    @Override
    @NonNull
    public final String getAdKey() {
        return itemBean.getId();
    }

    public final void addListener(@NonNull AdCallback callback){
        listeners.add(callback);
    }

    @Override
    @Deprecated
    public boolean show(@NonNull Activity activity, @NonNull ViewGroup containerView) {
        return false;
    }
}
