/*
 * Registers one subscriber twice, posts a message and checks that it arrived once. It then
 * unregisters the subscriber and checks that a second post is not received. Subscriber records
 * both the type and the code of each message, so one delivery adds two entries.
 */
package dl.event;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;

import dl.message.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Before
    public void settle() {
        AppIdle.settle();
    }

    public static class Subscriber {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage<String> message) {
            types.add(message.getType());
            types.add(message.getCode());
        }
    }

    @Test
    public void postedMessageReachesEachSubscriberOnceUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventDispatcher.register(subscriber);
        // A second register of the same object must not add a second delivery.
        EventDispatcher.register(subscriber);

        EventDispatcher.post(new EventMessage<>(911, "ssid"));
        // [911, 911]: a single delivery, with type and code both read as 911.
        assertEquals(List.of(911, 911), subscriber.types);

        EventDispatcher.unregister(subscriber);
        EventDispatcher.post(new EventMessage<>(912));
        // Still two entries: the 912 message reached no one after unregister.
        assertEquals(2, subscriber.types.size());
    }
}
