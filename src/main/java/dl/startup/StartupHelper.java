package dl.startup;

/**
 * Start-up step of AppStartupManager.initModules (message 8001). Nothing in the tree says what it
 * starts beyond the steps around it, so it does nothing of its own.
 */
public final class StartupHelper {

    private StartupHelper() {
    }

    public static void start() {
    }
}
