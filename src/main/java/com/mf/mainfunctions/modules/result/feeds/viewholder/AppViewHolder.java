/*
 * Fills a result-feed card for the app manager with fixed icon, texts and button styling. A tap
 * makes an EventTracker call, starts AppManagerActivity and then makes a SafeEventSender call.
 * Unlike the other cards in this package, it does not finish the hosting activity, so the result
 * page stays beneath the app manager.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;

import app.session.SafeEventSender;
import dl.event.EventTracker;

public class AppViewHolder extends BaseViewHolder {

    public AppViewHolder(View itemView) {
        super(itemView);

        viewHolderIcon.setImageResource(R.drawable.little_app_manager_icon);
        viewHolderTitle.setText(R.string.app_manager_title);
        viewHolderSummary.setText(R.string.app_manager_desc);
        viewHolderBtn.setText(R.string.app_manager_btn);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_9756e2_radius_3);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

                Context context = itemView.getContext();
                context.startActivity(new Intent(context, AppManagerActivity.class));


                // startActivity only queues the launch, so this call still runs within the same
                // click.
                SafeEventSender.sendTagged(StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));
            }
        });
    }
}
