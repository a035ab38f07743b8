/*
 * Walks the tree under StoragePaths.appDataDir recursively and collects directories whose name
 * matches a fixed string into one pre-checked MediaDirectory group. The walk runs inside a
 * FileFilter callback, so listFiles only serves to visit the children, and the array it returns is
 * ignored. The group is sorted and added to the caller's list and resultGroups only when it is
 * non-empty.
 */
package app.junk.scan;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import dl.directory.MediaDirectory;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.storage.StoragePaths;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

/**
 * StorageScanner
 * 存储空间扫描
 */
public class StorageScanner extends BaseScanner {

    public StorageScanner(Context context) {
        super(context);
    }

    private void scanStorage(List<JunkGroup> all) {
        String appDataRoot = StoragePaths.appDataDir.getAbsolutePath();
        File rootDir = new File(appDataRoot);
        reportStep(9);
        MediaDirectory mediaDir = new MediaDirectory();
        scanDirectory(rootDir, mediaDir);
        if (mediaDir.getItems().size() > 0) {
            Collections.sort(mediaDir.getItems(), comparator);
            all.add(mediaDir);
            resultGroups.add(mediaDir);
        }
    }

    @Override
    protected void scanGroups(List<JunkGroup> pages) {
        scanStorage(pages);
    }

    private void scanDirectory(File dir, final MediaDirectory mediaDir) {
        // stopped is checked here and again for each child inside the filter, so a stop takes
        // effect between entries.
        if (stopped) return;
        File[] files = dir.listFiles();
        // An empty directory, or one whose listing returns null, ends the recursion at this level.
        if (files == null || files.length <= 0) {
            return;
        }

        if(dir.isDirectory()) {
            dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {//这里面会停止扫描
                    if (stopped) return false;
                    // Paths under this prefix are skipped entirely and never descended into.
                    if (pathname.getAbsolutePath().startsWith(StringDecryptor.decrypt(""))) return false;
                    if (pathname.isDirectory()) {
                        if (pathname.getAbsolutePath().contains(StringDecryptor.decrypt(""))) {
                            // Directories whose path contains this marker are only reported as
                            // progress; the scan still continues below them.
                            reportItem(9, pathname.getAbsolutePath(), 0, 0, 0);
                        }
                        // A matching directory is added as one item and not descended into, so
                        // matches nested below it are not counted separately.
                        if (pathname.getName().equals(StringDecryptor.decrypt(""))) {
                            JunkPathGroup item = new JunkPathGroup();
                            item.setName(pathname.getName());
                            item.addFile(pathname.getAbsolutePath());
                            item.setChecked(true);//先默认选中
                            mediaDir.addItem(item);
                            reportItem(9, null, 0, 0, item.getSize());
                            return true;
                        }
                        // Any other directory is descended into; plain files fall through and are
                        // ignored.
                        scanDirectory(pathname, mediaDir);
                    }
                    return false;
                }
            });
        }
    }

}
