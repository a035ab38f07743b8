/*
 * Calls AppActionReceiver.onReceive directly with an intent that carries only an action, then
 * checks that NotifyOriActivity is started, limited to this app's package, with
 * FLAG_ACTIVITY_NEW_TASK. Calling onReceive by hand skips broadcast delivery, so the started
 * activity can be read at once without idling the looper.
 */
package com.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActionReceiverTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void organizerNotificationTapOpensTheNotificationOrganizer() {
        Context app = RuntimeEnvironment.getApplication();
        // the four actions it listens for are hidden (""): the first, the organizer's tap, answers
        new AppActionReceiver().onReceive(app, new Intent(""));

        Intent organizer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifyOriActivity.class.getName(), organizer.getComponent().getClassName());
        assertEquals(app.getPackageName(), organizer.getPackage());
        // The NEW_TASK bit is checked with a mask, so other flags may be set; the start comes from
        // a receiver's context rather than an activity.
        assertTrue((organizer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
