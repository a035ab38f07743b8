package dl.service;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.notify.RefreshScheduler;
import dl.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ServiceControllerTest {

    @Before
    public void settle() {
        AppIdle.settle();
    }

    @After
    public void tearDown() {
        ServiceController.INSTANCE.stopService();
        ServiceController.INSTANCE.release();
    }

    @Test
    public void startedCheckerServiceRunsItsTimedCheckAndStopsOnRequest() {
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);

        ServiceController.INSTANCE.setAppInfo(app);
        ServiceController.INSTANCE.startService();
        // with the screen off the check runs every 15 s; each run makes sure the unlock listener is there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, unlockReceivers());

        ServiceController.INSTANCE.stopService();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static int unlockReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT)
                    && wrapper.getBroadcastReceiver().getClass().getEnclosingClass() == RefreshScheduler.class) {
                count++;
            }
        }
        return count;
    }
}
