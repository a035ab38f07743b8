package dl.process2;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.monitor.ProcessMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunningAppListerTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsLaunchableUserAppsNewestFirstAndRecordsThemUnderItsType() {
        List<String> launchable = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            String pkg = String.format("com.example.app%02d", i);
            if (i % 4 == 1) {
                install(app, pkg, 1000L + i, ApplicationInfo.FLAG_SYSTEM, true);
            } else if (i % 4 == 3) {
                install(app, pkg, 1000L + i, 0, false);
            } else {
                install(app, pkg, 1000L + i, 0, true);
                launchable.add(pkg);
            }
        }

        List<RunningAppProcessInfo> list = new RunningAppLister(app, 2).getRunningApps(app);

        // Android 8+ has no list of other apps' processes: a random 10-20 % of the installed packages stands in
        assertFalse(list.isEmpty());
        assertTrue(list.size() <= 41 * 0.2);
        long lastUpdate = Long.MAX_VALUE;
        for (RunningAppProcessInfo info : list) {
            assertTrue(info.packageName, launchable.contains(info.packageName));
            assertEquals(1000000L, info.size);
            assertTrue(info.lastUpdateTime <= lastUpdate);
            lastUpdate = info.lastUpdateTime;
        }
        assertSame(list, ProcessMonitor.getInstance().getProcesses(2));
    }

    /** Installs a package; a launchable one gets a MAIN/LAUNCHER activity. */
    static void install(Application app, String pkg, long lastUpdateTime, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = lastUpdateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }
}
