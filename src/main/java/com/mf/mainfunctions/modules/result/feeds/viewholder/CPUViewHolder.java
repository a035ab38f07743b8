/*
 * Fills a result-feed card for the CPU cooler with fixed icon, texts and button styling. A tap
 * makes a SafeEventSender call and then an EventTracker call, starts CpuCoolerActivity and
 * finishes the hosting activity.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;

import app.session.SafeEventSender;
import dl.event.EventTracker;

public class CPUViewHolder extends BaseViewHolder {
    public CPUViewHolder(View itemView) {
        super(itemView);

        viewHolderIcon.setImageResource(R.drawable.little_cpu_temp);
        viewHolderTitle.setText(R.string.cpu_cooler_title);
        viewHolderSummary.setText(R.string.cpu_cooler_desc);
        viewHolderBtn.setText(R.string.cpu_cooler_btn);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_5677fc_radius_3);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = itemView.getContext();

                SafeEventSender.sendTagged(StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));

                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                // The item's context must be an Activity, because it is cast right after this line
                // so that the result page can be finished.
                context.startActivity(new Intent(context, CpuCoolerActivity.class));
                ((Activity) context).finish();
            }
        });
    }
}
