/*
 * Builds thread pools sized from the CPU count and supplies a shared executor that posts work to
 * the Android main thread.
 */
package dl.concurrent;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors {
    private static final TaskExecutors instance = new TaskExecutors();
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs the core size is 5 and the maximum is 9.
     */
    static final int corePoolSize = TaskExecutors.cpuCount + 1;
    static final int maxPoolSize = TaskExecutors.cpuCount * 2 + 1;

    private final Executor mainThreadExecutor;

    private TaskExecutors() {
        this.mainThreadExecutor = new TaskExecutors.MainThreadExecutor();
    }

    public static ExecutorService newThreadPool() {
        // Threads idle for one second end, core threads included, because core timeout is enabled
        // on the next line.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        setCoreThreadTimeOut(executor, true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return instance.mainThreadExecutor;
    }

    @SuppressLint("NewApi")
    public static void setCoreThreadTimeOut(ThreadPoolExecutor executor, boolean enabled) {
        // allowCoreThreadTimeOut exists only from API 9, so older releases skip it.
        if (Build.VERSION.SDK_INT >= 9) {
            executor.allowCoreThreadTimeOut(enabled);
        }

    }
    private static class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        /**
         * Each call posts to a new Handler bound to the main Looper, so the runnable always runs
         * later on the main thread, never inline.
         */
        public void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }
}
