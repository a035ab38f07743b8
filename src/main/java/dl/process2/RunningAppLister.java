/*
 * Picks a ProcessFetcher by Android version at construction and delegates listing to it. Each
 * result is recorded with the ProcessMonitor singleton under the record type given to the
 * constructor. The same call is also offered as an RxJava Single for asynchronous use.
 */
package dl.process2;

import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.monitor.ProcessMonitor;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class RunningAppLister {
    ProcessFetcher fetcher;
    int recordType;

    public RunningAppLister(Context context, int recordType) {
        this.recordType = recordType;

        // API 26 and later use the installed-package list, 24 and 25 use running services, and
        // older versions scan the process directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fetcher = new InstalledAppFetcher();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fetcher = new ServiceFetcher();
        } else {
            fetcher = new ProcFsFetcher();
        }
    }

    public List<RunningAppProcessInfo> getRunningApps(Context context) {
        ProcessMonitor monitor = ProcessMonitor.getInstance();
        List<RunningAppProcessInfo> list = fetcher.getRunningApps(context);
        monitor.record(recordType, list);
        return list;
    }

    public Single<List<RunningAppProcessInfo>> getRunningAppsObservable(final Context context) {
        return Single.create(new SingleOnSubscribe<List<RunningAppProcessInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<RunningAppProcessInfo>> emitter) {

                // The fetch runs only when subscribed, on the subscriber's scheduler; an exception
                // thrown here reaches the subscriber as an error through Single.create.
                emitter.onSuccess(getRunningApps(context));
            }
        });
    }
}
