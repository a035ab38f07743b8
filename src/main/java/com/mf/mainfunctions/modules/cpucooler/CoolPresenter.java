/*
 * Presenter for the CPU cooler. scanApps lists running apps with RunningAppLister and hands them
 * to the view. startCool tells the view that cooling has begun, stops the given processes with
 * CleanTask, then reports coolCompleted. Each callback first checks that a view is still attached.
 */
package com.mf.mainfunctions.modules.cpucooler;

import android.content.Context;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.context.AppContext;
import dl.cool.CoolContract;
import dl.cool.CoolView;
import dl.mvp.BasePresenter2;
import dl.process.CleanTask;
import dl.process2.RunningAppLister;
import dl.result.ResultCallback;
import dl.rx.SchedulerHelper;

import java.util.List;

/**
 * The CPU cooler: lists the running apps that heat the CPU, then stops the checked ones.
 */
public class CoolPresenter extends BasePresenter2<CoolView> implements CoolContract {
    private final Context context;

    public CoolPresenter(Context context) {
        this.context = context;
    }

    public void scanApps() {
        // The subscription is added through the base class's addDisposable so it is tracked.
        // applySchedulers sets the threads on which the list is produced and delivered.
        addDisposable(new RunningAppLister(context, 4)
                .getRunningAppsObservable(AppContext.getContext())
                .compose(SchedulerHelper::applySchedulers)
                .subscribe(list -> {
                    // The view may have been detached while the scan ran.
                    if (view != null) {
                        view.onScanCompleted(list);
                    }
                }));
    }

    public void startCool(List<RunningAppProcessInfo> processes) {
        if (view != null) {
            // Called before the clean starts, so the screen locks its button before any work
            // begins.
            view.onCool();
        }
        new CleanTask(AppContext.getContext(), 4).clean(processes, new ResultCallback<RunningAppProcessInfo>() {
            @Override
            public void onResult(RunningAppProcessInfo result) {
            }

            @Override
            public void onComplete() {
                // Completion is reported only while a view is attached; otherwise the result is
                // dropped.
                if (view != null) {
                    view.coolCompleted();
                }
            }
        });
    }
}
