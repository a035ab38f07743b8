/*
 * Writes two APK files to Robolectric's external storage, runs the app-data scanner until it
 * finishes and hands its groups to JunkResultHolder. ApkFilePresenter then lists the entries and
 * deletes the selected one. These steps must run in that order, because the listing is checked
 * only after the holder has the scan's groups. Every wait goes through waitFor, which idles the
 * main looper until its condition holds or 10 s pass.
 */
package dl.apkfile;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.v.junk.callback.ScanCallbackAdapter;

import app.apk.contract.ApkView;
import app.cache.model.CacheEntry;
import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;
import app.junk.scan.AppDataScanner;
import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK manager: the home card's scan keeps the APK files (location 16), the presenter lists them and deletes the
 * selected ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkFilePresenterTest {

    private File root;
    private final List<CacheEntry> listed = new ArrayList<>();
    /**
     * volatile so the loop in waitFor sees the write made by deleteSuccess on whatever thread
     * calls it.
     */
    private volatile boolean deleted;

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void listsTheScannedApkFilesAndDeletesTheSelectedOnes() throws Exception {
        // Sizes 150 and 90 differ, so each file can be told apart by size in the progress reports
        // and in the list.
        File kept = write(new File(root, "game_setup.apk"), 150);
        File removed = write(new File(root, "old_player.apk"), 90);

        final List<Long> reported = new ArrayList<>();
        final List<List<JunkGroup>> results = new ArrayList<>();
        AppDataScanner scanner = new AppDataScanner(RuntimeEnvironment.getApplication());
        scanner.setListener(new ScanCallbackAdapter() {
            @Override
            public void onProgress(int type, String path, int count, int total, long size) {
                // The lock guards reported against calls to onProgress from a thread other than
                // the test's.
                synchronized (reported) {
                    if (type == 16 && path.endsWith(".apk")) reported.add(size);
                }
            }

            @Override
            public void onFinished(List<JunkGroup> groups) {
                // The groups go into JunkResultHolder before results is filled, so once waitFor
                // returns the holder already has them.
                JunkResultHolder.getInstance().setGroup7(groups);
                results.add(groups);
            }
        });
        scanner.startScan();
        waitFor(() -> !results.isEmpty());
        assertTrue(reported.contains(150L) && reported.contains(90L));

        ApkFilePresenter presenter = new ApkFilePresenter();
        presenter.attach(new ApkView() {
            @Override
            public void showApkList(List<CacheEntry> apkFileList, List<CacheEntry> selectedList) {
                // Both lists are merged, so find locates an entry whether or not it starts
                // selected.
                listed.addAll(apkFileList);
                listed.addAll(selectedList);
            }

            @Override
            public void deleteSuccess() {
                deleted = true;
            }
        });
        presenter.scanApkFiles();
        waitFor(() -> !listed.isEmpty());

        CacheEntry keptEntry = find(kept);
        CacheEntry removedEntry = find(removed);
        assertEquals(150, keptEntry.getSize());
        assertEquals(90, removedEntry.getSize());

        // Only removedEntry is selected; the whole list is passed, and only the selected file may
        // be deleted.
        removedEntry.setSelected(true);
        presenter.deleteApkFiles(new ArrayList<>(listed));
        waitFor(() -> deleted);
        assertFalse(removed.exists());
        assertTrue(kept.exists());
    }

    /**
     * Matches by absolute path and fails the test if the file was not listed.
     */
    private CacheEntry find(File file) {
        for (CacheEntry entry : listed) {
            if (file.getAbsolutePath().equals(entry.getPath())) {
                return entry;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file's length equals size.
            out.write(new byte[size]);
        }
        return file;
    }

    interface Condition {
        boolean met();
    }

    /**
     * The condition is checked first, so one already met returns at once; otherwise it idles the
     * looper and sleeps 10 ms per round, failing with "timed out" after 10 s.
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
