/*
 * Wraps a ProcessKiller and, after handing it the process list, tells ProcessMonitor to stop the
 * task with this id.
 */
package dl.process;

import android.content.Context;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.result.ResultCallback;
import dl.monitor.ProcessMonitor;

import java.util.List;

public class CleanTask implements ProcessCleaner{
    int taskId;

    public CleanTask(Context context, int taskId){
        this.taskId = taskId;
        cleaner = new ProcessKiller(context);
    }

    private ProcessCleaner cleaner;


    @Override
    public void clean(List<RunningAppProcessInfo> runningAppProcessInfos, ResultCallback<RunningAppProcessInfo> callback) {
        // The delegate only schedules background work, so stopTask runs before the kills and their
        // callbacks finish.
        cleaner.clean(runningAppProcessInfos, callback);
        ProcessMonitor.getInstance().stopTask(taskId);
    }
}
