/*
 * Runs the hot-start splash screen until its ad attempt has played out and checks which screen, if
 * any, it opens next. Each test builds the activity through startAndLetTheAdFail. That helper
 * keeps the controller in a field so tearDown can destroy it, and tearDown then clears
 * ConsentState so the next test starts without the consent this one left.
 */
package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.common.util.CleanPolicy;
import com.app.common.util.ConsentState;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.service.AppStartupManager;

import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallBackSplashActivityTest {

    private ActivityController<CallBackSplashActivity> controller;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // a hot start comes after the user has agreed
        CleanPolicy.resetAutoAgree();
    }

    @After
    public void tearDown() {
        controller.destroy();
        ConsentState.clear();
    }

    @Test
    public void hotStartSplashReturnsToTheScreenBelowInsteadOfOpeningHome() {
        CallBackSplashActivity splash = startAndLetTheAdFail(new Intent(RuntimeEnvironment.getApplication(), CallBackSplashActivity.class));

        assertTrue(splash.isFinishing());
        // The splash finished without starting home or any other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void notificationActionOpensItsScreenAfterTheSplash() {
        // the action sits under its (hidden) extra key; every action name is hidden too, so the first screen of
        // ActivityNavigator (phone boost) answers it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallBackSplashActivity.class).putExtra("", "");
        CallBackSplashActivity splash = startAndLetTheAdFail(intent);

        assertTrue(splash.isFinishing());
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen was started: the first getNextStartedActivity above consumed the
        // boost intent, and a second call finds none.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private CallBackSplashActivity startAndLetTheAdFail(Intent intent) {
        controller = Robolectric.buildActivity(CallBackSplashActivity.class, intent).setup();
        // The startup event is requested by hand after setup. Settling every looper and then
        // advancing the main one by a second lets whatever the splash scheduled in that time run
        // before its state is read.
        AppStartupManager.getInstance().requestStartupEvent();
        AppIdle.settle();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return controller.get();
    }
}
