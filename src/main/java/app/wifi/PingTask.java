/*
 * Each run executes one decoded command and blocks its own thread until the process exits. The
 * boolean is delivered through the given Handler, so the callback runs on that handler's thread.
 * Any exception, including an interrupt during waitFor, reports false instead. A null callback
 * makes the post a no-op.
 */
package app.wifi;

import android.os.Handler;

import com.vallelia.cleaner.StringDecryptor;

/**
 * Runs a shell command off the main thread and posts whether it exited with 0.
 */
class PingTask implements Runnable {
    final Handler handler;
    final WifiHelper.NetworkCallback callback;

    PingTask(WifiHelper helper,Handler handler,WifiHelper.NetworkCallback callback){
        this.handler=handler;
        this.callback=callback;
    }

    public void run() {
        Runtime runtime = Runtime.getRuntime();

        try {
            Process process = runtime.exec(StringDecryptor.decrypt(""));
            // waitFor is final so the posted Runnable can capture it. Exit code 0 maps to true,
            // and any other code maps to false.
            final int waitFor = process.waitFor();
            this.handler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onResult(waitFor == 0);
                    }

                }
            });
        } catch (Exception e) {
            this.handler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onResult(false);
                    }

                }
            });
        }

    }
}
