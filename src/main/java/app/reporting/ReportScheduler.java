/*
 * Holds one process-wide use state, set by startReporting and read through getUseState and
 * isUsing; any non-zero state counts as in use.
 */
package app.reporting;

/**
 * 上报调度：AnalyticsBootstrap 启动时以调度参数开启，其状态写进上报头并决定“使用中”的判定。
 */
public class ReportScheduler {

    /**
     * Volatile together with the second null check inside the lock, so that only one instance is
     * ever created across threads.
     */
    private static volatile ReportScheduler instance;

    /**
     * Volatile so that a write on one thread is seen by readers on others. It starts at 0, so
     * isUsing is false until a non-zero state is set.
     */
    private volatile int useState;

    private ReportScheduler() {
    }

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    public void startReporting(int state) {
        useState = state;
    }

    public int getUseState() {
        return useState;
    }

    public boolean isUsing() {
        return useState != 0;
    }
}
