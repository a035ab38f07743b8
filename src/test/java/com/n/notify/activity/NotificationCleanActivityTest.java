/*
 * Robolectric tests open the storage-clean pop-up, wait for its result view and check the amount
 * shown, the photo text derived from it and the closing controls. open() sets the class on the
 * given intent, runs the activity through setup, then idles the main looper with 10 ms sleeps up
 * to 300 times, about three seconds, until the result layout is visible, failing if it never is.
 */
package com.n.notify.activity;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;
import dl.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The storage-clean pop-up: a progress bar while the background apps are stopped, then a made-up amount
 * cleaned and the number of photos that room holds (amount / 1.5).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        // Both holders get the application before the pop-up reads prefs or the context.
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void afterTheCleanItShowsTheAmountAndThePhotosItMakesRoomFor() throws InterruptedException {
        // The pop-up adds one to this counter each time it opens; reading it first gives a
        // baseline, so the check holds whatever earlier tests stored.
        int shown = PrefsHelper.getInt("new_dialog_send_num");
        Activity activity = open(new Intent());
        assertEquals(shown + 1, PrefsHelper.getInt("new_dialog_send_num"));

        int size = Integer.parseInt(text(activity, R.id.tv_result_value));
        // The amount lies in [200, 1000); the photo count is (int) (size / 1.5), e.g. 451 gives
        // 300.67, which truncates to 300.
        assertTrue("size " + size, size >= 200 && size < 1000);
        assertEquals(activity.getString(R.string.junk_to_photo, (int) (size / 1.5)), text(activity, R.id.tv_result_desc));
        // Once the result shows, the progress bar and its text are hidden in this default case.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_function).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_function_text).getVisibility());

        // no ad chance for this scenario: the close button is there at once
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterAnUninstallItSaysSoAndCountsThirtyToFiftyMegabytes() throws InterruptedException {
        // the pop-up's type travels under the extra key the app uses ("" at run time)
        Activity activity = open(new Intent().putExtra("", 5));

        int size = Integer.parseInt(text(activity, R.id.tv_result_value));
        // For type 5 the amount lies between 30 and 50 inclusive, e.g. 50 gives 33 photos.
        assertTrue("size " + size, size >= 30 && size <= 50);
        assertEquals(activity.getString(R.string.junk_to_photo_uninstall, "", (int) (size / 1.5)),
                text(activity, R.id.tv_result_desc));
        // In this case the function text stays in use and shows the uninstall message formatted
        // with an empty argument.
        assertEquals(activity.getString(R.string.uninstall_success_dont_leave, ""), text(activity, R.id.tv_function_text));
    }

    private static Activity open(Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), NotificationCleanActivity.class);
        Activity activity = Robolectric.buildActivity(NotificationCleanActivity.class, intent).setup().get();
        // The loop stops early as soon as the result layout turns visible.
        for (int i = 0; i < 300 && activity.findViewById(R.id.ll_result).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result).getVisibility());
        return activity;
    }

    /**
     * Reads the text of the TextView with this id as a plain String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
