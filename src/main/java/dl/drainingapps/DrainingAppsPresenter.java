/*
 * Shows the running-app list once draining ends. onDrainingFinished asks a RunningAppLister for an
 * observable, runs it through SchedulerHelper.applySchedulers, and passes the emitted list to the
 * attached DrainingView. The subscription is handed to addDisposable so it is tied to the
 * presenter.
 */
package dl.drainingapps;

import android.content.Context;

import com.vallelia.cleaner.IDOApp;
import com.vallelia.cleaner.StringDecryptor;

import dl.process2.RunningAppLister;
import app.draining.DrainingPresenter;
import app.draining.DrainingView;
import dl.mvp.BasePresenter2;
import dl.mvp.BaseView;
import dl.rx.SchedulerHelper;
import io.reactivex.functions.Consumer;

import java.util.List;

public class DrainingAppsPresenter extends BasePresenter2<DrainingView> implements DrainingPresenter {

    private Context context;

    static {
        StringDecryptor.decrypt("");
    }

    public DrainingAppsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDrainingFinished() {
        addDisposable(new RunningAppLister(this.context, 2).getRunningAppsObservable(IDOApp.getContext()).compose(SchedulerHelper::applySchedulers).subscribe((Consumer<List>) list -> {
            BaseView currentView = this.view;
            // The list arrives asynchronously and the view may be detached by then, so a null view
            // drops the result instead of failing.
            if (currentView != null) {
                ((DrainingView) currentView).displayDrainingApps(list);
                list.size();
            }
        }));
    }
}
