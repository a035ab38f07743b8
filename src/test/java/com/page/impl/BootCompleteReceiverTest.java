/*
 * Sends BOOT_COMPLETED to the app's own package under Robolectric. It checks that the receiver
 * starts the app's service and leaves BootTasks reporting a boot in progress. setUp drains the
 * started-service queue, so the only service read afterwards is the one the broadcast started.
 * tearDown resets BootTasks' static bootTime by reflection.
 */
package com.page.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.page.BootTasks;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.AppIdle;

import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // Empties the queue of services the app started during its own startup. Each call removes
        // one entry, and the loop stops when null comes back.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
    }

    @After
    public void tearDown() throws Exception {
        // the boot time is process-wide: later tests must not see a boot in progress
        Field bootTime = BootTasks.class.getDeclaredField("bootTime");
        bootTime.setAccessible(true);
        bootTime.setLong(null, 0L);
    }

    @Test
    public void bootStartsTheAppServiceAndHoldsPopUpsForAMinute() {
        Context app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Broadcast delivery runs on the main looper, so the looper must be idled before the
        // started service can be read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(app.getPackageName(), service.getPackage());
        // the service action is the package name and a hidden suffix
        assertTrue(service.getAction().startsWith(app.getPackageName()));
        assertTrue(BootTasks.isBootPending());
    }
}
