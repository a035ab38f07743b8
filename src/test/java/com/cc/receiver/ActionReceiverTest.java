/*
 * Sends notification-tap broadcasts to the app and checks which activities are started and which
 * event is posted in answer. An Events subscriber is registered with EventDispatcher in setUp and
 * removed in tearDown, so it collects every EventMessage posted during one test. Broadcasts are
 * delivered through the main looper, so each test idles it before reading started activities.
 * getNextStartedActivity pops them in the order they were started.
 */
package com.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.HomeActivity;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

    public static class Events {
        final List<EventMessage<?>> seen = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();
    private Context app;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        app = RuntimeEnvironment.getApplication();
        EventDispatcher.register(events);
    }

    @After
    public void tearDown() {
        EventDispatcher.unregister(events);
    }

    @Test
    public void checkerNotificationTapOpensHomeThenItsModuleAndReportsTheTap() {
        // as CheckerNotifier builds it before Android 8: package name + hidden suffix, the info under a hidden key
        NotificationUiInfo info = new NotificationUiInfo(new NotificationInfo(7, "80", "80", null, null, 130001, ""));
        info.setUiCode(103);
        // setPackage keeps the broadcast inside this app; sendBroadcast only queues it.
        app.sendBroadcast(new Intent(app.getPackageName()).putExtra("", info).setPackage(app.getPackageName()));
        // Idling the main looper delivers the queued broadcast and runs whatever it posts to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // all module actions are hidden: the first (phone boost) answers
        Intent module = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The module activity is popped before home, so PhoneBoostActivity was started first, and
        // its int extra carries 130001, the type of the NotificationInfo sent.
        assertEquals(PhoneBoostActivity.class.getName(), module.getComponent().getClassName());
        assertEquals(130001, module.getIntExtra("", 0));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Earlier events in the list are not checked; the tap report is expected to be the last
        // one posted.
        EventMessage<?> tap = events.seen.get(events.seen.size() - 1);
        assertEquals(202, tap.getCode());
        // The event's data is the same kind of NotificationUiInfo that was sent, identified by its
        // type 130001.
        assertEquals(130001, ((NotificationUiInfo) tap.getData()).getType());
    }

    @Test
    public void tapWithoutNotificationInfoOnlyBringsHomeForward() {
        // No NotificationUiInfo extra is attached, so the receiver has no module to open.
        app.sendBroadcast(new Intent(app.getPackageName()).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The whole flag word is compared, so no flag other than NEW_TASK and REORDER_TO_FRONT may
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
        // The queue is empty afterwards, so bringing home forward was the only start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
