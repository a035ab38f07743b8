/*
 * Loads a remote config with a boost condition and a set of notification ids, resets the cooldowns
 * and two singletons, then tests the boost decision at two memory levels. It also tests that a
 * notification whose id is not configured is never posted. Memory is set on the shadow
 * ActivityManager. Results are read from the return of checkCondition and from the shadow
 * NotificationManager's count. tearDown loads an empty config, so later tests do not inherit this
 * one.
 */
package dl.notifycheck;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.componet.notification.CheckerNotifier;

import app.cooldown.CooldownManager;
import app.notification.manager.NotificationDialogManager;
import dl.config.AppConfigHolder;
import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotifyCheckerTest {

    // Boost check: at most once an hour, when more than half of the memory is in use; the
    // notification ids of the kinds of checker notification
    private static final String CONFIG = "{notifyCondition:{boostCond:{intervalHour:1, limit:50}},"
            + "notisPriority:{junkHundred:1, junkTen:2, junkDepenTen:3, tempetureFortyFive:4, tempetureThirtyFive:5,"
            + "consumeAppTen:6, consumeAppFive:7, memEightyPercent:8, memSixtyPercent:9, memHundred:10}}";

    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        // The config is loaded into the shared holder before any check runs, since the checks read
        // their limits from it.
        AppConfigHolder.INSTANCE.loadConfigBean(CONFIG, RemoteConfig.class);
        // no check ran lately
        CooldownManager.resetAll();
        // Both singletons are nulled so they are rebuilt for this application rather than kept
        // from an earlier test; setStatic needs the exact field names.
        setStatic(NotificationDialogManager.class, "instance", null);
        setStatic(CheckerNotifier.class, "builderInstance", null);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        AppConfigHolder.INSTANCE.loadConfigBean("{}", RemoteConfig.class);
    }

    // The checker notifier asks for its NotificationManager under a hidden name, "" at run time, and gets
    // none: the notification itself cannot be posted for that reason alone, so the test stops at the decision.
    @Test
    public void boostCheckDecidesToNotifyWhenMemoryIsShort() {
        // 4000 MiB total and 1000 MiB free (<< 20 turns MiB into bytes): 75% in use, above the
        // limit of 50.
        setMemory(4000L << 20, 1000L << 20);

        // A non-null result means the check decided to notify.
        assertNotNull(NotifyChecker.getInstance().checkCondition(220037));
    }

    @Test
    public void boostCheckPostsNothingWhileMemoryIsFree() {
        // 3000 of 4000 MiB free: 25% in use, under the limit of 50, so no decision to notify.
        setMemory(4000L << 20, 3000L << 20);

        assertNull(NotifyChecker.getInstance().checkCondition(220037));
        // Idling first means a notification posted through the main looper would already be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void notificationWithAnIdOutsideTheConfiguredOnesIsDropped() {
        NotificationDialogManager.getInstance(app).postNotifications(
                new NotificationInfo(99, "80", "80", null, null, 0, ""), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(notificationManager).size());
    }

    /**
     * Both values are in bytes; they replace the memory info the shadow reports to every caller.
     */
    private void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /**
     * Writes a static field with a null target, making private fields accessible first; an unknown
     * name throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
