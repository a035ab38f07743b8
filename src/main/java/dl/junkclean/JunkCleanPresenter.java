/*
 * Drives a junk scan over five scanners, then a clean step, for a JunkCleanView. startScan resets
 * the shared result list and counter, builds each scanner with its listener, and calls
 * handleScanResult once per state code. That call either replays results cached in
 * JunkResultHolder or starts the scanner. Each finish path, cached or live, appends its groups to
 * scannedItems, reports them through view.onScan and adds its state code to completedScans. Once
 * that total reaches ALL_SCANS, the combined list goes to view.onScanCompleted. startClean hands
 * the chosen groups to JunkCleaner, and cleanCallback tells the view when cleaning ends.
 */
package dl.junkclean;

import android.content.Context;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;
import app.junk.scan.BaseScanner;
import com.v.junk.callback.ScanCallback;
import com.v.junk.callback.ScanCallbackAdapter;
import dl.cleaner2.JunkCleaner;
import dl.directory.TempDirectory;
import dl.junkcontract.JunkCleanContract;
import dl.junkcontract.JunkCleanView;
import app.junk.model.JunkGroup;
import app.junk.manager.JunkResultHolder;
import app.junk.scan.CacheFolderScanner;
import app.junk.scan.DocumentScanner;
import app.junk.scan.PathScanner;
import app.junk.scan.ResidualFileScanner;
import app.junk.scan.StorageScanner;
import app.junk.scan.TempFolderScanner;
import dl.mvp.BasePresenter2;
import dl.result.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanPresenter extends BasePresenter2<JunkCleanView> implements JunkCleanContract {
    /**
     * Groups from every finished scan, in finish order. It is created on the first startScan and
     * cleared on each later one, so the listeners must not fire before startScan has run.
     */
    private List<JunkGroup> scannedItems;
    private JunkCleaner junkCleaner;
    private static final String TAG = null;
    private Context context;
    private ResidualFileScanner systemScanner;
    private TempFolderScanner cacheScanner;
    private DocumentScanner residueScanner;
    private StorageScanner thumbnailLoader;
    private CacheFolderScanner emptyDirScanner;
    private PathScanner apkScanner;

    //已经完成的扫描的数量
    private int completedScans = 0;

    /**
     * Listener for the TempFolderScanner, state 6. Progress goes straight to the view. On finish
     * the groups are appended, reported, stored as group 3 in JunkResultHolder and counted. If the
     * view is gone, the finish is dropped and the count does not grow.
     */
    private final ScanCallback cacheListener = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(6, groups);
                JunkResultHolder.getInstance().setGroup3(groups);
                addCompletedCount(6);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * Same flow for the ResidualFileScanner: state 7, stored as group 1.
     */
    private final ScanCallback systemListener = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(7, groups);
                JunkResultHolder.getInstance().setGroup1(groups);
                addCompletedCount(7);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * Same flow for the DocumentScanner: state 8, stored as group 5.
     */
    private final ScanCallback residueListener = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(8, groups);
                JunkResultHolder.getInstance().setGroup5(groups);
                addCompletedCount(8);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * Same flow for the StorageScanner held in thumbnailLoader: state 9, stored as group 6.
     */
    private final ScanCallback thumbnailListener = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(9, groups);
                JunkResultHolder.getInstance().setGroup6(groups);
                addCompletedCount(9);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * Same flow for the CacheFolderScanner: state 10, stored as group 2.
     */
    private final ScanCallback emptyDirListener = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(10, groups);
                JunkResultHolder.getInstance().setGroup2(groups);
                addCompletedCount(10);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * Passes thumbnail events from the ResidualFileScanner to the view. onProgress maps to
     * onAllThumbnailCompleted and onItemFound maps to onThumbnailCompleted, each with the event
     * code and directory.
     */
    private final BaseScanner.ScanListener systemThumbnailListener = new BaseScanner.EmptyScanListener() {
        @Override
        public void onProgress(int event,TempDirectory TempDirectory) {
            if (view != null) {
                view.onAllThumbnailCompleted(event,TempDirectory);
            }
        }

        @Override
        public void onItemFound(int event,TempDirectory TempDirectory) {
            if (view != null) {
                view.onThumbnailCompleted(event,TempDirectory);
            }
        }
    };
    /**
     * Same thumbnail forwarding, for the DocumentScanner.
     */
    private final BaseScanner.ScanListener residueThumbnailListener = new BaseScanner.EmptyScanListener() {
        @Override
        public void onProgress(int event,TempDirectory TempDirectory) {
            if (view != null) {
                view.onAllThumbnailCompleted(event,TempDirectory);
            }
        }

        @Override
        public void onItemFound(int event,TempDirectory TempDirectory) {
            if (view != null) {
                view.onThumbnailCompleted(event,TempDirectory);
            }
        }
    };

    /**
     * Per-item results are ignored; only the completion signal reaches the view.
     */
    private final ResultCallback<Integer> cleanCallback = new ResultCallback<Integer>() {
        @Override
        public void onResult(Integer result) {
        }

        @Override
        public void onComplete() {
            view.onCleanCompleted();
        }
    };
    /**
     * Implements ScanCallback directly rather than through the adapter, so every method is written
     * out. Handles state 15 and stores it as group 4.
     */
    private final ScanCallback apkListener = new ScanCallback() {
        @Override
        public void onProgress(int state, String path, int count, int total, long size) {
            if (view != null) {
                view.onSizeUpdate(state, path, count, total, size);
            }
        }

        @Override
        public void onFinished(List<JunkGroup> groups) {
            if (view != null) {
                scannedItems.addAll(groups);
                view.onScan(15, groups);
                JunkResultHolder.getInstance().setGroup4(groups);
                addCompletedCount(15);
                if (isAllScansDone()) {
                    view.onScanCompleted(scannedItems);
                }
            }
        }

        @Override
        public void onSizeUpdate(long size) {
        }

        @Override
        public void onCancelled() {
        }
    };

    public JunkCleanPresenter(Context context) {
        this.context = context;
    }

    //已启动的各扫描类型之和：6 + 7 + 8 + 10 + 15
    private final static int ALL_SCANS = 46;

    /**
     * True once the summed state codes reach 46. For example, after states 6, 10, 7 and 8 finish
     * the sum is 31, so nothing fires; when 15 finishes it becomes 46 and the full list is sent.
     */
    private boolean isAllScansDone() {
        return ALL_SCANS <= completedScans;
    }

    @Override
    public void startClean(List<JunkGroup> groups) {
        // A new JunkCleaner is built on each call. Cleaning runs asynchronously and ends in
        // cleanCallback.onComplete.
        junkCleaner = new JunkCleaner(context);
        junkCleaner.cleanAllAsync(groups, cleanCallback);
    }

    //启动扫描
    @Override
    public void startScan() {
        if (scannedItems == null) {
            scannedItems = new ArrayList<>();
        }
        // Clearing and zeroing here lets a repeat scan start from empty. Without it, old groups
        // and counts would carry over and the completion check could fire early.
        scannedItems.clear();
        completedScans = 0;
        systemScanner = new ResidualFileScanner(context);
        systemScanner.setListener(systemListener);
        // The same scanner takes both the result callback and the thumbnail listener, through two
        // setListener overloads.
        systemScanner.setListener(systemThumbnailListener);
        cacheScanner = new TempFolderScanner(context);
        cacheScanner.setListener(cacheListener);
        residueScanner = new DocumentScanner(context);
        residueScanner.setListener(residueListener);
        residueScanner.setListener(residueThumbnailListener);
        thumbnailLoader = new StorageScanner(context);
        thumbnailLoader.setListener(thumbnailListener);
        emptyDirScanner = new CacheFolderScanner(context);
        emptyDirScanner.setListener(emptyDirListener);
        apkScanner = new PathScanner(context);
        apkScanner.setListener(apkListener);

        // Listeners are attached before any scan starts. The five codes passed here sum to
        // ALL_SCANS. A cached state is counted at once inside handleScanResult, so completion can
        // fire during this sequence.
        handleScanResult(6, cacheScanner);
        handleScanResult(10, emptyDirScanner);
        handleScanResult(7, systemScanner);
        handleScanResult(8, residueScanner);
        handleScanResult(15, apkScanner);
    }

    @Override
    public void stopScans() {
        // Each scanner is null-checked because stopScans may run before startScan has built them.
        if (systemScanner != null) {
            systemScanner.stopScan();
        }
        if (residueScanner != null) {
            residueScanner.stopScan();
        }
        if (cacheScanner != null) {
            cacheScanner.stopScan();
        }
        if (emptyDirScanner != null) {
            emptyDirScanner.stopScan();
        }
        if (apkScanner != null) {
            apkScanner.stopScan();
        }
    }

    private void addCompletedCount(int value) {
        // Adds the state code itself, not 1, so the running total is compared with the sum held in
        // ALL_SCANS.
        completedScans += value;

    }

    //已有缓存结果时直接回调，否则启动扫描
    private void handleScanResult(int state, BaseScanner scanner) {
        boolean hasGroup = JunkResultHolder.getInstance()
                .hasGroup(state);

        // Cached path: the groups for this state are replayed without rescanning, through the same
        // append, report and count steps the listeners use.
        if (hasGroup) {
            List<JunkGroup> groups = JunkResultHolder.getInstance()
                    .getGroup(state);

            // For states 7 and 8, the first cached group is cast to TempDirectory and both
            // thumbnail callbacks fire, with event 13 or 14. The list must be non-empty and its
            // first element a TempDirectory, or get(0) or the cast throws.
            if (state == 7) {
                view.onThumbnailCompleted(13, (TempDirectory) groups.get(0));
                view.onAllThumbnailCompleted(13, (TempDirectory) groups.get(0));

            } else if (state == 8) {
                view.onThumbnailCompleted(14, (TempDirectory) groups.get(0));
                view.onAllThumbnailCompleted(14, (TempDirectory) groups.get(0));
            }

            scannedItems.addAll(groups);
            view.onScan(state, groups);
            addCompletedCount(state);

            if (isAllScansDone()) {
                view.onScanCompleted(scannedItems);
            }
        } else {
            // With nothing cached, the scanner runs and its listener handles completion.
            scanner.startScan();
        }
    }
}
