/*
 * Passes both event callbacks of the listener interface on to every listener in a process-wide
 * set, so one object can be registered in place of many. The single instance is created lazily,
 * with double-checked locking on the volatile field. The copy-on-write set lets listeners be added
 * or removed during a dispatch loop without breaking iteration; a loop sees the set as it was when
 * the loop started.
 */
package dl.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import com.bytedance.applog.OooO0OO;

public class EventListenerHub2 implements OooO0OO {
    public static volatile EventListenerHub2 instance;

    public final CopyOnWriteArraySet<OooO0OO> listeners = new CopyOnWriteArraySet<OooO0OO>();

    public static EventListenerHub2 getInstance() {
        if (instance == null) {
            synchronized (EventListenerHub2.class) {
                if (instance == null) {
                    instance = new EventListenerHub2();
                }
            }
        }

        return instance;
    }

    @Override
    public void OooO00o(@NonNull String event, @NonNull String category, String tag, long value, long value2, String extraJson) {
        for (final OooO0OO listener : listeners) {
            listener.OooO00o(event, category, tag, value, value2, extraJson);
        }
    }

    @Override
    public void OooO00o(@NonNull String event, @Nullable JSONObject extra) {
        for (final OooO0OO listener : listeners) {
            listener.OooO00o(event, extra);
        }
    }
}
