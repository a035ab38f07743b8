/*
 * Last step of the APK scan: logs an event only when some bytes were counted, then hands the total
 * to the card.
 */
package app.brarerix;

import com.vallelia.cleaner.StringDecryptor;

import app.report2.EventLogger;

class FinishTask implements Runnable {
    final ApkScanCallback callback;

    FinishTask(ApkScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.totalBytes > 0) {
            EventLogger.logEventOnly(StringDecryptor.decrypt(""));
        }
        this.callback.card.updateState(this.callback.totalBytes);
    }
}
