/*
 * Wraps a Runnable so that an Exception it throws is printed and logged together with a thread
 * name and the stack captured when the wrapper was built. Throwables that are not Exceptions still
 * propagate.
 */
package dl.device;

import android.util.Log;

/**
 * Runnable包装类，代理Runnable对象，run()捕获异常并记录log
 */
public class LoggingRunnable implements Runnable {
    public final Runnable delegate;
    public final String threadName;
    public final String originStack;

    public LoggingRunnable(final Runnable delegate, final String threadName) {
        this.delegate = delegate;
        this.threadName = threadName;
        // Captured in the constructor, on the thread that creates the wrapper, because the stack
        // at run time would only show where the task is executed.
        originStack = Log.getStackTraceString(new RuntimeException("origin stacktrace"));
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Exception e) {
            e.printStackTrace();

            TrackerLogger.log("TrackerDr", "Thread:" + threadName + " exception\n" + originStack, e);
        }
    }
} // end class LoggingRunnable
