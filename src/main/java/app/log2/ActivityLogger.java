/*
 * Sends analytics events whose label depends on which activity raised them. An activity is classed
 * by comparing its simple class name against fixed names, or by an int extra on its intent. The
 * first match picks the label and any other activity gets a default label. Every public method
 * here ends in sendTimedEvent, which sends three fields, or four when a duration is given.
 */
package app.log2;

import android.app.Activity;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

public class ActivityLogger {

    private static void reportActivityEvent(Activity activity, String eventType, String detail) {
        // A null activity sends nothing.
        if(activity == null){
            return;
        }
        if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        } else if(220035 == activity.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)
                || 220043 == activity.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)){
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        } else {
            sendEvent(eventType, detail, StringDecryptor.decrypt(""));
        }
    }

    public static void reportActivityPage(Activity activity, String state) {
        reportActivityEvent(activity, StringDecryptor.decrypt(""), state);
    }

    /**
     * This uses the same branch order as reportActivityEvent, so it returns a label for any
     * non-null activity and null only when the activity is null.
     */
    private static String getActivityTag(Activity activity) {
        if(activity == null){
            return null;
        }
        String activityTag;
        if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            activityTag = StringDecryptor.decrypt("");
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            activityTag = StringDecryptor.decrypt("");
        } else if(220035 == activity.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)
                || 220043 == activity.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0)){
            activityTag = StringDecryptor.decrypt("");
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            activityTag = StringDecryptor.decrypt("");
        } else if(StringDecryptor.decrypt("").equals(activity.getClass().getSimpleName())){
            activityTag = StringDecryptor.decrypt("");
        } else {
            activityTag = StringDecryptor.decrypt("");
        }

        return activityTag;
    }

    public static void reportActivityName(Activity activity, String result) {
        reportActivityEvent(activity, StringDecryptor.decrypt(""), result);
    }

    public static void reportActivityDuration(Activity activity, String action, long duration) {
        // The check only stops a null activity, and the tag is then computed a second time for the
        // call below.
        if(getActivityTag(activity) == null){
            return;
        }
        sendTimedEvent(StringDecryptor.decrypt(""), action, getActivityTag(activity), duration);
    }

    public static void sendTimedEvent(String category, String action, String label, long duration) {
        // A duration of -1 means there is no duration, so a real value of -1 would also be sent
        // without the fourth field.
        if(duration == -1){
            EventTracker.track(category, StringDecryptor.decrypt("") + action, StringDecryptor.decrypt("") + label);
        } else {
            // The duration is joined onto a prefix as text, so 1500 becomes the prefix followed by
            // "1500".
            EventTracker.track(category, StringDecryptor.decrypt("") + action, StringDecryptor.decrypt("") + label
                    , StringDecryptor.decrypt("") + duration);
        }
    }

    public static void sendEvent(String category, String action, String label) {
        sendTimedEvent(category, action, label, -1);
    }

    /**
     * The first argument becomes the event's action and the second its label.
     */
    public static void sendSimpleEvent(String label, String action) {
        sendEvent(StringDecryptor.decrypt(""), label, action);
    }
}
