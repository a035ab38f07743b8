/*
 * Fills a result-feed card for the chat-app cleaner with fixed icon, texts and button styling. A
 * tap makes a SafeEventSender call and an EventTracker call, starts WxJunkCleanActivity and
 * finishes the hosting activity.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;

import app.session.SafeEventSender;
import dl.event.EventTracker;

public class WxCleanHolder extends BaseViewHolder {

    public WxCleanHolder(View itemView) {
        super(itemView);


        viewHolderIcon.setImageResource(R.drawable.little_wx_clean);
        viewHolderTitle.setText(R.string.wx_clean_title_bar);

        viewHolderSummary.setText(R.string.wx_clean_done_card_desc);
        viewHolderBtn.setText(R.string.clean_now);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_00c25f_radius_3);
        // The click lambda captures the itemView parameter, so getContext returns the context the
        // card was inflated with, which must be an Activity for the finish call.
        itemView.setOnClickListener(view -> {
            SafeEventSender.sendTagged(
                    StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));
            EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            Context context = itemView.getContext();
            context.startActivity(new Intent(context, WxJunkCleanActivity.class));
            ((Activity) context).finish();
        });
    }
}
