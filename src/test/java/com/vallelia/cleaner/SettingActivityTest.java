/*
 * Checks the settings screen under Robolectric. Its list opens empty, the toolbar's up arrow
 * finishes it, and coming back from the system notification settings starts CoreService only when
 * notifications are enabled. setUp builds the activity and then drains the services the app had
 * already queued, so any service read afterwards was started by that return.
 * returnFromNotificationSettings plays the round trip: it opens the settings through
 * NotificationSettingsOpener, then feeds RESULT_OK back for the intent started for a result.
 */
package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.NotificationSettingsOpener;
import com.cc.service.CoreService;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ActivityController<SettingActivity> controller;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // drop the services the app started on its own
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
    }

    @Test
    public void settingsOpenWithAnEmptyListAndTheUpArrowCloses() {
        // the settings JSON is an asset whose name is hidden: nothing to list
        SettingActivity screen = controller.get();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.setting_rv)).getAdapter().getItemCount());

        // The up arrow has no id of its own here; SettingChildActivityTest.upButton finds it as
        // the first ImageButton child of the toolbar.
        SettingChildActivityTest.upButton(screen.findViewById(R.id.toolbar)).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFromNotificationSettingsStartsTheCoreServiceOnlyWhenNotificationsAreOn() {
        SettingActivity screen = controller.get();
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);

        shadowOf(notifications).setNotificationsEnabled(false);
        returnFromNotificationSettings(screen);
        // With notifications off, the return from settings must queue no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shadowOf(notifications).setNotificationsEnabled(true);
        // The same round trip with notifications on; this time the queued service must be
        // CoreService.
        returnFromNotificationSettings(screen);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
    }

    /** As the notification-bar switch does when notifications are off: open their settings, then come back. */
    private static void returnFromNotificationSettings(SettingActivity screen) {
        NotificationSettingsOpener.open(screen, 126);
        // The intent the opener started for a result is read back and returned with RESULT_OK and
        // no data, so the screen's result handling runs for that same request.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
    }
}
