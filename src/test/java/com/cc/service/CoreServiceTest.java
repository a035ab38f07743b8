/*
 * Starts CoreService before the user has agreed and checks three things: onStartCommand returns
 * START_STICKY, no foreground notification is shown, and a toggle tap opens SplashActivity. setUp
 * clears the agreed flag and saves the ReportScheduler use state before setting it to 0. tearDown
 * restores the saved state, so later tests see it as it was.
 */
package com.cc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ConsentState;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.SplashActivity;

import app.reporting.ReportScheduler;
import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * Holds the use state read in setUp so tearDown can put it back.
     */
    private int reportState;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        ConsentState.clear();
        // analytics marks the app "in use" once started (after consent in an earlier test): not on a first start
        reportState = ReportScheduler.getInstance().getUseState();
        ReportScheduler.getInstance().startReporting(0);
    }

    @After
    public void tearDown() {
        ReportScheduler.getInstance().startReporting(reportState);
    }

    @Test
    public void beforeConsentNoToolbarNotificationShowsAndAToggleTapOpensTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        // a toggle button's intent: the package name, a hidden separator and the item's hidden action
        Intent tap = new Intent(app.getPackageName()).setPackage(app.getPackageName());

        // create runs only onCreate; onStartCommand is then called by hand with the tap, flags 0
        // and start id 1.
        CoreService service = Robolectric.buildService(CoreService.class, tap).create().get();
        int mode = service.onStartCommand(tap, 0, 1);

        assertEquals(Service.START_STICKY, mode);
        // The shadow reports null here because startForeground was never called.
        assertNull(shadowOf(service).getLastForegroundNotification());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The start comes from a service context, and the NEW_TASK bit is checked with a mask.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
