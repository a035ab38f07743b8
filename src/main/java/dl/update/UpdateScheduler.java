package dl.update;

import com.tencent.bugly.beta.Beta;

/**
 * The app's own upgrade, run by the Bugly upgrade SDK: a silent check for a new version, and the
 * download of the version found (from the upgrade dialog or the "update now" notification button).
 */
public final class UpdateScheduler {

    private static final UpdateScheduler INSTANCE = new UpdateScheduler();

    private UpdateScheduler() {
    }

    public static UpdateScheduler getInstance() {
        return INSTANCE;
    }

    /** Checks for a new version without a toast; Bugly's upgrade listener opens the upgrade screen. */
    public void requestCheck() {
        Beta.checkUpgrade(false, true);
    }

    /** The user agreed in the upgrade dialog: download the new version. */
    public void requestUpdate() {
        schedule();
    }

    /** Starts the download of the version found, or checks again when none is known yet. */
    public void schedule() {
        if (Beta.getUpgradeInfo() == null) {
            requestCheck();
        } else {
            Beta.startDownload();
        }
    }
}
