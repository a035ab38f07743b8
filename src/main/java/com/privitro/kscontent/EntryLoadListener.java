/*
 * Receives the KsAdSDK entry-element load result for one KsContentLoader.load call and writes into
 * that loader's package-private state. On success it tracks an event, builds the entry view with a
 * FeedClickListener tied to this listener, stores the view in loader.entryView and notifies
 * loader.listener. On error it tracks an event that includes the message and forwards the message.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import dl.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

class EntryLoadListener implements KsLoadManager.EntryElementListener<KsEntryElement> {
    /**
     * Kept so FeedClickListener can reach the loader's activityName when a click is tracked.
     */
    final KsContentLoader loader;
    final long positionId;
    final Activity activity;
    final ViewGroup container;

    EntryLoadListener(KsContentLoader contentLoader, long positionId, Activity activity, ViewGroup container) {
        this.loader = contentLoader;
        this.positionId = positionId;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onEntryLoad(@Nullable KsEntryElement ksEntryElement) {
        // Clearing the flag first lets a later load call start again, even when the element is
        // null.
        loader.loading = false;
        // A null element only clears the flag, so no event or callback fires and entryView keeps
        // its previous value.
        if (ksEntryElement != null) {

            List<String> params = new ArrayList<>();
            params.add(StringDecryptor.decrypt("") + loader.activityName);
            params.add(StringDecryptor.decrypt("") + positionId);
            EventTracker.track(StringDecryptor.decrypt(""), params.toArray(new String[0]));

            View entryView = ksEntryElement.getEntryView(activity, new FeedClickListener(this));
            loader.entryView = entryView;
            // The view is stored even when no listener is set, so show can still attach it later.
            if (loader.listener != null && entryView != null) {
                loader.listener.onKsContentLoaded(entryView);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // The error code i is unused, and only the message s is tracked and passed on.
        loader.loading = false;

        List<String> params = new ArrayList<>();
        params.add(StringDecryptor.decrypt("") + loader.activityName);
        params.add(StringDecryptor.decrypt("") + positionId);
        params.add(StringDecryptor.decrypt("") + s);
        EventTracker.track(StringDecryptor.decrypt(""), params.toArray(new String[0]));

        if (loader.listener != null) {
            loader.listener.onKsContentLoadError(s);
        }
    }

}
