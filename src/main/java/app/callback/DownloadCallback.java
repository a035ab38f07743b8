/*
 * Download listener: binds an item, names its target file, reports running state, completion and
 * errors.
 */
package app.callback;

import java.io.File;

import dl.model.PhotoItem;

public interface DownloadCallback {
    void setCallback(PhotoItem item);
    void saveTo(PhotoItem item, File targetFile);
    boolean isRunning();
    void onComplete();
    void onError(Throwable error);
}
