package dl.notifystarter;

import android.content.Context;

/**
 * Starts the notification organizer when its switch is turned on (SettingAdapter). The
 * organizer's listener service is not in the tree, so there is nothing to start; the switch
 * itself is saved by the caller.
 */
public final class NotificationStarter {

    private NotificationStarter() {
    }

    public static void start(Context context) {
    }
}
