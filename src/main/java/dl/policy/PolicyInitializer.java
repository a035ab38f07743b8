package dl.policy;

import android.app.Application;

/**
 * Start-up step for the primary phone brand (AppStartupManager.initModules). The brand's SDK it
 * would set up is not in the tree, so it does nothing of its own.
 */
public final class PolicyInitializer {

    private PolicyInitializer() {
    }

    public static void init(Application application) {
    }
}
