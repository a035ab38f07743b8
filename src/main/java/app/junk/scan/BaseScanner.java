/*
 * Base for directory scanners. scan runs the subclass's scanGroups on a background executor, and
 * then reports the same list to scanCallback on the UI thread once that work ends. Subclasses
 * override scanGroups to add their groups to the list.
 */
package app.junk.scan;

import android.content.Context;

import com.v.junk.JunkScanner;

import bolts.Continuation;
import bolts.Task;
import dl.directory.TempDirectory;
import app.junk.model.JunkGroup;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 目录扫描基类
 */
public class BaseScanner extends JunkScanner {
    protected long timeoutMs = 4L;
    protected ScanListener listener;
    protected boolean cancelled = false;

    public BaseScanner(Context context) {
        super(context);
    }

    /**
     * 后台扫描，结束后回调结果
     */
    @Override
    public void scan(final List<JunkGroup> pages, boolean isNew) {
        // The caller's list is filled on the background thread and handed to the callback
        // afterwards. The caller should not read it until onFinished runs.
        Task.call(new Callable<Void>() { @Override public Void call() {
            scanGroups(pages);
            return null;
        }}, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Object>() { @Override public Object then(Task<Void> task) throws Exception {
            if (scanCallback != null) {
                scanCallback.onFinished(pages);
            }
            return null;
        }}, Task.UI_THREAD_EXECUTOR);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    protected void scanGroups(List<JunkGroup> pages) {
        // 由子类实现
        throw null;
    }

    @Override
    @Deprecated
    public void stop() {
    }

    /**
     * Progress callbacks giving a count or an added size, together with the directory currently
     * being scanned.
     */
    public static interface ScanListener{
        void onProgress(int count, TempDirectory currentDir);

        void onItemFound(int addSize, TempDirectory currentDir);
    }

    /**
     * 监听空实现
     */
    public static class EmptyScanListener implements ScanListener {
        @Override
        public void onProgress(int count, TempDirectory currentDir) {
        }

        @Override
        public void onItemFound(int addSize, TempDirectory currentDir) {
        }
    }
}
