/*
 * Drives the Wi-Fi boost screen by moving Robolectric's main-looper clock in fixed steps and
 * checking the three check rows after each step. Each row is read through three views: the tick,
 * the spinner and the safe label. assertChecking and assertDone encode the two states a row may be
 * in. The result page is read from the activity's started-activity queue, which setUp clears so
 * that only intents started later count.
 */
package com.wl.wifilib.module.boost;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.uu.wifi.assistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Wi-Fi boost: three checks done at 2, 4 and 6 s, then the rocket flies off and the result page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBoostActivityTest {

    /**
     * Built fresh in setUp for each test, with the network name extra set.
     */
    private Activity activity;

    @Before
    public void setUp() {
        AppIdle.settle();
        // frames only when the test moves the clock: the endless ring and rocket animations would move it
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiBoostActivity.class)
                .putExtra(WifiBoostActivity.WIFI_NAME, "HomeNet");
        activity = Robolectric.buildActivity(WifiBoostActivity.class, intent).setup().get();
        // Drops any intent started during setup so the later null check holds.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theChecksFinishOneByOneAndTheResultPageFollowsTheRocket() {
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertChecking(R.id.iv_complete_1, R.id.progress_bar_1, R.id.tv_safe_1);

        // Each 2000 ms step reaches one check's completion: at 2, 4 and 6 s after setup.
        idle(2000);
        assertDone(R.id.iv_complete_1, R.id.progress_bar_1, R.id.tv_safe_1);
        assertChecking(R.id.iv_complete_2, R.id.progress_bar_2, R.id.tv_safe_2);

        idle(2000);
        assertDone(R.id.iv_complete_2, R.id.progress_bar_2, R.id.tv_safe_2);
        assertChecking(R.id.iv_complete_3, R.id.progress_bar_3, R.id.tv_safe_3);
        assertFalse(activity.isFinishing());
        // After two checks nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        idle(2000);
        assertDone(R.id.iv_complete_3, R.id.progress_bar_3, R.id.tv_safe_3);
        assertFalse(activity.isFinishing());
        // the rocket's flight takes 600 ms from the frame after
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            idle(100);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.iv_rocket).getVisibility());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), result.getComponent().getClassName());
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward by the given time and runs each task that
        // falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertChecking(int complete, int progress, int safe) {
        // A row still checking shows only its spinner; tick and label are INVISIBLE, so they keep
        // their space, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(complete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(progress).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(safe).getVisibility());
    }

    private void assertDone(int complete, int progress, int safe) {
        // A finished row swaps those: tick and label VISIBLE, spinner INVISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(complete).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(safe).getVisibility());
    }
}
