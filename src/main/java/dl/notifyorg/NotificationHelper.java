package dl.notifyorg;

import dl.notify.NotifyCounter;

/**
 * Counters of the notification organizer that the home entry shows: {@link NotifyCounter#count}
 * (organized notifications) and {@link NotifyCounter#notifyCount} (unread ones).
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    // The organizer screen is about to open from a notification tap.
    public static void prepare() {
        NotifyCounter.fromNotification = true;
    }

    // The organized notifications were cleaned.
    public static void clearNotifications() {
        NotifyCounter.count = 0;
        NotifyCounter.notifyCount = 0;
    }

    // The organized notifications were looked at.
    public static void markRead() {
        NotifyCounter.notifyCount = 0;
    }
}
