package dl.notifystarter;

import android.content.Context;

/**
 * Starts the notification organizer when its switch is turned on (SettingAdapter). The
 * organizer's listener service reads that switch itself, so there is nothing more to start; the
 * switch is saved by the caller.
 */
public final class NotificationStarter {

    private NotificationStarter() {
    }

    public static void start(Context context) {
    }
}
