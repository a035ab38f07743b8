/*
 * Runs once per progress event, adding one file and that event's byte size to the shared counters
 * before refreshing the card.
 */
package app.brarerix;

import android.text.Html;

import com.vallelia.cleaner.StringDecryptor;

class ProgressTask implements Runnable {
    final ApkScanCallback callback;
    final long size;

    ProgressTask(ApkScanCallback callback, long size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void run() {
        ApkScanCallback cb = this.callback;
        cb.fileCount++;
        cb.totalBytes += this.size;
        // The counters update even when there is no description view. For example, events of 100,
        // 200 and 50 bytes give 3 files and 350 bytes.
        if (cb.card.descriptionView != null) {
            this.callback.card.showSize(this.callback.totalBytes);
            this.callback.card.descriptionView.setText(Html.fromHtml(StringDecryptor.decrypt("") + this.callback.fileCount + StringDecryptor.decrypt("")));
        }
    }
}
