/*
 * Posted by checkAndPost onto the main handler. When it runs, it looks up the retriever's listener
 * and, if that is non-null, passes it the list's first element as a CleanFile. checkAndPost posts
 * only non-empty lists, so that element exists.
 */
package dl.reminder;

import com.privitro.AdCacheCleaner.CleanFile;

import java.util.ArrayList;

final class RemindRunnable implements Runnable {
    final ArrayList list;
    final ApkRetriever retriever;

    @Override
    public final void run() {
        final ApkRetriever.RemindListener listener = ApkRetriever.getListener(retriever);
        if (listener != null) {
            Object apk = list.get(0);
            listener.remind((CleanFile) apk);
        }
    }

    RemindRunnable(ArrayList list, ApkRetriever retriever, String strength) {
        this.list = list;
        this.retriever = retriever;
    }
}
