/*
 * Installs 30 launchable packages in Robolectric's package manager so the battery saver has apps
 * to list, then opens BatterySaverActivity. The test waits for the save button to become enabled
 * and checks its label against the size of ProcessMonitor's list for argument 2. Pressing save
 * must finish the screen, start NativeDoneActivity and leave CooldownManager key 3 within its
 * interval. The activity is only created, started and resumed, and no app row is clicked.
 */
package com.mf.mainfunctions.modules.battery;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;

import app.cooldown.CooldownManager;
import dl.context.AppContext;
import dl.monitor.ProcessMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The battery saver lists the apps that drain the battery (checked), stops them and opens the result page. The
 * battery header waits for a battery broadcast registered under a hidden action, and stopping an app asks for the
 * ActivityManager under a hidden name: neither happens. The screen is not made visible: a drawn app row loads its
 * icon with Glide, whose module cannot start (hidden ActivityManager name too).
 */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    /**
     * Application whose package manager receives the installed packages.
     */
    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        // Resetting key 3's last time to 0 means a time left by an earlier test cannot satisfy the
        // final isWithinInterval check.
        CooldownManager.setLastTime(3, 0);
        // %02d gives com.example.video00 through com.example.video29.
        for (int i = 0; i < 30; i++) {
            installLaunchable(String.format("com.example.video%02d", i));
        }
    }

    @Test
    public void savesTheDrainingAppsAndOpensTheResultPage() throws Exception {
        Activity activity = Robolectric.buildActivity(BatterySaverActivity.class).create().start().resume().get();
        Button save = activity.findViewById(R.id.btn_save);
        // The button stays disabled until the app list has loaded.
        assertFalse(save.isEnabled());
        waitFor(() -> save.isEnabled());
        // The count comes from the same ProcessMonitor instance the screen uses, read after
        // loading; it must be above 0 so the label check has a real number.
        int count = ProcessMonitor.getInstance().getProcesses(2).size();
        assertTrue(count > 0);
        assertEquals("Save battery (" + count + " apps)", save.getText().toString());

        save.performClick();
        waitFor(activity::isFinishing);
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CooldownManager.isWithinInterval(3));
    }

    /**
     * Registers the package plus a MAIN/LAUNCHER activity so launcher queries on the package
     * manager return it. The activity is added before its intent filter, which attaches to an
     * existing component. The checked exception from addIntentFilterForActivity is rethrown as an
     * AssertionError, so callers need no throws clause.
     */
    private void installLaunchable(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    interface Condition {
        boolean met();
    }

    /**
     * Polls for up to 10 s of real time, each pass idling the main looper and sleeping 10 ms. It
     * fails with "timed out" if the condition is still unmet.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
