package dl.startup;

import android.app.Application;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * First step of the app's start: makes sure the application is reachable through {@link AppProxy}
 * for the code that has no context of its own.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Application application) {
        if (AppProxy.getApplication() == null) {
            AppProxy.init(application);
        }
    }
}
