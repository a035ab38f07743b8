package dl.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default greenrobot bus, registering each subscriber once.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
