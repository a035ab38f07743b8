/*
 * Handles a click on the loaded feed entry by opening KsContentSubAdSimpleActivity with request
 * code 0, using the loader's container as the shared transition view. It then tracks a click event
 * with the activity name and position id.
 */
package com.privitro.kscontent;

import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.kwad.sdk.api.KsEntryElement;
import dl.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

class FeedClickListener implements KsEntryElement.OnFeedClickListener {
    final EntryLoadListener entryListener;

    FeedClickListener(EntryLoadListener entryLoadListener) {
        this.entryListener = entryLoadListener;
    }

    @Override
    public void handleFeedClick(int entryType, int position, View view) {
        ActivityLauncher.ActivityLaunchRequest activityLaunchRequest = new ActivityLauncher.ActivityLaunchRequest();
        activityLaunchRequest.activity = entryListener.activity;
        activityLaunchRequest.targetClass = KsContentSubAdSimpleActivity.class;
        // load rejects a null container before it creates the EntryLoadListener, so this is
        // non-null and the launch takes the scene-transition path.
        activityLaunchRequest.sharedView = entryListener.container;
        ActivityLauncher.startActivityForResult(0, activityLaunchRequest);

        List<String> params = new ArrayList<>();
        params.add(StringDecryptor.decrypt("") + entryListener.loader.activityName);
        params.add(StringDecryptor.decrypt("") + entryListener.positionId);
        EventTracker.track(StringDecryptor.decrypt(""), params.toArray(new String[0]));

    }
}
