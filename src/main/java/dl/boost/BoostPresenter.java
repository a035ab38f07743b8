/*
 * Drives the boost screen: startBoost lists running apps on a background observable, records how
 * many there are, then passes the list to a CleanTask whose callback reports each process to the
 * view on the UI thread. The scannedCount and totalCount fields are shared between the
 * subscription and that callback, so totalCount has to be set before scanProcesses runs; calling
 * scanProcesses directly leaves totalCount at its previous value, or zero.
 */
package dl.boost;

import android.app.Activity;
import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.context.AppContext;
import dl.boostcontract.BoostContract;
import dl.boostcontract.BoostView;
import dl.mvp.BasePresenter2;
import dl.process.CleanTask;
import dl.result.ResultCallback;
import dl.process2.RunningAppLister;
import dl.rx.SchedulerHelper;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BoostPresenter extends BasePresenter2<BoostView> implements BoostContract {
    private Context context;
    private int scannedCount;
    private int totalCount;

    static {
        StringDecryptor.decrypt("");
    }

    public BoostPresenter(Context context) {
        this.context = context;
    }

    public void scanProcesses(final List<RunningAppProcessInfo> processes) {
        // Counting starts at 1 so the first reported process is shown as item 1; with 4 processes
        // the percentages run 25, 50, 75, 100.
        scannedCount = 1;
        CleanTask cleanTask = new CleanTask(AppContext.getContext(), 1);
        cleanTask.clean(processes, new ResultCallback<RunningAppProcessInfo>() {

            @Override
            public void onResult(final RunningAppProcessInfo info) {
                // 将监听器代码转到main中执行
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops callbacks that arrive beyond the list length and any that arrive
                        // after the view has detached.
                        if (scannedCount > processes.size() || view == null) {
                            return;
                        }
                        // The percentage is computed before the post-increment, so both the
                        // percent and the count argument use the same value.
                        view.onScan(scannedCount * 1.0f / totalCount * 100.0f,
                                scannedCount++, info, 100);
                    }
                });
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.onBoostCompleted();
                }
            }
        });
    }

    @Override
    public void startBoost() {
        addDisposable(
                new RunningAppLister(context, 1)
                        .getRunningAppsObservable(AppContext.getContext())
                        .compose(SchedulerHelper::applySchedulers)
                        .subscribe((Consumer<List>) list -> {
                            // totalCount is stored before scanProcesses starts so the per-process
                            // percentage has its denominator.
                            totalCount = list.size();
                            scanProcesses(list);
                        }));

    }
}
