package com.n.notify.activity;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.uu.wifi.assistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hint shown over the system's usage-access settings (AppManagerActivity): which switch to turn on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastPermActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
    }

    @Test
    public void namesTheSwitchToTurnOnAndATapAnywhereClosesIt() {
        // the switch's name travels under the extra key the app uses ("" at run time)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToastPermActivity.class)
                .putExtra("", "Usage access");
        Activity activity = Robolectric.buildActivity(ToastPermActivity.class, intent).setup().get();

        assertEquals("Usage access", ((TextView) activity.findViewById(R.id.tv_perm_text)).getText().toString());
        assertEquals(activity.getString(R.string.please_permission),
                ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());

        activity.findViewById(R.id.rl_wrapper).performClick();
        assertTrue(activity.isFinishing());
    }
}
