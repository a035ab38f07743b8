/*
 * Drives a full boost through the presenter on a live Robolectric activity. setUp installs twenty
 * launchable packages. The test starts a boost and polls the main looper until the recording view
 * sees a completion. It then checks which view callbacks arrived and that no package was sent to
 * the background. RecordingView is the only link between the presenter and the assertions: it
 * stores what the presenter reports so the test thread can read it after the polling loop ends.
 */
package dl.boost;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.boostcontract.BoostView;
import dl.context.AppContext;
import dl.monitor.ProcessMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostPresenterTest {

    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        // The application is handed to AppContext before any presenter is built, so code reaching
        // the context through that static holder sees this test's application.
        AppContext.setContext(app);
        // Twenty packages, com.example.game00 to com.example.game19. The %02d pad keeps every name
        // two digits wide. lastUpdateTime counts down from 5000 (game00) to 4981 (game19), so each
        // package has its own update time.
        for (int i = 0; i < 20; i++) {
            installLaunchable(String.format("com.example.game%02d", i), 5000L - i);
        }
    }

    @Test
    public void boostRunsToCompletionButKillsNothingForItsHiddenServiceName() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingView view = new RecordingView();
        // The presenter is attached to the view before startBoost, so every callback of the boost
        // has a view to reach.
        BoostPresenter presenter = new BoostPresenter(activity);
        presenter.attach(view);

        presenter.startBoost();
        // Polls for at most 300 rounds of about 10 ms, roughly three seconds. Each round runs the
        // tasks posted to the main looper, and the sleep gives background work time to advance.
        // The loop stops at the first completion.
        for (int i = 0; i < 300 && view.completed == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly one completion: zero means the boost never finished, and two means the presenter
        // reported the end twice.
        assertEquals(1, view.completed);
        // The kill step asks for the ActivityManager under a hidden service name (""), gets null and fails
        // before the first app: no app is killed and no progress is reported, only the completion.
        assertTrue(view.progress.isEmpty());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage stays null when no package was passed to killBackgroundProcesses on
        // the shadowed manager.
        assertNull(shadowOf(am).getBackgroundPackage());
        // the boost list is dropped once the clean has been started
        assertNull(ProcessMonitor.getInstance().getProcesses(1));
    }

    /**
     * Registers a package with one MAIN/LAUNCHER activity named pkg + ".MainActivity", so the
     * package manager lists it among the launchable apps.
     */
    private void installLaunchable(String pkg, long lastUpdateTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = lastUpdateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shadow call declares a checked exception. Rethrowing it as AssertionError fails
        // setUp at once, so a test never runs with a package missing.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps each onScan progress value in call order and counts completions. The other onScan
     * arguments are ignored.
     */
    private static class RecordingView implements BoostView {
        final List<Float> progress = new ArrayList<>();
        int completed;

        @Override
        public void onScan(float current, int process, RunningAppProcessInfo running, int clean) {
            progress.add(current);
        }

        @Override
        public void onBoostCompleted() {
            completed++;
        }
    }
}
