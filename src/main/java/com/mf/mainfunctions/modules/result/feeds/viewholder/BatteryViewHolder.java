/*
 * Fills a result-feed card for the battery saver with fixed icon, texts and button styling. A tap
 * reads the item's context, makes a SafeEventSender call and an EventTracker call, starts
 * BatterySaverActivity and finishes the hosting activity.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;

import app.session.SafeEventSender;
import dl.event.EventTracker;

public class BatteryViewHolder extends BaseViewHolder {
    public BatteryViewHolder(View itemView) {
        super(itemView);

        viewHolderIcon.setImageResource(R.drawable.little_battery);
        viewHolderTitle.setText(R.string.battery_saver_title);
        viewHolderSummary.setText(R.string.battery_saver_desc);
        viewHolderBtn.setText(R.string.battery_saver_btn);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_02bcd4_radius_3);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = itemView.getContext();

                SafeEventSender.sendTagged(StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));

                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));


                // Finishing requires the item's context to be an Activity; the cast would throw
                // for any other context.
                context.startActivity(new Intent(context, BatterySaverActivity.class));
                ((Activity) context).finish();
            }
        });
    }
}
