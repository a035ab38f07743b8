package app.permission;

import android.content.Context;
import android.os.Build;

import com.lorvono.appmgr.AppUsageUtils;

/**
 * Checks whether usage access still has to be granted.
 */
public class PermissionChecker {

    /**
     * Returns true on Android 8.0 and above when usage access is not granted yet, false otherwise.
     */
    public static boolean needsPermission(Context context) {
        // Check if Android 8.0 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !AppUsageUtils.isAppOpAllowed(context);
        }
        return false;
    }

}
