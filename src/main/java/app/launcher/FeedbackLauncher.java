/*
 * Opens the in-app web screen with the feedback URL from the loaded config and silently swallows
 * any failure, including a missing config.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vallelia.cleaner.WebActivity;

import dl.context.AppContext;
import dl.config.AppConfigHolder;

public class FeedbackLauncher {

    public static void openFeedback(Context context) {
        try {
            Intent intent = new Intent(AppContext.getContext(), WebActivity.class);
            // The flag value is FLAG_ACTIVITY_NEW_TASK, which lets the start succeed from a
            // non-activity context.
            intent.addFlags(268435456);
            String feedbackUrl = AppConfigHolder.INSTANCE.getConfig().getCommon().feedbackUrl;

            // A null or empty URL is passed on as an empty string.
            if (TextUtils.isEmpty(feedbackUrl)) {
                feedbackUrl = "";
            }

            intent.putExtra(StringDecryptor.decrypt(""), feedbackUrl);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
