package dl.process2;

import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.monitor.ProcessMonitor;
import dl.reactive.Observable2;
import dl.reactive.ResultEmitter;
import dl.reactive.SubscribeHandler;

import java.util.List;

public class RunningAppLister {
    ProcessFetcher fetcher;
    int recordType;

    public RunningAppLister(Context context, int recordType) {
        this.recordType = recordType;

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

    public Observable2<List<RunningAppProcessInfo>> getRunningAppsObservable(final Context context) {
        return Observable2.create(new SubscribeHandler<List<RunningAppProcessInfo>>() {
            @Override
            public void subscribe(ResultEmitter<List<RunningAppProcessInfo>> emitter) {

                emitter.onSuccess(getRunningApps(context));
            }
        });
    }
}
