package dl.permission;

import android.app.Activity;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Asks the system for runtime permissions straight away, without a rationale dialog
 * (EasyPermissions' helper); the result comes back to the activity's onRequestPermissionsResult.
 */
public final class PermissionRequester {

    private final PermissionHelper<? extends Activity> helper;

    private PermissionRequester(PermissionHelper<? extends Activity> helper) {
        this.helper = helper;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(PermissionHelper.newInstance(activity));
    }

    public void request(int requestCode, String... perms) {
        helper.directRequestPermissions(requestCode, perms);
    }
}
