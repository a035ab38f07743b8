/*
 * Fills a result-feed card offering a virus scan, using the views that BaseViewHolder looks up:
 * fixed icon, title, summary, button text and button background. A tap anywhere on the card makes
 * two tracking calls, opens AntiVirusActivity and then finishes the activity that hosts the card.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;

import app.session.SafeEventSender;
import dl.event.EventTracker;

public class AntiVirusHolder extends BaseViewHolder {

    public AntiVirusHolder(View itemView) {
        super(itemView);


        viewHolderIcon.setImageResource(R.drawable.little_anti_virus);
        viewHolderTitle.setText(R.string.virus_check_kill);

        viewHolderSummary.setText(R.string.virus_done_card_desc);
        viewHolderBtn.setText(R.string.scan_now);
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_click_33_bg_ff9703_radius_3);
        // The listener is set on the whole item view, not only the button, so a tap on the icon or
        // text also opens the scan screen.
        itemView.setOnClickListener(view -> {
            SafeEventSender.sendTagged(
                    StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));
            EventTracker.track(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            Context context = itemView.getContext();
            // The context is cast to Activity right after the launch, so this card must be
            // inflated with an Activity context; finish() then takes the result page off the back
            // stack.
            context.startActivity(new Intent(context, AntiVirusActivity.class));
            ((Activity) context).finish();
        });
    }
}
