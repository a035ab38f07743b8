package dl.version;

import android.os.Build;

/**
 * Checks of the Android API level.
 */

public class ApiLevel {
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
