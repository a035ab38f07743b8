package app.notify;

import com.privitro.utils.AdUtils;

import dl.dispatcher.NotificationDispatcher;
import dl.message.EventMessage;
import dl.queue.TaskQueueLite;

/**
 * Consumer of {@link TaskQueueLite}: hands its next due message to the dispatcher that also
 * serves {@link dl.queue.TaskQueue}.
 */
public class NotificationLauncher {

    public static void processPendingEvent() {
        EventMessage message = TaskQueueLite.getInstance().next();
        if (message != null && AdUtils.isAdEnabled()) {
            NotificationDispatcher.processMessage(message);
        }
    }
}
