package notify.receiver;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.privitro.common.bean.AdsBean;
import com.privitro.common.config.PriviTroConfig;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.zallaren.lib.checker.bean.NotificationInfo;

import dl.config.AppConfigHolder;
import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.queue.TaskQueueLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // the memory notifications' id, and the two scenes a caught notification queues
        AppConfigHolder.INSTANCE.loadConfigBean("{notisPriority:{memSixtyPercent:9}}", RemoteConfig.class);
        setStatic(PriviTroConfig.class, "adsBean", new Gson().fromJson("{adOpen:true, abTests:{"
                + "'220011':{open:true, code:2, maxAge:3600}, '220019':{open:true, code:1, maxAge:3600}}}", AdsBean.class));
        setStatic(TaskQueueLite.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        AppConfigHolder.INSTANCE.loadConfigBean("{}", RemoteConfig.class);
        setStatic(PriviTroConfig.class, "adsBean", null);
        setStatic(TaskQueueLite.class, "instance", null);
    }

    @Test
    public void caughtMemoryNotificationQueuesTheMemoryScene() throws Exception {
        NotificationReceiver.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<NotificationInfo> caught = new ArrayList<>();
        caught.add(new NotificationInfo(9, "80", "80", "com.example.app", null, 0, ""));

        EventDispatcher.post(new EventMessage<>(201, caught));
        shadowOf(Looper.getMainLooper()).idle();

        Thread.sleep(2100);
        assertEquals(220019, TaskQueueLite.getInstance().next().getType());
    }

    @Test
    public void caughtEventWithoutANotificationFailsNoSubscriber() {
        NotificationReceiver.getInstance(RuntimeEnvironment.getApplication());
        ExceptionWatcher watcher = new ExceptionWatcher();
        EventBus.getDefault().register(watcher);
        try {
            EventDispatcher.post(new EventMessage<>(201, new ArrayList<NotificationInfo>()));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(watcher);
        }

        assertEquals(0, watcher.failures);
    }

    public static class ExceptionWatcher {
        int failures;

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            failures++;
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
