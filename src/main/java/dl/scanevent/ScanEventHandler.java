/*
 * Starts background scans of running apps when a type-104 event arrives. The private constructor
 * registers the single instance with EventDispatcher. init must run before any such event, because
 * it supplies the context and the two RunningAppLister instances, type 1 and type 2, that the
 * handler uses.
 */
package dl.scanevent;

import android.content.Context;

import com.app.common.util.LazyValue;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import bolts.Task;
import dl.monitor.ProcessMonitor;
import dl.process2.RunningAppLister;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanEventHandler {

    private static final LazyValue<ScanEventHandler> holder = new LazyValue<ScanEventHandler>() {
        @Override
        protected ScanEventHandler create() {
            return new ScanEventHandler();
        }
    };
    private Context appContext;
    private RunningAppLister junkCleaner;
    private RunningAppLister boostCleaner;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // This handler runs on the main thread, so each enabled type's getRunningApps call is sent
        // to a background Task. The two scans are started independently and may run at the same
        // time.
        if (event.getType() == 104) {
            if (ProcessMonitor.getInstance().isTypeEnabled(1)) {
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() {
                        junkCleaner.getRunningApps(appContext);
                        return null;
                    }
                });
            }

            if (ProcessMonitor.getInstance().isTypeEnabled(2)) {
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() {
                        boostCleaner.getRunningApps(appContext);
                        return null;
                    }
                });
            }
        }

    }

    private ScanEventHandler() {
        EventDispatcher.register(this);
    }

    public static ScanEventHandler getInstance() {
        return holder.get();
    }

    public void init(Context context) {
        this.appContext = context;
        // The initializer is constructed and not stored.
        new com.v.junk.JunkInitializer(context);
        this.junkCleaner = new RunningAppLister(context, 1);
        this.boostCleaner = new RunningAppLister(context, 2);

    }

}
