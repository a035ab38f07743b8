package dl.action;

/**
 * Action suffixes of the app's own intents (the intent action is the package name, a separator
 * and the suffix).
 */
public final class AppActions {

    private AppActions() {
    }

    // Tap on the leftover-APK reminder: install or open the APK (IntentRouter reads it as cleanFile)
    public static final String ACTION_SUFFIX = "clean_file";
    public static final String cleanFile = ACTION_SUFFIX;
}
