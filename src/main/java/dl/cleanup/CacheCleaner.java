/*
 * Deletes the files behind checked cache entries on a background task and reports each deleted
 * file, and then completion, to a FileScanListener. Callers get a shared Builder from getInstance,
 * set the items and listener, and build a CacheCleaner. start runs deleteSelected through Bolts on
 * the background executor, then calls onComplete on the UI executor. cancel sets a flag that the
 * deletion loop and the recursive file walk check, so work stops at the next item or file.
 */
package dl.cleanup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.vallelia.cleaner.StringDecryptor;

import bolts.Continuation;
import bolts.Task;
import dl.callback2.FileScanListener;
import app.cache.model.CacheGroup;
import app.cache.model.CacheItem;
import app.cache.model.FileItem;
import app.cache.model.FileListItem;
import app.cache.model.PlaceholderGroup;
import app.cache.model.SelectableItem;
import app.cache.model.CacheSection;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class CacheCleaner {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Base directory under external storage, used only to build PlaceholderGroup paths.
     */
    private static final String sdCardDir = Environment.getExternalStorageDirectory()+ StringDecryptor.decrypt("");
    private FileScanListener listener;
    private List<CacheItem> items;
    /**
     * Once set, it stays set for this instance, so deleting again needs a new CacheCleaner.
     */
    private boolean cancelled;
    @SuppressLint("StaticFieldLeak")
    private static volatile Builder instance;
    /**
     * Takes the builder's listener and item list by reference, so later changes to that list are
     * seen here.
     */
    public CacheCleaner(Builder builder) {

        Context cxt = builder.context;
        listener = builder.listener;
        items = builder.items;
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the cleaner, so build it on the
     * main thread for listener calls to reach the UI.
     */
    private Handler handler = new Handler();

    /**
     * continueWith runs whether deleteSelected finished, threw or was cancelled, so onComplete is
     * called in each case.
     */
    public void start() {
        Task.call(new Callable<Void>() {
                    @Override public Void call() throws Exception {
                        deleteSelected();
                        return null;
                    }}, Task.BACKGROUND_EXECUTOR )
                .continueWith(new Continuation<Void, Task<Void>>() {
                    @Override public Task<Void> then(Task<Void> task) throws Exception {

                        if (null != listener) listener.onComplete();

                        return null;
                    }}, Task.UI_THREAD_EXECUTOR);
    }

    public void cancel(){
        cancelled = true;
    }

    /**
     * Returns the shared Builder, not a cleaner; it keeps the application context rather than the
     * caller's, and values set by one caller remain for the next.
     */
    public static Builder getInstance(Context cxt) {
        if (null == instance) {
            synchronized(CacheCleaner.class) {
                if (null == instance) instance = new Builder(cxt.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * Only CacheSection items are walked; items of any other type are skipped.
     */
    public void deleteSelected() {
        for (CacheItem item: items)
        {
            if (cancelled) break;

            if (item instanceof CacheSection)
            {
                CacheSection section = (CacheSection)item;

                for (int i = 0; i < section.getList().size(); i++) {
                    CacheGroup group = (CacheGroup) section.getList().get(i);
                    // SelectableItem groups are entered even when unchecked, because each child
                    // carries its own checked flag; other unchecked groups are skipped.
                    if (!group.isChecked() && !(group instanceof SelectableItem)) continue;
                    if (group instanceof PlaceholderGroup) {
                        // The path is sdCardDir, then the group's icon path, then a fixed suffix.
                        File file =  new File(sdCardDir + group.getIconPath() + StringDecryptor.decrypt(""));
                        deleteFile(file);
                    } else if (group instanceof SelectableItem) {
                        List<FileListItem> listItems = ((SelectableItem) group).getChildren();
                        for (FileListItem fileListItem : listItems) {
                            List<String> paths = fileListItem.getPaths();
                            // Only checked children with a non-null path list are deleted.
                            if (null != paths && fileListItem.isChecked()) for (String path : paths) {
                                File file = new File(path);
                                deleteFile(file);
                            }
                        }
                    } else if (group instanceof FileItem) {
                        FileItem fileItem = (FileItem)group;
                        File file = new File(fileItem.getPath());
                        deleteFile(file);
                    }
                }
            }
        }
    }

    /**
     * Walks depth first: children are deleted before their directory, since File.delete fails on a
     * non-empty directory; the results of delete are not checked.
     */
    private void deleteFile(File file) {
        if (cancelled) return;
        if (!file.exists()) return;
        if (file.isFile()) {
            // Size is read and reported before the delete, while the file still exists.
            notifyProgress(file.getAbsolutePath(), file.length());
            file.delete();
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null for an unreadable directory; the directory itself is still
            // tried.
            if (files != null && files.length != 0) {
                for (File f : files) {
                    deleteFile(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        }

    }

    /**
     * Posts to the handler so the listener runs on the handler's thread rather than the background
     * task.
     */
    private void notifyProgress(final String path, final long size) {
        handler.post(new Runnable() {
            @Override public void run() {
                if (null != listener) listener.onFileFound(path, size);
            }});
    }


    public static class Builder {
        private Context context;
        private FileScanListener listener;
        private List<CacheItem> items;

        public Builder(Context cxt) {
            this.context = cxt;
        }

        public Builder setItems(List<CacheItem> items) {
            this.items = items;
            return this;
        }

        public Builder setListener(FileScanListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new cleaner from the builder's current values.
         */
        public CacheCleaner build() {
            return new CacheCleaner(this);
        }
    }
}
