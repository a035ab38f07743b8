/*
 * Contract for one ad slot, generic over a state listener type. Its identifying getters may be
 * called from any thread. Its lifecycle of load, isPrepared, show into an activity's view group
 * and destroy is meant for the main thread.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;

/**
 * T only bounds the listener type an implementation pairs with, and no method declared here uses
 * it.
 */
public interface AdController<T extends AdStateListener<?>> {
    @AnyThread
    @NonNull
    String getAdSource();

    @AnyThread
    @NonNull
    String getAdPositionTag();

    @MainThread
    @UiThread
    void setPreloadEnabled(boolean enabled);

    @MainThread
    @UiThread
    boolean isPrepared();

    @NonNull
    ItemBean getItemBean();

    @AnyThread
    @NonNull
    String getAdKey();

    String getAdType();

    @MainThread
    @UiThread
    void load();

    @MainThread
    @UiThread
    boolean show(@NonNull Activity activity, @NonNull ViewGroup viewGroup);

    @MainThread
    @UiThread
    void destroy();
}
