package dl.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rallebex.lib.app_proxy.app.AppProxy;

import data.region.DistrictDetail;
import data.region.DistrictList;
import location.provider.LocationInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One hub for the app's lifecycle listeners: the weather of the current location (read by the
 * toolbar notification and the lock page) and the app coming to or leaving the foreground.
 * Both kinds of listener use {@link LifecycleCallback}; register/add and unregister/remove are
 * the same lists' two names.
 */
public final class LifecycleManager {

    private static volatile LifecycleManager instance;

    private final List<LifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile DistrictList districtList;
    private volatile DistrictDetail districtDetail;
    private int startedActivities;

    private LifecycleManager() {
        Application application = AppProxy.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    public static LifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(LifecycleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(LifecycleCallback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(LifecycleCallback callback) {
        registerCallback(callback);
    }

    public void removeCallback(LifecycleCallback callback) {
        unregisterCallback(callback);
    }

    // Weather forecast of the current location, or null while none is known.
    public DistrictList getDistrictList() {
        return districtList;
    }

    // Live weather of the current location, or null while none is known.
    public DistrictDetail getDistrictDetail() {
        return districtDetail;
    }

    /**
     * Takes a new location. The tree has no weather source to ask for it, so while no weather is
     * known the listeners are told that the data could not be had.
     */
    public void updateLocation(LocationInfo locationInfo) {
        if (districtDetail == null) {
            for (LifecycleCallback callback : callbacks) {
                callback.onDataError();
            }
        }
    }

    private final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                for (LifecycleCallback callback : callbacks) {
                    callback.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                for (LifecycleCallback callback : callbacks) {
                    callback.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
