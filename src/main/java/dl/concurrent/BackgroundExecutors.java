/*
 * Holds process-wide executors, built once in a static singleton: a general thread pool, a
 * single-thread scheduler, and an inline executor that runs work on the caller's thread until
 * nesting gets too deep. On Android the general pool comes from TaskExecutors; elsewhere it is a
 * standard cached thread pool. The inline executor sends its overflow to that general pool.
 */
package dl.concurrent;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class BackgroundExecutors {
    private static final BackgroundExecutors instance = new BackgroundExecutors();
    private final ExecutorService cachedPool;
    private final Executor inlineExecutor;
    private final ScheduledExecutorService scheduledPool;

    private BackgroundExecutors() {
        if (!isAndroidRuntime()) {
            this.cachedPool = Executors.newCachedThreadPool();
        } else {
            this.cachedPool = TaskExecutors.newThreadPool();
        }
        this.scheduledPool = Executors.newSingleThreadScheduledExecutor();
        this.inlineExecutor = new BackgroundExecutors.DepthLimitedExecutor();
    }

    public static ExecutorService getCachedPool() {
        return instance.cachedPool;
    }

    static Executor getInlineExecutor() {
        return instance.inlineExecutor;
    }

    private static boolean isAndroidRuntime() {
        String property = System.getProperty("java.runtime.name");
        // A missing java.runtime.name property counts as non-Android.
        return property == null ? false : property.toLowerCase(Locale.US).contains("android");
    }

    static ScheduledExecutorService getScheduledPool() {
        return instance.scheduledPool;
    }

    /**
     * Runs commands inline until the per-thread nesting depth exceeds 15,
     * then hands them to the cached pool.
     */
    private static class DepthLimitedExecutor implements Executor {

        public void execute(Runnable command) {
            // Depth is counted per thread: calls nested up to 15 deep run inline, and the 16th
            // nested call is queued on the cached pool, which bounds stack growth from chained
            // tasks.
            int depth = DepthLimitedExecutor.this.incrementDepth();
            try {
                if (depth <= 15) {
                    command.run();
                } else {
                    BackgroundExecutors.getCachedPool().execute(command);
                }
            } finally {
                // The decrement runs even if the command throws, so the count stays matched to the
                // calls still active on this thread.
                DepthLimitedExecutor.this.decrementDepth();
            }
        }
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        private int decrementDepth() {
            Integer integer = depth.get();
            if (integer == null) {
                integer = 0;
            }
            integer -= 1;
            // Clears the ThreadLocal entry once the outermost call returns, so pooled threads
            // carry no leftover count.
            if (integer == 0) {
                depth.remove();
            } else {
                depth.set(integer);
            }
            return integer;
        }

        private int incrementDepth() {
            Integer integer = depth.get();
            if (integer == null) {
                integer = 0;
            }
            integer += 1;
            depth.set(integer);
            return integer;
        }
    }
}
