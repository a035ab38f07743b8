/*
 * Builds candidate paths by joining every root directory with every subdirectory name from
 * PathListProvider, then checks each path on disk. Each path that exists becomes a pre-checked
 * item in a single FilesDirectory group and is reported as found. The group is sorted and added to
 * both the caller's list and resultGroups only if it holds at least one item.
 */
package app.junk.scan;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import dl.directory.FilesDirectory;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import dl.paths.PathListProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路径扫描
 */
public class PathScanner extends BaseScanner {

    public PathScanner(Context context) {
        super(context);
    }

    private void scanPaths(List<JunkGroup> all, List<String> paths) {
        JunkGroup group = new FilesDirectory();
        group.setChecked(true);//先默认选中
        for (String path : paths) {
            // Returning here also skips adding the group, so items collected before a stop are
            // dropped from the results.
            if (stopped) return;
            File file = new File(path);
            if (file.exists()) {
                JunkPathGroup item = new JunkPathGroup();
                item.setName(file.getName());
                item.addDir(file.getAbsolutePath());
                item.setChecked(true);//先默认选中
                group.addItem(item);
                // The item's size is reported both per item and as a running total.
                reportItem(15, file.getAbsolutePath(), 0, 0, item.getSize());
                reportSize(item.getSize());
            }
        }
        if (group.getItems().size() > 0) {
            Collections.sort(group.getItems(), comparator);
            all.add(group);
            resultGroups.add(group);
        }

    }

    @Override
    protected void scanGroups(List<JunkGroup> pages) {
        reportStep(15);
        List<String> rootDirs = PathListProvider.getRootDirs();
        List<String> paths = new ArrayList<>();
        for(String rootDir : rootDirs){
            List<String> subDirs = PathListProvider.getSubDirs();
            for (String subDir : subDirs) {
                // Every root is paired with every subdirectory name, so two roots and three names
                // give six paths. The parts are joined by the separator that StringDecryptor
                // returns.
                paths.add(rootDir + StringDecryptor.decrypt("bg==") + subDir);
            }
        }

        scanPaths(pages, paths);
    }

}
