package dl.permstat;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;

/**
 * Reports that a permission prompt was shown.
 */
public final class PermissionStat {

    private PermissionStat() {
    }

    public static void onShow(String permission) {
        EventTracker.track(StringDecryptor.decrypt(""), permission);
    }
}
