/*
 * Opens AboutActivity under Robolectric and checks its toolbar title and its two links, each of
 * which starts WebActivity. It also checks a toolbar tap sequence that changes the visibility of
 * the tv_about_version line. The tap test runs against real time: it sleeps 600 ms between bursts
 * of clicks, so the count kept by the screen resets before the next burst starts.
 */
package com.vallelia.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity about;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void privacyAndAgreementLinksOpenTheWebPage() {
        assertEquals(about.getString(R.string.start_home_item4), ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());

        about.findViewById(R.id.tv_privacy_policy).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check below sees
        // only the start caused by the second click.
        assertEquals(WebActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // Idling the main looper between the clicks lets any work posted by the first click finish
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveQuickTapsOnTheToolbarRevealTheDeviceIdLineAndAPauseStartsTheCountAgain() throws Exception {
        View toolbar = about.findViewById(R.id.toolbar);
        View deviceId = about.findViewById(R.id.tv_about_version);
        // The starting visibility is recorded rather than assumed, and the first check only
        // requires that it has not changed.
        int hidden = deviceId.getVisibility();

        tap(toolbar, 4);
        // A real 600 ms sleep, longer than the half second allowed between taps, breaks the run
        // after four taps, so the next tap starts a fresh count.
        Thread.sleep(600);
        tap(toolbar, 1);
        assertEquals(hidden, deviceId.getVisibility());

        // the tap after the pause started a new count: four more within half a second each reveal the line
        tap(toolbar, 4);
        assertEquals(View.VISIBLE, deviceId.getVisibility());
    }

    /**
     * Clicks back to back with no looper idling and no sleep, so every tap in one call falls well
     * within half a second of the previous one.
     */
    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }
}
