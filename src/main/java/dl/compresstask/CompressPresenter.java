/*
 * Compresses a list of photos through PhotoCompressor and forwards its listener events to the
 * view, keeping a running count of finished items and total bytes saved. compressFiles resets both
 * counters on each call before the builder gets the listener and items and compress starts. cancel
 * sets a flag that the listener hands back through isRunning.
 */
package dl.compresstask;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

import app.callback.DownloadCallback;
import dl.compress.CompressContract;
import dl.compress.CompressView;
import dl.model.PhotoItem;
import dl.mvp.BasePresenter2;
import dl.photo.PhotoCompressor;

import java.io.File;
import java.util.List;

public class CompressPresenter extends BasePresenter2<CompressView> implements CompressContract {
    private boolean cancelled;
    private int compressedCount;
    private Context appContext;
    private long savedBytes;

    static {
        StringDecryptor.decrypt("");
    }

    public CompressPresenter(Context context) {
        appContext = context.getApplicationContext();
    }

    public void compressFiles(final List<PhotoItem> items) {
        compressedCount = 0;
        savedBytes = 0L;
        PhotoCompressor.Builder builder = PhotoCompressor.builder(appContext);
        builder.setListener(new DownloadCallback() {
            @Override
            public boolean isRunning() {
                // Returns the cancelled flag as it is, so it reads true once cancel has been
                // called.
                return cancelled;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.onComplete();
                }
            }

            @Override
            public void setCallback(PhotoItem photoItem) {
                if (view != null) {
                    view.currentCompress(photoItem);
                }
            }

            @Override
            public void saveTo(PhotoItem photoItem, File file) {
                if (view != null) {
                    // Counters only advance while a view is attached, so items finished after
                    // detach are not counted.
                    compressedCount++;
                    // Progress is a fraction from 0 to 1, e.g. 3 of 12 items gives 0.25.
                    view.setProgress(compressedCount * 1.0f / items.size());
                    // Saved bytes are the original size minus the output file length, e.g. 500000
                    // before and 200000 after adds 300000; a larger output makes the step
                    // negative.
                    savedBytes += photoItem.getPreSize() - file.length();
                    view.onItemCompressed(compressedCount, items.size(), savedBytes);
                }
            }
        });
        builder.setItems(items);
        builder.compress();
    }

    public void cancel() {
        cancelled = true;
    }
}
