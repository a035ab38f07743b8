/*
 * Supplies device metrics for the notification checks, reading memory figures from ScreenUtils2,
 * process lists from ProcessMonitor and the junk size from JunkSizeHolder.
 */
package dl.scanevent;

import android.content.Context;

import com.app.common.util.ScreenUtils2;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.context.AppContext;
import app.junk.manager.JunkSizeHolder;
import dl.monitor.ProcessMonitor;

import java.util.List;

public class ProcessStats {

    private List<RunningAppProcessInfo> getBackgroundProcesses() {
        return ProcessMonitor.getInstance().getProcesses(2);
    }

    private List<RunningAppProcessInfo> getForegroundProcesses() {
        return ProcessMonitor.getInstance().getProcesses(1);
    }

    public float getBatteryLevel(Context context) {
        return ScreenUtils2.readBatteryLevel(context);
    }

    public int getMemoryUsage() {
        return getMemoryPercent();
    }

    public int getProcessCount() {
        List<RunningAppProcessInfo> list = getBackgroundProcesses();
        // A null list counts as zero processes.
        return list == null ? 0 : list.size();
    }

    public int getMemoryPercent() {
        long total = ScreenUtils2.getTotalMemory();
        long available = ScreenUtils2.getAvailableMemory(AppContext.getContext());
        // Gives the used share of memory, truncated: total 4000 and available 1000 give 75.
        float percent = (total - available) * 1f / total * 100;
        return (int) percent;
    }

    public RunningAppProcessInfo getTopProcess() {
        List<RunningAppProcessInfo> list = getForegroundProcesses();
        if (list == null || list.size() <= 0) {
            return null;
        }
        // Returns the first entry of the foreground list, or null when that list is null or empty.
        return list.get(0);
    }

    public long getFreeMemory() {
        return JunkSizeHolder.getInstance().getTotalSize();
    }
}
