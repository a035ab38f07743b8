package app.junk;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.cache.model.CacheItem;
import app.cache.model.CacheSection;
import app.cache.model.FileListItem;
import app.cache.model.SelectableItem;
import app.junk.manager.JunkResultHolder;
import app.junk.manager.JunkSizeHolder;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.context.AppContext;
import dl.directory.TempDirectory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the junk scans and cleans rest on: where the result holder keeps each scanner's groups, and how the
 * sizes add up.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppIdle.settle();
        Application app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        AppContext.setContext(app);
    }

    @Test
    public void resultHolderKeepsEachScannersGroupsAtItsLocation() throws Exception {
        JunkResultHolder holder = JunkResultHolder.getInstance();
        List<JunkGroup> temp = groups(10), residual = groups(20), documents = groups(30), media = groups(40),
                cache = groups(50), paths = groups(60), apks = groups(70);
        holder.setGroup3(temp);
        holder.setGroup1(residual);
        holder.setGroup5(documents);
        holder.setGroup6(media);
        holder.setGroup2(cache);
        holder.setGroup4(paths);
        holder.setGroup7(apks);
        holder.setAllGroups(new ArrayList<JunkGroup>());

        assertSame(temp, holder.getGroup(6));
        assertSame(residual, holder.getGroup(7));
        assertSame(documents, holder.getGroup(8));
        assertSame(media, holder.getGroup(9));
        assertSame(cache, holder.getGroup(10));
        assertSame(paths, holder.getGroup(15));
        assertSame(apks, holder.getGroup(16));
        assertEquals(30, holder.getSize(8));
        assertTrue(holder.hasGroup(15));

        holder.setGroup4(new ArrayList<JunkGroup>());
        assertFalse(holder.hasGroup(15));
        assertEquals(0, holder.getSize(15));
        assertTrue(holder.getGroup(11).isEmpty());
    }

    @Test
    public void pathGroupsSizeFilesAndFoldersAlike() throws Exception {
        File file = write(new File(folder.getRoot(), "a/b.bin"), 25);
        write(new File(folder.getRoot(), "a/c/d.bin"), 15);

        JunkPathGroup fileItem = new JunkPathGroup();
        fileItem.addDir(file.getAbsolutePath());
        JunkPathGroup dirItem = new JunkPathGroup();
        dirItem.addFile(new File(folder.getRoot(), "a").getAbsolutePath());
        assertEquals(25, fileItem.getSize());
        assertEquals(40, dirItem.getSize());

        JunkGroup group = new TempDirectory();
        group.addItem(fileItem);
        group.addItem(dirItem);
        dirItem.setChecked(false);
        assertEquals(65, group.getTotalSize());
        assertEquals(25, group.getCheckedSize());
        assertEquals(1, group.getCheckedCount());
    }

    @Test
    public void appCacheSizesCountTheCheckedEntriesOnly() {
        FileListItem images = entry(300, true);
        FileListItem logs = entry(200, false);
        SelectableItem app = new SelectableItem();
        app.setChildren(Arrays.asList(images, logs));
        SelectableItem other = new SelectableItem();
        other.setChildren(Collections.singletonList(entry(50, true)));
        CacheSection<SelectableItem> section = new CacheSection<>();
        section.setList(Arrays.asList(app, other));

        assertEquals(300, app.getCheckedSize());
        assertFalse(app.isChecked());
        assertEquals(550, section.getTotalSize());
        // a group with an unchecked entry is itself unchecked, yet its checked entries count
        assertEquals(350, section.getCheckedSize());

        JunkSizeHolder.getInstance().setPackageSets(Collections.<CacheItem>singletonList(section));
        assertEquals(350, JunkSizeHolder.getInstance().getTotalSize());
        JunkSizeHolder.getInstance().clear();
        assertEquals(0, JunkSizeHolder.getInstance().getTotalSize());
    }

    private static FileListItem entry(long size, boolean checked) {
        FileListItem item = new FileListItem();
        item.setSize(size);
        item.setChecked(checked);
        return item;
    }

    private static List<JunkGroup> groups(long size) {
        JunkPathGroup item = new JunkPathGroup() {
            {
                totalSize = size;
            }
        };
        JunkGroup group = new TempDirectory();
        group.addItem(item);
        return new ArrayList<>(Collections.singletonList(group));
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
