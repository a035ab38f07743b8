package com.mf.mainfunctions.modules.boost;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Phone boost: the boost runs to 100 % and the rocket flies off to the result page. After a full boost the
 * result page is asked for with the count under a hidden type key, which matches the hidden junk key, so the
 * count (an Integer) is cast to a Long and the screen crashes; boosted a short while ago, it skips the boost (no
 * unit under the percent) and opens the result page without a count, which works.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        CooldownManager.setLastTime(2, 0);
    }

    @Test
    public void boostReachesOneHundredPercentThenCrashesOnTheResultPageCount() throws Exception {
        ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class);
        ClassCastException crash = null;
        try {
            controller.setup();
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (ClassCastException e) {
            crash = e;
        }
        assertTrue(crash != null && crash.getStackTrace()[0].getMethodName().equals("startNativeDoneWithValue"));
        assertEquals("100", ((TextView) controller.get().findViewById(R.id.tv_percent)).getText().toString());
        assertTrue(CooldownManager.isWithinInterval(2));
    }

    @Test
    public void boostedAShortWhileAgoFliesStraightToTheResultPage() {
        CooldownManager.markChecked(2);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startClassForResult(PhoneBoostActivity.class, home);
        Intent intent = shadowOf(home).getNextStartedActivity();

        // the screen's endless animations move the clock on while it settles: the 3 s wait is not timed here
        Activity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_unit).getVisibility());
        assertTrue(activity.isFinishing());
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
