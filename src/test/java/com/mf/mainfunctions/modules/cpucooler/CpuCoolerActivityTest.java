/*
 * Robolectric tests drive the CPU cooler screen down its two paths: a full run over a package list
 * seeded with thirty launchable apps, and a launch made right after a cooldown mark, which skips
 * to the result page. setUp resets cooldown key 4 to time 0, so each test starts outside the
 * interval whatever the other test marked. The full-run test uses waitFor, which idles the main
 * looper and sleeps real time between checks, so work posted from other threads can arrive before
 * the condition is tested again.
 */
package com.mf.mainfunctions.modules.cpucooler;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;

import app.cooldown.CooldownManager;
import app.launch.ActivityNavigator;
import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The CPU cooler lists the running apps (checked), stops the checked ones and opens the result page; cooled a
 * short while ago, it goes straight to the result page. Stopping an app asks for the ActivityManager under a
 * hidden name, so no app is really stopped. The screen is not made visible: a drawn row loads its icon with Glide,
 * whose module cannot start for the same reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerActivityTest {

    /**
     * Kept as a field so installLaunchable can reach the shadow of its package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        // A last time of 0 makes isWithinInterval(4) false, so the screen takes the listing path
        // unless a test marks key 4 itself.
        CooldownManager.setLastTime(4, 0);
    }

    @Test
    public void coolsTheListedAppsAndOpensTheResultPage() throws Exception {
        // %02d pads the index, giving com.example.game00 through com.example.game29.
        for (int i = 0; i < 30; i++) {
            installLaunchable(String.format("com.example.game%02d", i));
        }
        Activity activity = Robolectric.buildActivity(CpuCoolerActivity.class).create().start().resume().get();
        TextView title = activity.findViewById(R.id.tv_title);
        Button cool = activity.findViewById(R.id.btn_cool);
        // The counts are read only once the cool button is enabled, so the title and button texts
        // are compared against the list as the screen left it.
        waitFor(() -> cool.isEnabled());
        int count = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view))
                .getAdapter().getItemCount();
        // The count is not pinned to 30; both texts follow whatever the adapter holds, e.g. with
        // 30 rows the title reads "30 apps are heating the CPU" and the button "Cool down (30
        // apps)".
        assertTrue(count > 0);
        assertEquals(count + " apps are heating the CPU", title.getText().toString());
        assertEquals("Cool down (" + count + " apps)", cool.getText().toString());

        cool.performClick();
        waitFor(activity::isFinishing);
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Passing the interval check here shows the cooling run marked key 4.
        assertTrue(CooldownManager.isWithinInterval(4));
    }

    @Test
    public void cooledAShortWhileAgoGoesStraightToTheResultPage() {
        // Marking key 4 now puts the launch inside the interval, so the screen skips the list.
        CooldownManager.markChecked(4);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent the home activity fired, so it gets the same extras
        // as a launch through the navigator.
        ActivityNavigator.startClassForResult(CpuCoolerActivity.class, home);
        Intent intent = shadowOf(home).getNextStartedActivity();

        Activity activity = Robolectric.buildActivity(CpuCoolerActivity.class, intent).create().start().resume().get();
        // Nothing has started at 1400 ms, but by 1600 ms the result page is open, which brackets
        // the screen's delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The skipping path never fills the list.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view))
                .getAdapter().getItemCount());
    }

    /**
     * Installs pkg with an activity pkg.MainActivity that answers MAIN with the LAUNCHER category,
     * so a launcher query finds it; a failure while adding the filter becomes an AssertionError.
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

    /**
     * Lets waitFor take lambdas and method references such as activity::isFinishing.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Fails with "timed out" once ten seconds of real time pass without the condition holding.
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
