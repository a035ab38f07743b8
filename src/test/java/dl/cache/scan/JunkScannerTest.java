/*
 * Writes three files under the shadowed external storage and starts the junk pre-scan. It waits
 * until all five watched groups (6, 7, 8, 10 and 15) are set in the result holder, then checks
 * which files landed in which group. setUp clears the holder's five group slots so a group left by
 * an earlier test cannot end the wait early. The static helpers sizes, write, Condition and
 * waitFor are also used by CacheScannerTest in the same package.
 */
package dl.cache.scan;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.context.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Robolectric points this at a temporary folder, so the test writes real files without
        // touching a device.
        root = Environment.getExternalStorageDirectory();
        // The holder is a singleton that outlives a single test, hence the reset of its slots.
        JunkResultHolder holder = JunkResultHolder.getInstance();
        holder.setGroup1(null);
        holder.setGroup2(null);
        holder.setGroup3(null);
        holder.setGroup4(null);
        holder.setGroup5(null);
    }

    @Test
    public void preScanFindsTheNonEmptyFilesUnderTheStorageAndKeepsTheirSizes() throws Exception {
        // Sizes 120, 80 and 0. The zero-byte file must be left out of every group.
        write(new File(root, "Download/old_release.apk"), 120);
        write(new File(root, "tmp/cache/render_output.log"), 80);
        write(new File(root, "notes_empty.txt"), 0);

        JunkScanner.getInstance().startScan();
        JunkResultHolder holder = JunkResultHolder.getInstance();
        // The scanners finish in no fixed order, so the test waits for every slot. Reading one
        // group early could return null.
        waitFor(() -> holder.getGroup(6) != null && holder.getGroup(7) != null && holder.getGroup(8) != null
                && holder.getGroup(10) != null && holder.getGroup(15) != null);

        // residual files (7): every non-empty file, since the hidden suffixes are "" at run time
        List<JunkGroup> residual = holder.getGroup(7);
        // All residual files are gathered into a single group.
        assertEquals(1, residual.size());
        Map<String, Long> found = sizes(residual.get(0));
        Map<String, Long> expected = new HashMap<>();
        expected.put(new File(root, "Download/old_release.apk").getAbsolutePath(), 120L);
        expected.put(new File(root, "tmp/cache/render_output.log").getAbsolutePath(), 80L);
        assertEquals(expected, found);
        // 200 = 120 + 80; the empty file adds nothing.
        assertEquals(200, holder.getSize(7));
        assertTrue(holder.hasGroup(7));

        // temp (6), cache (10) and root/sub (15) folders have hidden names: nothing to find
        assertTrue(holder.getGroup(6).isEmpty());
        assertTrue(holder.getGroup(10).isEmpty());
        assertTrue(holder.getGroup(15).isEmpty());
        // no file has a companion file, so no document group (8)
        assertTrue(holder.getGroup(8).isEmpty());
    }

    /**
     * Maps each entry's first path to its size. It expects each entry to be a JunkPathGroup with
     * at least one path: otherwise the cast or get(0) throws. Two entries with the same first path
     * keep only the last size.
     */
    static Map<String, Long> sizes(JunkGroup group) {
        Map<String, Long> sizes = new HashMap<>();
        for (JunkEntry entry : group.getItems()) {
            sizes.put(((JunkPathGroup) entry).getPaths().get(0), entry.getSize());
        }
        return sizes;
    }

    /**
     * Creates the parent folders, then writes size zero bytes. A size of 0 still leaves an
     * existing, empty file. The mkdirs result is ignored; if the folders cannot be made,
     * FileOutputStream throws.
     */
    static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * A one-method interface so callers can pass a lambda to waitFor.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Polls for at most 10 seconds. The condition is checked before the deadline, so a condition
     * that is already met passes even after time runs out. Otherwise each round fails with "timed
     * out" once past the deadline, runs the main looper's tasks, and sleeps 10 ms.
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
