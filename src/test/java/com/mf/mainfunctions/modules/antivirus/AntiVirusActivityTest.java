package com.mf.mainfunctions.modules.antivirus;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The virus scan runs its four steps 0.6 s apart and, with no risk found, opens the result page. Risks cannot be
 * found here: the clipboard is asked for under a hidden service name, and notifications that are off count as a
 * risk only while the hidden "warning dismissed" pref key is unset, the key that the app's start-up already
 * fills with a time. So the result list (VirusResultActivity) is never opened from the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiVirusActivityTest {

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
    }

    @Test
    public void scanStepsThroughTheChecksAndOpensTheResultPage() {
        NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(AntiVirusActivity.class).setup().get();
        TextView progress = activity.findViewById(R.id.tv_progress);
        TextView path = activity.findViewById(R.id.tv_scan_path);
        assertEquals("0%", progress.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("5%", progress.getText().toString());
        assertEquals("Real-time protection", path.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("15%", progress.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("100%", progress.getText().toString());
        assertEquals("0 risks found", ((TextView) activity.findViewById(R.id.tv_risk_count)).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
