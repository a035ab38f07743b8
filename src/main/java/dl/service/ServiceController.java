package dl.service;

import android.content.Context;

import dl.schedule.TimedCheckService;

/**
 * Runs the checker service: the timed loop that feeds the recommendation queues to the
 * dispatcher and the checker notifications. NotificationDialogManager restarts it on event 203
 * and stops it on event 204.
 */
public final class ServiceController {

    public static final ServiceController INSTANCE = new ServiceController();

    private Context context;
    private TimedCheckService service;

    private ServiceController() {
    }

    public synchronized void setAppInfo(Context context) {
        this.context = context;
    }

    public synchronized void startService() {
        if (context == null) {
            return;
        }
        if (service == null) {
            service = new TimedCheckService();
        }
        service.startService();
    }

    public synchronized void stopService() {
        if (service != null) {
            service.stopService();
        }
    }

    public synchronized void release() {
        service = null;
        context = null;
    }
}
