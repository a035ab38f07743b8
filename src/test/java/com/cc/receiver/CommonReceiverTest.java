/*
 * Passes CommonReceiver an intent carrying only an action, directly through onReceive, and checks
 * that the antivirus screen is started in a new task.
 */
package com.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonReceiverTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void antivirusActionOpensTheAntivirusScreen() {
        // both actions it listens for are hidden (""): the first, antivirus, answers
        new CommonReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(""));

        // Only the component class and the NEW_TASK bit are checked; any other flags are allowed.
        Intent antivirus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AntiVirusActivity.class.getName(), antivirus.getComponent().getClassName());
        assertTrue((antivirus.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
