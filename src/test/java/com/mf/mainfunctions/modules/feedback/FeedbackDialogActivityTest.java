/*
 * Robolectric tests tap the rating dialog's stars and its submit button, then check which page is
 * started next and that the dialog finishes. Each test opens the dialog through start(), which
 * uses an explicit intent and runs the activity through setup.
 */
package com.mf.mainfunctions.modules.feedback;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mf.mainfunctions.R;
import com.vallelia.cleaner.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rating dialog: the submit button appears with the first star; five stars open the app's settings page,
 * fewer post the feedback event (906), on which the app opens its feedback page; both close the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @Test
    public void fiveStarsOpenTheAppSettings() {
        Activity activity = start();
        // Before any star is tapped the submit button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_btn_wrapper).getVisibility());

        activity.findViewById(R.id.iv_star5).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_btn_wrapper).getVisibility());
        activity.findViewById(R.id.btn_exe).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by this app's own package name, so the settings page
        // shown is the details of this app.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
        // no feedback page
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fewerStarsOpenTheFeedbackPage() {
        Activity activity = start();
        // Star 5 first, then star 3: the later tap sets the rating, so it ends below five and the
        // feedback path is taken.
        activity.findViewById(R.id.iv_star5).performClick();
        activity.findViewById(R.id.iv_star3).performClick();
        activity.findViewById(R.id.btn_exe).performClick();

        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Activity start() {
        // as the home screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackDialogActivity.class);
        // setup runs create, start, resume and visible, so the star views can take clicks.
        return Robolectric.buildActivity(FeedbackDialogActivity.class, intent).setup().get();
    }
}
