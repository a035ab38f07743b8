package dl.notification;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Reports of the notification-organizer entry points. The organizer's listener service reads
 * the organizer's switch itself, so switching it off ({@link #cancel()}) has nothing more to stop.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void recordEvent(String event) {
        EventTracker.track(event);
    }

    public static void recordShown() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void recordDismissed() {
        EventTracker.track(StringDecryptor.decrypt(""));
    }

    public static void cancel() {
    }
}
