/*
 * Loads a content entry view for one position id and later places it into a container. load tracks
 * an event, sets loading and hands an EntryLoadListener to the KsAdSDK load manager, which later
 * fills entryView and calls listener back. show works only after a successful load has stored the
 * view.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import dl.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手内容入口Loader
 */
public class KsContentLoader {
    KsContentListener listener;
    private ViewGroup container;
    View entryView;
    boolean loading;
    String activityName;

    public boolean load(Activity activity, ViewGroup container, long mPosId, KsContentListener contentListener) {
        // A call made while a load is in flight returns true without starting another, and its
        // container and listener are discarded.
        if (loading) {
            return true;
        }
        // This is rejected before any state changes, so activityName and loading keep their
        // previous values.
        if (container == null) {
            return false;
        }


        List<String> params = new ArrayList<>();
        if (activity != null) {
            activityName = activity.getClass().getSimpleName();
        } else {
            // A null activity is still passed on to the EntryLoadListener, which later hands it to
            // getEntryView.
            activityName = "";
        }

        params.add(StringDecryptor.decrypt("") + activityName);
        params.add(StringDecryptor.decrypt("") + mPosId);
        EventTracker.track(StringDecryptor.decrypt(""), params.toArray(new String[0]));


        loading = true;
        this.container = container;
        listener = contentListener;

        KsScene scene = new KsScene.Builder(mPosId).build();
        KsAdSDK.getLoadManager().loadEntryElement(scene, new EntryLoadListener(this,
                mPosId,
                activity,
                container));

        return true;
    }

    public boolean show() {
        if (container == null || entryView == null) {
            return false;
        }
        container.setVisibility(View.VISIBLE);
        // Removing all children first also detaches entryView if it was already shown here, so
        // addView does not fail on a view that still has a parent.
        container.removeAllViews();
        container.addView(entryView);

        List<String> params = new ArrayList<>();
        params.add(StringDecryptor.decrypt("") + activityName);
        // The show event records the current time where the load events record the position id.
        params.add(StringDecryptor.decrypt("") + AdUtils.getCurrentTime());
        EventTracker.track(StringDecryptor.decrypt(""), params.toArray(new String[0]));

        return true;
    }

}
