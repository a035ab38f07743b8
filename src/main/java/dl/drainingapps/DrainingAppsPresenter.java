package dl.drainingapps;

import android.content.Context;

import com.cc.base.BasePresenter;
import com.cc.base.BaseView;
import com.vallelia.cleaner.IDOApp;
import com.vallelia.cleaner.StringDecryptor;

import dl.process2.RunningAppLister;
import dl.callback.ResultCallback;
import app.draining.DrainingPresenter;
import app.draining.DrainingView;
import dl.rx.TaskChain;
import dl.rx.SchedulerHelper;

import java.util.List;

public class DrainingAppsPresenter extends BasePresenter<DrainingView> implements DrainingPresenter {

    private Context context;

    static {
        StringDecryptor.decrypt("");
    }

    public DrainingAppsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDrainingFinished() {
        addDisposable(new RunningAppLister(this.context, 2).getRunningAppsObservable(IDOApp.getContext()).compose((TaskChain<?, ?>) SchedulerHelper::applySchedulers).subscribe((ResultCallback<List>) list -> {
            BaseView currentView = this.view;
            if (currentView != null) {
                ((DrainingView) currentView).displayDrainingApps(list);
                list.size();
            }
        }));
    }
}
