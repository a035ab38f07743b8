/*
 * Runs five junk scanners at once through a single shared instance and gathers what they find.
 * startScan resets the run state, builds each scanner, attaches its callback and only then starts
 * them all. Each callback's onFinished adds that scanner's groups to the shared results list,
 * stores them in its own JunkResultHolder slot and adds a fixed weight to progress. The call that
 * lifts progress to 46 publishes the combined list. The cache, log and emptyDir callbacks also
 * forward size and step-done events to the optional listener, tagged with the same weight.
 */
package dl.cache.scan;

import android.content.Context;
import android.util.Log;

import app.cooldown.CooldownManager;
import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;
import app.junk.scan.CacheFolderScanner;
import app.junk.scan.DocumentScanner;
import app.junk.scan.PathScanner;
import app.junk.scan.ResidualFileScanner;
import app.junk.scan.TempFolderScanner;

import com.app.common.util.LazyValue;
import com.vallelia.cleaner.StringDecryptor;
import com.v.junk.callback.ScanCallback;
import com.v.junk.callback.ScanCallbackAdapter;

import dl.callback2.ProgressCallback;
import dl.context.AppContext;

import java.util.ArrayList;
import java.util.List;

public class JunkScanner {

    private static final String TAG = null;
    /**
     * Combined groups of the current run; startScan replaces it with an empty list before any
     * scanner is started.
     */
    private List<JunkGroup> results;
    /**
     * Optional receiver of step size and step done events; every use checks it for null first.
     */
    private ProgressCallback listener;

    /**
     * Sum of the weights of scanners that have finished since the last startScan.
     */
    private int progress = 0;

    /**
     * The field names differ from the scanner types, so follow the wiring in startScan: apkScanner
     * reports to apkCallback, cacheScanner to cacheCallback, and so on.
     */
    private ResidualFileScanner apkScanner;
    private TempFolderScanner cacheScanner;
    private DocumentScanner residualScanner;
    private CacheFolderScanner logScanner;
    private PathScanner emptyDirScanner;

    private Context context;

    /**
     * Reached only through getInstance; takes the application context once from AppContext.
     */
    private JunkScanner() {
        context = AppContext.getContext();
    }

    /**
     * Holds the single JunkScanner, built by create() when first requested.
     */
    private final static LazyValue<JunkScanner> instanceHolder = new LazyValue<JunkScanner>() {
        @Override
        protected JunkScanner create() {
            return new JunkScanner();
        }
    };

    /**
     * All callers share one scanner, so results and progress belong to whichever scan was started
     * last.
     */
    public static JunkScanner getInstance() {
        return instanceHolder.get();
    }

    // 46 is the sum of the weights added by the five started scanners (6 + 7 + 8 + 10 + 15).
    private boolean isDone() {
        return 46 <= progress;
    }

    /**
     * Called once from each onFinished with that scanner's weight, just before the isDone check.
     */
    private void addProgress(int p) {
        progress += p;
    }


    public void startScan() {
        CooldownManager.markChecked(14);
        // Reset before any scanner starts so the weight sum counts only this run.
        progress = 0;
        results = new ArrayList<>();

        apkScanner = new ResidualFileScanner(context);
        // Every listener is attached before any startScan call below, so no early callback is
        // missed.
        apkScanner.setListener(apkCallback);

        cacheScanner = new TempFolderScanner(context);
        cacheScanner.setListener(cacheCallback);

        residualScanner = new DocumentScanner(context);
        residualScanner.setListener(residualCallback);

        logScanner = new CacheFolderScanner(context);
        logScanner.setListener(logCallback);

        emptyDirScanner=new PathScanner(context);
        emptyDirScanner.setListener(emptyDirCallback);

        // Completion is detected by the weight sum, not by start order; for example cache, log,
        // apk and residual give 6 + 10 + 7 + 8 = 31, and emptyDir's 15 then reaches 46 and
        // triggers notifyResults.
        cacheScanner.startScan();
        logScanner.startScan();
        apkScanner.startScan();
        residualScanner.startScan();
        emptyDirScanner.startScan();
    }

    /**
     * Callback for the TempFolderScanner, with weight 6; it fills holder group 3.
     */
    private final ScanCallback cacheCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int progress, String path, int count, int size, long sizeFile) {
            // Only the last argument, sizeFile, is forwarded, tagged with this scanner's weight.
            if (null != listener) listener.onStepSize(6, sizeFile);
        }

        @Override
        public void onFinished(List<JunkGroup> result) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            if (null != listener) listener.onStepDone(6);
            // Groups are added to results before progress grows, so the callback that completes
            // the sum publishes a list that already holds its own groups.
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup3(result);
            addProgress(6);

            if (isDone())
            {
                notifyResults(results);
            }

        }

        @Override
        public void onCancelled() {}
    };

    /**
     * Callback for the ResidualFileScanner, with weight 7; it fills group 1 and sends no listener
     * events.
     */
    private final ScanCallback apkCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int step, String path, int count, int total, long size) {}

        @Override
        public void onFinished(List<JunkGroup> result) {
            Log.d(TAG, StringDecryptor.decrypt(""));
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup1(result);
            addProgress(7);

            if (isDone())
            {
                notifyResults(results);
            }
        }

        @Override
        public void onCancelled() {}
    };

    /**
     * Callback for the CacheFolderScanner, with weight 10; it fills group 2.
     */
    private final ScanCallback logCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int step, String path, int count, int total, long size) {
            if (null != listener) listener.onStepSize(10, size);
        }

        @Override
        public void onFinished(List<JunkGroup> result) {
            if (null != listener) listener.onStepDone(10);
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup2(result);
            addProgress(10);

            if (isDone())
            {
                notifyResults(results);
            }
        }

        @Override
        public void onSizeUpdate(long size) {}

        @Override
        public void onCancelled() {}
    };

    /**
     * Callback for the DocumentScanner, with weight 8; it fills group 5 and sends no listener
     * events.
     */
    private final ScanCallback residualCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int step, String path, int count, int total, long sizeFile) {}

        @Override
        public void onFinished(List<JunkGroup> result) {
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup5(result);
            addProgress(8);

            if (isDone())
            {
                notifyResults(results);
            }
        }

        @Override
        public void onCancelled() {}
    };

    /**
     * Callback for the PathScanner, with weight 15, the largest share; it fills group 4.
     */
    private final ScanCallback emptyDirCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int step, String path, int count, int total, long size) {
            if (null != listener) listener.onStepSize(15, size);
        }

        @Override
        public void onFinished(List<JunkGroup> result) {
            if (null != listener) listener.onStepDone(15);
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup4(result);
            addProgress(15);

            if (isDone())
            {
                notifyResults(results);
            }
        }

        @Override
        public void onCancelled() {}
    };

    private final ScanCallback residualAppCallback = new ScanCallbackAdapter() {
        @Override
        public void onProgress(int step, String path, int count, int total, long sizeFile) {}

        @Override
        public void onFinished(List<JunkGroup> result) {
            results.addAll(result);
            JunkResultHolder.getInstance().setGroup6(result);
            addProgress(9);

            if (isDone())
            {
                notifyResults(results);
            }
        }

        @Override
        public void onCancelled() {}
    };

    /**
     * Hands the combined list to the holder; each scanner's own slot was already set in its
     * onFinished.
     */
    private void notifyResults(List<JunkGroup> results) {
        JunkResultHolder.getInstance().setAllGroups(results);
    }

}
