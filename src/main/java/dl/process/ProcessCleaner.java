/*
 * Contract for acting on a list of running app processes, reporting results through a
 * ResultCallback.
 */
package dl.process;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.result.ResultCallback;

import java.util.List;

public interface ProcessCleaner {

    void clean(List<RunningAppProcessInfo> runningAppProcessInfos, ResultCallback<RunningAppProcessInfo> callback);
}
