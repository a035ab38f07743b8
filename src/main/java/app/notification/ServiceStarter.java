package app.notification;

import android.content.Context;

/**
 * (Re)starts the core service, which refreshes the toolbar notification
 * (see {@link ToggleNotification#startCoreService}).
 */
public class ServiceStarter {

    private static final ServiceStarter INSTANCE = new ServiceStarter();

    private ServiceStarter() {
    }

    public static ServiceStarter getInstance() {
        return INSTANCE;
    }

    public void startService(Context context) {
        ToggleNotification.getInstance().startCoreService(context);
    }

    public void invokeSystemMethod(Context context) {
        startService(context);
    }
}
