package dl.junkcontract;

import app.junk.model.JunkGroup;
import dl.directory.TempDirectory;
import dl.mvp.BaseView;

import java.util.List;

/**
 * The junk-clean screen: shows the scan's progress and groups, then the end of the clean.
 */
public interface JunkCleanView extends BaseView {

    void onSizeUpdate(int type, String path, int count, int total, long size);

    void onScan(int type, List<JunkGroup> groups);

    void onScanCompleted(List<JunkGroup> groups);

    void onThumbnailCompleted(int type, TempDirectory group);

    void onAllThumbnailCompleted(int type, TempDirectory group);

    void onCleanCompleted();
}
