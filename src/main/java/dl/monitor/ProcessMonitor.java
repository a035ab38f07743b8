/*
 * Keeps, per type, the last running-app list recorded for it in a concurrent map shared through
 * one eagerly created instance; a type counts as enabled exactly while an entry for it exists.
 */
package dl.monitor;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类型缓存最近一次列出的运行中应用（1：加速，2：耗电）。
 * 有缓存的类型才在刷新事件里重新列出；清理结束后该类型的缓存被丢弃。
 */
public class ProcessMonitor {

    private static final ProcessMonitor instance = new ProcessMonitor();

    private final ConcurrentHashMap<Integer, List<RunningAppProcessInfo>> processes = new ConcurrentHashMap<>();

    public static ProcessMonitor getInstance() {
        return instance;
    }

    /**
     * A null list is ignored and never clears a type; a later list replaces the earlier one.
     */
    public void record(int type, List<RunningAppProcessInfo> list) {
        if (list != null) {
            processes.put(type, list);
        }
    }

    /**
     * Null when nothing was recorded for the type, or after stopTask.
     */
    public List<RunningAppProcessInfo> getProcesses(int type) {
        return processes.get(type);
    }

    public boolean isTypeEnabled(int type) {
        return processes.containsKey(type);
    }

    public void stopTask(int type) {
        processes.remove(type);
    }
}
