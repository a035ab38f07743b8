package dl.globals;

/**
 * Action suffixes of the app's own intents (appended to the package name and a prefix).
 */
public final class AppActions {

    /** A downloaded APK reminder was clicked: open or install the file. */
    public static final String cleanFile = ".action.CLEAN_FILE";

    private AppActions() {
    }
}
