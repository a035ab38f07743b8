package dl.notification;

import dl.config.NotificationDispatcher;
import dl.context.AppContext;

/**
 * Start-up hook of the checker notifications: readies their configuration (the ids that
 * NotificationDialogManager, CheckerNotifier and NotificationReceiver compare with).
 */
public final class NotificationDialogHelper {

    public static final NotificationDialogHelper INSTANCE = new NotificationDialogHelper();

    private NotificationDialogHelper() {
    }

    public void init() {
        NotificationDispatcher.INSTANCE.init(AppContext.getContext());
    }
}
