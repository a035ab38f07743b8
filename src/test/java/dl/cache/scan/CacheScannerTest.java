package dl.cache.scan;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.cache.model.CacheItem;
import app.cache.model.CacheSection;
import app.cache.model.FileListItem;
import app.cache.model.PlaceholderGroup;
import app.cache.model.SelectableItem;
import app.junk.manager.JunkSizeHolder;
import dl.callback2.FileScanListener;
import dl.callback2.ScanCallback;
import dl.cleanup.CacheCleaner;
import dl.context.AppContext;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app-cache scan over the apps in the database, and the clean of what it found.
 */
@RunWith(RobolectricTestRunner.class)
// the cleaner keeps the storage root of the first test that loads it, so the scan's test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CacheScannerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
        // the database singleton may still hold an earlier test's application
        Field instance = ExpressDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void scanFindsAPackagesCacheDirAndTheCleanDeletesIt() throws Exception {
        AppDetail notes = new AppDetail();
        notes.setPkgName("com.example.notes");
        notes.setAppName("Notes");
        ExpressDatabase.getInstance(app).getAppDetailDao().insert(notes);
        // the package's cache dir: its sub path is hidden (""), so it sits right after the storage root
        File cacheDir = new File(CacheScanner.externalRoot + "com.example.notes");
        JunkScannerTest.write(new File(cacheDir, "img_cache_0001"), 300);
        JunkScannerTest.write(new File(cacheDir, "http/response_cache"), 200);

        final List<CacheItem> results = new ArrayList<>();
        final List<String> reported = new ArrayList<>();
        CacheScanner.builder(app).setListener(new ScanCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFileReported(String filePath, long fileSize) {
                reported.add(filePath);
            }

            @Override
            public void onResults(List<CacheItem> items) {
                results.addAll(items);
            }
        }).build().startScan();
        JunkScannerTest.waitFor(() -> !results.isEmpty());

        CacheSection<?> appCaches = null;
        for (CacheItem item : results) {
            if (item instanceof CacheSection && ((CacheSection<?>) item).getType() == 1) {
                appCaches = (CacheSection<?>) item;
            }
        }
        // the app and its clone copy (the clone's path tag is hidden too, so both read the same dir)
        assertEquals(2, appCaches.getList().size());
        for (Object group : appCaches.getList()) {
            assertEquals("com.example.notes", ((PlaceholderGroup) group).getIconPath());
            assertEquals(500, ((PlaceholderGroup) group).getSize());
        }
        assertTrue(reported.contains(cacheDir.getAbsolutePath()));
        assertEquals(appCaches.getCheckedSize(), JunkSizeHolder.getInstance().getTotalSize());

        final List<String> deleted = new ArrayList<>();
        final boolean[] complete = new boolean[1];
        CacheCleaner cleaner = CacheCleaner.getInstance(app).setItems(results).setListener(new FileScanListener() {
            @Override
            public void onFileFound(String filePath, long fileSize) {
                deleted.add(filePath);
            }

            @Override
            public void onComplete() {
                complete[0] = true;
            }
        }).build();
        cleaner.start();
        JunkScannerTest.waitFor(() -> complete[0]);

        assertFalse(cacheDir.exists());
        assertTrue(deleted.contains(new File(cacheDir, "img_cache_0001").getAbsolutePath()));
    }

    @Test
    public void selectedFilesAloneOfAPartlyCheckedGroupAreCleaned() throws Exception {
        File kept = new File(app.getFilesDir(), "kept.log");
        File chosen = new File(app.getFilesDir(), "chosen.log");
        JunkScannerTest.write(kept, 100);
        JunkScannerTest.write(chosen, 40);
        SelectableItem group = new SelectableItem();
        group.setChildren(Arrays.asList(fileItem(kept, false), fileItem(chosen, true)));
        CacheSection<SelectableItem> section = new CacheSection<>();
        section.setList(Collections.singletonList(group));

        final boolean[] complete = new boolean[1];
        CacheCleaner.getInstance(app).setItems(Collections.singletonList(section)).setListener(new FileScanListener() {
            @Override
            public void onFileFound(String filePath, long fileSize) {
            }

            @Override
            public void onComplete() {
                complete[0] = true;
            }
        }).build().start();
        JunkScannerTest.waitFor(() -> complete[0]);
        assertTrue(kept.exists());
        assertFalse(chosen.exists());
    }

    private static FileListItem fileItem(File file, boolean checked) {
        FileListItem item = new FileListItem();
        item.setPaths(Collections.singletonList(file.getPath()));
        item.setSize(file.length());
        item.setChecked(checked);
        return item;
    }
}
