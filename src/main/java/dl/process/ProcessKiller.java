/*
 * Asks the system to kill the background processes of each listed package on a background thread.
 * Each finished package is reported through the ResultCallback, and completion is reported on the
 * UI thread.
 */
package dl.process;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.result.ResultCallback;
import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

class ProcessKiller implements ProcessCleaner {
    private Context context;

    public ProcessKiller(Context context) {
        this.context = context;
    }

    @Override
    public void clean(final List<RunningAppProcessInfo> processes, final ResultCallback<RunningAppProcessInfo> callback) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // Each package is killed twice, 200 ms apart, and onResult fires on the background
                // thread after the second call. Ten processes thus spend about two seconds
                // sleeping.
                for(RunningAppProcessInfo info : processes) {
                    activityManager.killBackgroundProcesses(info.packageName);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                    }
                    activityManager.killBackgroundProcesses(info.packageName);
                    callback.onResult(info);
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            // continueWith runs on the UI thread whether the loop finished or threw, so onComplete
            // arrives even after a failure.
            @Override
            public Object then(Task<Void> task) throws Exception {
                if(callback != null) {
                    callback.onComplete();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
