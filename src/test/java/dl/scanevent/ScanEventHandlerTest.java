/*
 * Checks that posting event 104 makes ScanEventHandler relist running apps only for the process
 * types ProcessMonitor already holds, and that ProcessStats reads the resulting list. Setup
 * installs twenty launchable packages, each with a MAIN/LAUNCHER activity, so a listing has apps
 * to choose from. The test prepares the monitor's state, initialises the handler, posts the event
 * and polls until the type-2 list fills.
 */
package dl.scanevent;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.context.AppContext;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.monitor.ProcessMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanEventHandlerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        for (int i = 0; i < 20; i++) {
            String pkg = String.format("com.example.tool%02d", i);
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void event104RelistsOnlyTheTypesListedBeforeAndTheStatsReadThem() throws InterruptedException {
        ProcessMonitor monitor = ProcessMonitor.getInstance();
        // Before the event, type 2 is recorded with an empty list while type 1 goes through
        // stopTask. After the event, type 1 must still read null, so only type 2 was relisted.
        monitor.stopTask(1);
        monitor.record(2, new ArrayList<RunningAppProcessInfo>());
        // The handler is initialised with the app before the event is posted.
        ScanEventHandler.getInstance().init(app);

        EventDispatcher.post(new EventMessage(104));
        // The list fills on another thread. The loop checks every 10 ms for up to 300 rounds,
        // about 3 s, and stops as soon as type 2 is non-empty.
        for (int i = 0; i < 300 && monitor.getProcesses(2).isEmpty(); i++) {
            Thread.sleep(10);
        }

        List<RunningAppProcessInfo> draining = monitor.getProcesses(2);
        assertFalse(draining.isEmpty());
        assertNull(monitor.getProcesses(1));
        ProcessStats stats = new ProcessStats();
        // ProcessStats reports the size of the type-2 list as its process count. getTopProcess
        // stays null for these apps.
        assertEquals(draining.size(), stats.getProcessCount());
        assertNull(stats.getTopProcess());
    }
}
