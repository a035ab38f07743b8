package dl.receiver;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

/**
 * Posts the start tick (event 104) once the app has started: the timed checks that listen for it
 * (running-app refresh, APK reminder, photo-compress and clean-up reminders) each decide by their
 * own checks whether to run.
 */
public final class ActionReceiver {

    static final int START_EVENT = 104;

    private ActionReceiver() {
    }

    public static void postStartEvent() {
        EventDispatcher.post(new EventMessage(START_EVENT));
    }
}
