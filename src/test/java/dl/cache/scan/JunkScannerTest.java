package dl.cache.scan;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.context.AppContext;
import dl.storage.StoragePaths;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start-up junk pre-scan: the five folder scanners over the shared storage, their groups kept in the result holder.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    private File root;

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        // the temp and cache scans look under StoragePaths.storageRoot, which the first test in this JVM fixed: the
        // whole storage is pointed there, emptied
        root = StoragePaths.storageRoot;
        FileUtils.deleteQuietly(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        JunkResultHolder holder = JunkResultHolder.getInstance();
        holder.setGroup1(null);
        holder.setGroup2(null);
        holder.setGroup3(null);
        holder.setGroup4(null);
        holder.setGroup5(null);
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(root);
    }

    @Test
    public void preScanFindsTheNonEmptyFilesAndTheTempAndCacheFoldersWithTheirSizes() throws Exception {
        write(new File(root, "Download/old_release.apk"), 120);
        write(new File(root, "tmp/render_output.log"), 80);
        write(new File(root, ".cache/thumb.db"), 40);
        write(new File(root, "notes_empty.txt"), 0);

        JunkResultHolder holder = scan();

        // residual files (7): every non-empty file, since the hidden suffixes are "" at run time
        List<JunkGroup> residual = holder.getGroup(7);
        assertEquals(1, residual.size());
        Map<String, Long> expected = new HashMap<>();
        expected.put(new File(root, "Download/old_release.apk").getAbsolutePath(), 120L);
        expected.put(new File(root, "tmp/render_output.log").getAbsolutePath(), 80L);
        expected.put(new File(root, ".cache/thumb.db").getAbsolutePath(), 40L);
        assertEquals(expected, sizes(residual.get(0)));
        assertEquals(240, holder.getSize(7));
        assertTrue(holder.hasGroup(7));

        assertEquals(Map.of(new File(root, "tmp").getAbsolutePath(), 80L), sizes(holder.getGroup(6).get(0)));
        assertEquals(Map.of(new File(root, ".cache").getAbsolutePath(), 40L), sizes(holder.getGroup(10).get(0)));
        // the path scan joins each root and sub folder with a hidden separator: nothing to find
        assertTrue(holder.getGroup(15).isEmpty());
        // no file has a companion file, so no document group (8)
        assertTrue(holder.getGroup(8).isEmpty());
    }

    @Test
    public void preScanOfAStorageWithoutJunkFindsNothing() throws Exception {
        write(new File(root, "notes_empty.txt"), 0);

        JunkResultHolder holder = scan();

        for (int type : new int[]{6, 7, 8, 10, 15}) {
            assertTrue(holder.getGroup(type).isEmpty());
        }
    }

    private static JunkResultHolder scan() throws InterruptedException {
        JunkScanner.getInstance().startScan();
        JunkResultHolder holder = JunkResultHolder.getInstance();
        waitFor(() -> holder.getGroup(6) != null && holder.getGroup(7) != null && holder.getGroup(8) != null
                && holder.getGroup(10) != null && holder.getGroup(15) != null);
        return holder;
    }

    static Map<String, Long> sizes(JunkGroup group) {
        Map<String, Long> sizes = new HashMap<>();
        for (JunkEntry entry : group.getItems()) {
            sizes.put(((JunkPathGroup) entry).getPaths().get(0), entry.getSize());
        }
        return sizes;
    }

    static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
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
