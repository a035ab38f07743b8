package dl.dispatch;

import dl.message.EventMessage;
import dl.queue.TaskQueue;

/**
 * Takes the background-process count of a refresh: while apps run in the background, the
 * battery (draining apps) check joins the recommendation queue, where NotifyChecker compares
 * the count with its limit.
 */
public final class NotificationDispatcher {

    public static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

    private NotificationDispatcher() {
    }

    public void dispatch(int processCount) {
        if (processCount <= 0) {
            return;
        }
        EventMessage message = new EventMessage();
        message.setType(220039);
        TaskQueue.getInstance().add(message);
    }
}
