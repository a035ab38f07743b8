/*
 * Turns scan events into ProgressTask and FinishTask runnables on the card's handler. Those tasks
 * do the counting and the final update against the fields kept here.
 */
package app.brarerix;

import com.v.junk.callback.ScanCallbackAdapter;

import app.junk.manager.JunkResultHolder;
import app.junk.model.JunkGroup;

import java.util.List;

// Counts the scanned files and their total size for the APK card.
class ApkScanCallback extends ScanCallbackAdapter {
    final ApkManagerCard card;
    int fileCount = 0;
    long totalBytes = 0;

    ApkScanCallback(ApkManagerCard card) {
        this.card = card;
    }

@Override
    public void onProgress(int processed, String filePath, int totalFiles, int seq, long delta) {
        this.card.handler.post(new ProgressTask(this, delta));
    }

@Override
    public void onFinished(List<JunkGroup> allJunkGroups) {
        // Results are stored before FinishTask is posted, so they are already held when the final
        // update runs.
        JunkResultHolder.getInstance().setGroup7(allJunkGroups);
        this.card.finished = false;
        this.card.handler.post(new FinishTask(this));
    }
}
