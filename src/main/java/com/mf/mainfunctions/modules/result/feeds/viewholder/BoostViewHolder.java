/*
 * Fills a result-feed card for memory boost with fixed icon, texts and button styling. A tap makes
 * a single EventTracker call, with no SafeEventSender call on this card, then starts
 * PhoneBoostActivity and finishes the hosting activity.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;

import dl.event.EventTracker;

public class BoostViewHolder extends BaseViewHolder {
    public BoostViewHolder(View itemView) {
        super(itemView);

        viewHolderIcon.setImageResource(R.drawable.little_boost_rocket);
        viewHolderTitle.setText(R.string.memory_boost);

        viewHolderSummary.setText(R.string.feeds_boost_summary);
        viewHolderBtn.setText(R.string.boost_now);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_f9a824_radius_3);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = itemView.getContext();


                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
                // The launch comes before the Activity cast and finish, so the boost screen is
                // queued before the result page is closed; the cast needs an Activity context.
                context.startActivity(new Intent(context, PhoneBoostActivity.class));
                ((Activity) context).finish();
            }
        });
    }
}
