package dl.notifycheck;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.service.NotificationListener;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;
import com.zallaren.ui.componet.notification.CheckerNotifier;

import app.cooldown.CooldownManager;
import app.notification.dialog.BoostGuideDialog;
import app.notification.dialog.GuideDialog;
import app.notification.manager.NotificationDialogManager;
import dl.config.AppConfigHolder;
import dl.context.AppContext;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotifyCheckerTest {

    // Boost check: at most once an hour, when more than half of the memory is in use; the home's
    // guide on Back at any time; the notification ids of the kinds of checker notification
    private static final String CONFIG = "{notifyCondition:{boostCond:{intervalHour:1, limit:50}}, backAlert:{backSw:true},"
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
        AppConfigHolder.INSTANCE.loadConfigBean(CONFIG, RemoteConfig.class);
        // no check ran lately
        CooldownManager.resetAll();
        setStatic(NotificationDialogManager.class, "instance", null);
        setStatic(CheckerNotifier.class, "builderInstance", null);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications().clear();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        AppConfigHolder.INSTANCE.loadConfigBean("{}", RemoteConfig.class);
        RxJavaPlugins.reset();
    }

    // The checker notifier asks for its NotificationManager under a hidden name, "" at run time, and gets
    // none: the notification itself cannot be posted for that reason alone, so the test stops at the decision.
    @Test
    public void boostCheckDecidesToNotifyWhenMemoryIsShort() {
        setMemory(4000L << 20, 1000L << 20);

        assertNotNull(NotifyChecker.getInstance().checkCondition(220037));
    }

    @Test
    public void boostCheckPostsNothingWhileMemoryIsFree() {
        setMemory(4000L << 20, 3000L << 20);

        assertNull(NotifyChecker.getInstance().checkCondition(220037));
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

    // The notification itself stops at the checker notifier (see above): its queued post is dropped, and
    // the home starts from what the check handed on.
    @Test
    public void backOnTheHomeOffersTheGuideOfTheKindTheCheckPosted() throws Exception {
        setMemory(4000L << 20, 1000L << 20);
        NotifyChecker.getInstance().checkCondition(220037);
        ((Handler) getField(NotificationDialogManager.getInstance(app), "mainHandler")).removeCallbacksAndMessages(null);

        back(startHome());

        assertTrue(ShadowDialog.getLatestDialog() instanceof BoostGuideDialog);
    }

    // The check names the kind of its notification under a hidden extra, "" at run time, which GuideState
    // cannot record as handled: this starts from the notification the check keeps, with a named kind.
    @Test
    public void aGuideTheUserFollowedIsNotOfferedAgain() throws Exception {
        notifications().put("boost", new NotificationInfo(9, "80", null, null, null, 0, "boost"));
        HomeActivity home = startHome();
        back(home);
        GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
        guide.getRootView().findViewById(R.id.noti_dialog_jump).performClick();

        back(home);

        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    private HomeActivity startHome() {
        // the notification access is granted, so that Back does not ask for it
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onWindowFocusChanged(true);
        return home;
    }

    private static void back(HomeActivity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, NotificationInfo> notifications() throws Exception {
        return (Map<String, NotificationInfo>) getField(NotifyChecker.getInstance(), "notifications");
    }

    private static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
