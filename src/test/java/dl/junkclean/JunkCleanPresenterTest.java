package dl.junkclean;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.context.AppContext;
import dl.directory.TempDirectory;
import dl.junkcontract.JunkCleanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The junk screen's presenter: scan the storage, then clean the groups the user left checked.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanPresenterTest {

    private File root;
    private final FakeView view = new FakeView();

    @Before
    public void setUp() throws IOException {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        root = Environment.getExternalStorageDirectory();
        // the shadowed storage outlives a test: start from an empty one
        org.apache.commons.io.FileUtils.cleanDirectory(root);
        JunkResultHolder holder = JunkResultHolder.getInstance();
        holder.setGroup1(null);
        holder.setGroup2(null);
        holder.setGroup3(null);
        holder.setGroup4(null);
        holder.setGroup5(null);
    }

    @Test
    public void cleanDeletesTheFilesOfTheCheckedGroupsOnly() throws Exception {
        // a video with a companion file of the same name (document junk, 8); both are also residual files (7)
        File video = write(new File(root, "DCIM/holiday_clip.mp4"), 300);
        File companion = write(new File(root, "DCIM/holiday_clip"), 40);
        File log = write(new File(root, "logs/crash_report.log"), 70);

        JunkCleanPresenter presenter = new JunkCleanPresenter(RuntimeEnvironment.getApplication());
        presenter.attach(view);
        presenter.startScan();
        waitFor(() -> view.completed != null);

        JunkGroup residual = view.scanned.get(7);
        JunkGroup documents = view.scanned.get(8);
        assertEquals(410, residual.getTotalSize());
        assertEquals(1, documents.getItems().size());
        List<String> paths = ((JunkPathGroup) documents.getItems().get(0)).getPaths();
        assertTrue(paths.contains(video.getAbsolutePath()) && paths.contains(companion.getAbsolutePath()));
        assertEquals(2, view.completed.size());

        // the user unchecks the residual group and cleans
        residual.setChecked(false);
        presenter.startClean(view.completed);
        waitFor(() -> view.cleanCompleted > 0);

        assertFalse(video.exists());
        assertFalse(companion.exists());
        assertTrue(log.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.cleanCompleted);
    }

    @Test
    public void aSecondScanReportsItsOwnResultsOnce() throws Exception {
        write(new File(root, "DCIM/holiday_clip.mp4"), 300);
        write(new File(root, "DCIM/holiday_clip"), 40);
        JunkCleanPresenter presenter = new JunkCleanPresenter(RuntimeEnvironment.getApplication());
        presenter.attach(view);
        presenter.startScan();
        waitFor(() -> view.completed != null);

        presenter.startScan();
        waitFor(() -> view.scans == 10);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, view.completions);
        assertEquals(2, view.completed.size());
    }

    @Test
    public void cleanRunsOffTheScreensThread() throws Exception {
        Thread[] cleaning = new Thread[1];
        JunkGroup group = new JunkGroup() {
            @Override
            public boolean isChecked() {
                cleaning[0] = Thread.currentThread();
                return false;
            }
        };
        JunkCleanPresenter presenter = new JunkCleanPresenter(RuntimeEnvironment.getApplication());
        presenter.attach(view);

        presenter.startClean(Collections.singletonList(group));
        waitFor(() -> view.cleanCompleted > 0);

        assertNotSame(Thread.currentThread(), cleaning[0]);
    }

    static File write(File file, int size) throws IOException {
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

    static class FakeView implements JunkCleanView {
        final java.util.Map<Integer, JunkGroup> scanned = new java.util.concurrent.ConcurrentHashMap<>();
        volatile List<JunkGroup> completed;
        volatile int cleanCompleted;
        volatile int completions;
        volatile int scans;

        @Override
        public void onSizeUpdate(int type, String path, int count, int total, long size) {
        }

        @Override
        public void onScan(int type, List<JunkGroup> groups) {
            scans++;
            if (!groups.isEmpty()) {
                scanned.put(type, groups.get(0));
            }
        }

        @Override
        public void onScanCompleted(List<JunkGroup> groups) {
            completions++;
            completed = new ArrayList<>(groups);
        }

        @Override
        public void onThumbnailCompleted(int type, TempDirectory group) {
        }

        @Override
        public void onAllThumbnailCompleted(int type, TempDirectory group) {
        }

        @Override
        public void onCleanCompleted() {
            cleanCompleted++;
        }
    }
}
