/*
 * Fills the notification card, whose title and summary depend on whether notifications are enabled
 * when the holder is built; in the enabled case the summary includes the NotifyCounter count. The
 * click handler checks the setting again, adds extras to the intent for NotifyOriActivity, records
 * one of two NotificationHelper events, starts the activity and finishes the host. Colors invert
 * the other cards: the card background is colored and the button is white.
 */
package com.mf.mainfunctions.modules.result.feeds.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.app.common.util.CommonUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import app.session.SafeEventSender;
import dl.notify.NotifyCounter;
import dl.notification.NotificationHelper;

public class NotificationViewHolder extends BaseViewHolder {

    public NotificationViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        // The colored ripple goes on the whole item view, and the icon is set to GONE so that it
        // takes no space in the row.
        itemView.setBackgroundResource(R.drawable.ripple_click_33_bg_f9a824_radius_3);
        viewHolderIcon.setVisibility(View.GONE);
        // This check runs once, when the holder is built; if the setting changes later, the text
        // stays stale until a new holder is made, though the click handler checks again.
        if (CommonUtils.isNotificationEnabled(context)) {
            viewHolderTitle.setText(R.string.feeds_notificaiton_permitted_title);
            viewHolderTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));

            // The count is read once as a static value; for example, a count of 5 becomes the
            // string "5" for the format placeholder.
            String count = String.valueOf(NotifyCounter.count);

            // The count is put into the format string first; then Html.fromHtml parses the markup
            // and toString drops the styling spans, so only plain text is shown.
            viewHolderSummary.setText(Html.fromHtml(
                    String.format(context.getString(R.string.feeds_notificaiton_permitted_summary), count)).toString());
            viewHolderSummary.setTextColor(itemView.getContext().getResources().getColor(R.color.white));

        } else {
            viewHolderTitle.setText(R.string.feeds_notificaiton_title);
            viewHolderTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.white));

            viewHolderSummary.setText(R.string.feeds_notificaiton_summary);
            viewHolderSummary.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        }

        viewHolderBtn.setText(R.string.feeds_notification_button);
        // The button text takes the card's color on a white background, the reverse of the card
        // itself.
        viewHolderBtn.setTextColor(itemView.getContext().getResources().getColor(R.color.color_f9a824));
        viewHolderBtn.setBackgroundResource(R.drawable.ripple_white_radius_4);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = itemView.getContext();

                SafeEventSender.sendTagged(StringDecryptor.decrypt(""),null,StringDecryptor.decrypt(""));
                Intent intent = new Intent(context, NotifyOriActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

                // Checking again at click time means the extras match the current permission state
                // rather than the state when the card was built.
                if (CommonUtils.isNotificationEnabled(context)) {
                    // The boolean extra is added only in the enabled case; in the other case it is
                    // missing, so the receiving activity gets whatever default it reads with.
                    intent.putExtra(StringDecryptor.decrypt(""), true);
                    NotificationHelper.recordEvent(StringDecryptor.decrypt(""));
                }else{
                    NotificationHelper.recordEvent(StringDecryptor.decrypt(""));
                }
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }
}
