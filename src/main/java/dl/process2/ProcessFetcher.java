/*
 * Common contract for strategies that produce running-app entries for a context.
 */
package dl.process2;

import android.content.Context;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public interface ProcessFetcher {
     List<RunningAppProcessInfo> getRunningApps(Context context);
}
