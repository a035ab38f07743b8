/*
 * Fills a result-feed card for the storage cleaner with fixed icon, texts and button styling. A
 * tap makes a SafeEventSender call, replaces the session id held by the SessionHolder singleton,
 * makes an EventTracker call, starts JunkCleanActivity and finishes the hosting activity.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;

import app.session.SafeEventSender;
import app.session.SessionHolder;
import dl.event.EventTracker;

public class JunkViewHolder extends BaseViewHolder {

    public JunkViewHolder(View itemView) {
        super(itemView);

        viewHolderIcon.setImageResource(R.drawable.little_junk);
        viewHolderTitle.setText(R.string.storage_cleaner);

        viewHolderSummary.setText(R.string.feeds_junk_summary);
        viewHolderBtn.setText(R.string.clean);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_87c739_radius_3);
        itemView.setOnClickListener(view -> {
            SafeEventSender.sendTagged(
                    StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));
            // The session id is replaced before the tracking call and the launch, so both see the
            // new value.
            SessionHolder.getInstance().setSessionId(StringDecryptor.decrypt(""));


            EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

            Context context = itemView.getContext();
            // The Activity cast that follows requires that the card was inflated with an Activity
            // context.
            context.startActivity(new Intent(context, JunkCleanActivity.class));
            ((Activity) context).finish();
        });
    }
}
