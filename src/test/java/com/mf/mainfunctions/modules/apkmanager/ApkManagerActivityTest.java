package com.mf.mainfunctions.modules.apkmanager;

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
import com.mf.mainfunctions.modules.apkmanager.adapter.ApkListAdapter;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.v.junk.callback.ScanCallbackAdapter;

import app.cache.model.CacheEntry;
import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;
import app.junk.scan.AppDataScanner;
import dl.apkinfo.ApkInfoDialog;
import dl.context.AppContext;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK manager lists the APK files that the home card's scan kept, with their count and size; checking one
 * sets the clean button, which deletes the checked files and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerActivityTest {

    private File root;

    @Before
    public void setUp() throws IOException {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        root = Environment.getExternalStorageDirectory();
        FileUtils.cleanDirectory(root);
    }

    @Test
    public void deletesTheCheckedApkAndOpensTheResultPage() throws Exception {
        File kept = write(new File(root, "game_setup.apk"), 150);
        File removed = write(new File(root, "old_player.apk"), 90);
        scanApks();

        Activity activity = Robolectric.buildActivity(ApkManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Button clean = activity.findViewById(R.id.btn_clean);
        assertEquals("2 APK files, 240 B", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertFalse(clean.isEnabled());

        layout(list);
        row(list, "old_player.apk").findViewById(R.id.rl_checkbox).performClick();
        assertTrue(clean.isEnabled());
        assertEquals("Clean 90 B", clean.getText().toString());

        clean.performClick();
        waitFor(activity::isFinishing);
        assertFalse(removed.exists());
        assertTrue(kept.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void tappingARowWhileTheListIsRenewedDoesNothingUntilItIsLaidOut() throws Exception {
        write(new File(root, "game_setup.apk"), 150);
        write(new File(root, "old_player.apk"), 90);
        scanApks();
        ApkManagerActivity activity = Robolectric.buildActivity(ApkManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View row = row(list, "old_player.apk");

        // the list arrives again: until the next layout the rows have no position
        List<CacheEntry> entries = new ArrayList<>(((ApkListAdapter) list.getAdapter()).getData());
        activity.showApkList(entries, new ArrayList<CacheEntry>());
        row.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        layout(list);
        row(list, "old_player.apk").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApkInfoDialog);
    }

    /** As the home card does: scans the storage and keeps the APK files for this screen. */
    private static void scanApks() throws Exception {
        final boolean[] scanned = {false};
        AppDataScanner scanner = new AppDataScanner(RuntimeEnvironment.getApplication());
        scanner.setListener(new ScanCallbackAdapter() {
            @Override
            public void onFinished(List<JunkGroup> groups) {
                JunkResultHolder.getInstance().setGroup7(groups);
                scanned[0] = true;
            }
        });
        scanner.startScan();
        waitFor(() -> scanned[0]);
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.app_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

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

    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
