package com.b.common.manager;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wl.wifilib.module.boost.WifiBoostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's activity stack, which the receivers and the update handling read: the top screen, whether a screen
 * is open, and whether any is in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    private final ActivityManager manager = ActivityManager.getInstance();

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @Test
    public void aScreenIsOnTopWhileOpenAndCountsAsForegroundOnlyWhileStarted() {
        int background = manager.getActivityCount();
        // screens of earlier tests that were never destroyed stay in the stack
        boolean openBefore = manager.has(WifiBoostActivity.class);

        ActivityController<WifiBoostActivity> screen = Robolectric.buildActivity(WifiBoostActivity.class).setup();
        assertSame(screen.get(), manager.getTopActivity());
        assertTrue(manager.has(WifiBoostActivity.class));
        assertTrue(manager.getActivityCount() > background);

        screen.pause().stop();
        assertEquals(background, manager.getActivityCount());
        assertSame(screen.get(), manager.getTopActivity());

        screen.destroy();
        assertNotSame(screen.get(), manager.getTopActivity());
        assertEquals(openBefore, manager.has(WifiBoostActivity.class));
    }
}
