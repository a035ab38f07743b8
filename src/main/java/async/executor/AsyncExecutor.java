/*
 * Runs background work on one lazily created pool of five threads, shared by every caller of
 * execute.
 */
package async.executor;

import android.os.Handler;
import android.os.Looper;

import com.privitro.sdk.PriviTroSdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {

    private static ThreadPoolExecutor executor;

    static {
        new Handler(Looper.getMainLooper());
    }

    public static void execute(Runnable runnable) {
        ThreadPoolExecutor executor = getExecutor();
        // The returned Future is dropped, so an exception from the runnable stays inside it and is
        // not reported.
        executor.submit(runnable);
    }

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (PriviTroSdk.class) {
                if (executor == null) {
                    // The queue is unbounded, so extra tasks wait and are never rejected. Idle
                    // core threads end after five seconds.
                    executor = new ThreadPoolExecutor(5, 5, 5000, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue());

                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }
}
