/*
 * One Robolectric test writes two log files of 70 and 30 bytes into an emptied external storage
 * root, opens the chat junk screen and waits for its scan. It checks the total and each row's
 * size, then taps clean and checks that both files are deleted and the result page is started.
 * waitFor idles the main looper with 10 ms sleeps and fails with "timed out" after ten seconds of
 * real time.
 */
package com.mf.mainfunctions.modules.wxjunkclean;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.context.AppContext;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat junk screen, opened without a kind, shows every group the junk scan finds, their files and size; the
 * clean button, enabled once the scan is done, deletes them and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class WxJunkCleanActivityTest {

    /**
     * External storage root, emptied before each test so the scan finds only files the test
     * writes.
     */
    private File root;

    @Before
    public void setUp() throws IOException {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        root = Environment.getExternalStorageDirectory();
        // Files left by an earlier test would add to the sizes, so the 100 B total would no longer
        // hold.
        FileUtils.cleanDirectory(root);
    }

    @Test
    public void showsTheScannedJunkAndCleansIt() throws Exception {
        // 70 + 30 bytes gives the expected total of "100 B".
        File crash = write(new File(root, "logs/crash_report.log"), 70);
        File trace = write(new File(root, "logs/trace.log"), 30);
        Activity activity = Robolectric.buildActivity(WxJunkCleanActivity.class).setup().get();
        Button clean = activity.findViewById(R.id.btn_clean);
        // The clean button is enabled only after the scan, so the sizes below are read from
        // finished results.
        waitFor(clean::isEnabled);

        assertEquals("100 B", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView makes no child rows until it is measured and laid out, so this pass is
        // needed before getChildAt returns rows.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_size)).getText().toString());
        }
        // Membership rather than order is checked, so the test does not depend on how the groups
        // are sorted; the rows list is the failure message.
        assertTrue(rows.toString(), rows.contains("70 B") && rows.contains("30 B"));

        clean.performClick();
        waitFor(activity::isFinishing);
        assertFalse(crash.exists());
        assertFalse(trace.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), result.getComponent().getClassName());
    }

    /**
     * Measures and lays the view out at exactly 1080 by 1920 pixels.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Creates the parent folders and writes size zero bytes, so the file's length equals size; the
     * file is returned for the existence checks.
     */
    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    interface Condition {
        boolean met();
    }

    /**
     * Checks the condition first, so it returns at once when the condition already holds.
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
