/*
 * Forwards each OooO00o callback to every registered listener. The listeners are held in a
 * process-wide singleton that is created lazily with double-checked locking.
 */
package dl.device;

import com.bytedance.applog.OooOO0;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventListenerHub implements OooOO0 {

    /**
     * volatile ensures that the unlocked read in getInstance sees a fully constructed hub.
     */
    public static volatile EventListenerHub instance;

    public static EventListenerHub getInstance() {
        if (instance == null) {
            synchronized (EventListenerHub.class) {
                if (instance == null) {
                    instance = new EventListenerHub();
                }
            }
        }
        return instance;
    }

    /**
     * Dispatch iterates a copy-on-write snapshot, so listeners can be added or removed during a
     * callback. Adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<OooOO0> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void OooO00o(long duration, String eventName) {
        for (OooOO0 listener : listeners) {
            listener.OooO00o(duration, eventName);
        }
    }

    @Override
    public void OooO00o(long duration, String eventName, JSONObject params) {
        for (OooOO0 listener : listeners) {
            listener.OooO00o(duration, eventName, params);
        }
    }

}
