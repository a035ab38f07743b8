/*
 * Checks the order in which TaskQueue hands out messages and which messages it drops, using an ads
 * config injected by reflection. Setup settles the app, sets AppProxy and AppContext, parses
 * ADS_CONFIG with Gson into the config class's static adsBean, and clears TaskQueue's static
 * instance so getInstance builds a new queue. tearDown clears both fields again. Each message is
 * an EventMessage whose type is one of the scene ids the config is keyed by, and the tests sleep
 * past the 2 s pause before each pick.
 */
package dl.queue;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.context.AppContext;
import dl.message.EventMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    // Scenes as the ads config gives them: priority code (lower first), caps and ages in seconds
    private static final String ADS_CONFIG = "{adOpen:true, abTests:{"
            + "'220036':{open:true, code:2, maxAge:3600},"
            + "'220037':{open:true, code:1, maxAge:3600},"
            + "'220038':{open:true, code:1, maxAge:3600},"
            + "'220039':{open:false, code:0, maxAge:3600},"
            + "'220040':{open:true, code:0, requiredValue:2147483647, maxAge:3600},"
            + "'220041':{open:true, code:0, maxAge:1}}}";

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        setAdsBean(new Gson().fromJson(ADS_CONFIG, AdsBean.class));
        // Clearing the singleton keeps the previous test's queue, and the timing of its last pick,
        // out of this test.
        setStatic(TaskQueue.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        setAdsBean(null);
        setStatic(TaskQueue.class, "instance", null);
    }

    @Test
    public void givesTheNewestMessageOfTheBestPriorityAfterTheDispatcherHadItsTurn() throws Exception {
        TaskQueue queue = TaskQueue.getInstance();
        // The 5 ms sleeps give the three messages distinct add times, so 220038 is the newer of
        // the two code-1 scenes.
        queue.add(message(220036));
        Thread.sleep(5);
        queue.add(message(220037));
        Thread.sleep(5);
        queue.add(message(220038));

        // adding handed the queue to the dispatcher, whose pick starts the 2 s pause between picks
        assertNull(queue.next());

        // 2100 ms outlasts the 2 s pause with 100 ms to spare.
        Thread.sleep(2100);
        EventMessage first = queue.next();
        // 220037 and 220038 share code 1, which beats 220036's code 2; of those two, 220038 was
        // added last.
        assertEquals(220038, first.getType());

        // then the older message of that priority, before the lower priority
        queue.remove(first);
        Thread.sleep(2100);
        assertEquals(220037, queue.next().getType());
    }

    @Test
    public void leavesOutClosedScenesUnmetRequirementsAndExpiredMessages() throws Exception {
        TaskQueue queue = TaskQueue.getInstance();
        // Each message breaks one rule. 220039 is closed, 220040 asks for requiredValue
        // Integer.MAX_VALUE, 220041's maxAge of 1 s runs out during the 2100 ms sleep, and 220099
        // has no entry in the config.
        queue.add(message(220039));
        queue.add(message(220040));
        queue.add(message(220041));
        queue.add(message(220099));

        Thread.sleep(2100);
        assertNull(queue.next());
    }

    private static EventMessage message(int type) {
        EventMessage message = new EventMessage();
        message.setType(type);
        return message;
    }

    private static void setAdsBean(AdsBean bean) throws Exception {
        // adsBean is a private static field, so it is set through reflection; passing null empties
        // it.
        setStatic(PriviTroConfig.class, "adsBean", bean);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // field.set takes null as the target because the field is static; setAccessible allows a
        // private field to be written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
