/*
 * Hands ToggleReceiver a toolbar tap after CleanPolicy.resetAutoAgree in setUp, and checks that
 * WeatherActivity is started first and HomeActivity is then brought forward. tearDown puts the
 * agreed flag back through ConsentState.clear, because later tests share the prefs store.
 * onReceive is called directly, so the started activities can be read without idling the looper.
 */
package com.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.app.common.util.CleanPolicy;
import com.app.common.util.ConsentState;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;
import com.vallelia.cleaner.HomeActivity;

import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToggleReceiverTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        CleanPolicy.resetAutoAgree();
    }

    @After
    public void tearDown() {
        ConsentState.clear();
    }

    @Test
    public void toolbarTapAfterConsentBringsHomeForwardAndOpensTheWeather() {
        Context app = RuntimeEnvironment.getApplication();
        // ToggleNotification's tap: package name + hidden separator + hidden item action, i.e. the package name,
        // which IntentRouter's first route (weather) matches
        Intent tap = new Intent(app.getPackageName()).setPackage(app.getPackageName());

        // The intent's action is just the package name, and it is limited to this app.
        new ToggleReceiver().onReceive(app, tap);

        // Weather is popped first, so it was started before home. For weather only the NEW_TASK
        // bit is checked, while home's flags must be exactly NEW_TASK and REORDER_TO_FRONT.
        Intent weather = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertTrue((weather.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
    }
}
