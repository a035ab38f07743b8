/*
 * Wraps runtime permission checks and requests, the install-permission settings screen, and a
 * location-services check. The permission groups are arrays of decrypted permission names built
 * when the class loads. All requests go through PermissionRequester. The two request variants with
 * notice or tip first record a tracking event when the list contains either of two decrypted
 * names. That event is recorded at most once per call.
 */
package app.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import com.lorvono.appmgr.AppUsageUtils;
import com.vallelia.cleaner.StringDecryptor;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.permission.PermissionRequester;
import app.common.toast.AuthorizeToast;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {
    public static final String[] firstPermissionGroup = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    public static final String[] secondPermissionGroup = new String[]{StringDecryptor.decrypt("")};

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // requiredPermissions is assigned in this static block. Static initialisers run in textual
        // order, so the two group arrays above already exist when it runs.
        requiredPermissions = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    public static final String[] requiredPermissions;

    /**
     * 是否具有指定组中权限
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        // A null context returns false without calling EasyPermissions.
        return (context != null) && EasyPermissions.hasPermissions(context, perms);
    }

    @SuppressLint("RestrictedApi")
    public static void requestPermissionsWithNotice(Activity activity, final String desc, int requestCode, String[] perms) {
        // The loop breaks at the first match, so a list holding both names records just one event.
        for (int i = 0; i < perms.length; i++) {
            if (perms[i].equals(StringDecryptor.decrypt("")) || perms[i].equals(StringDecryptor.decrypt(""))) {
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            }
        }
        PermissionRequester.with(activity).request(requestCode, perms);
    }

    @SuppressLint("RestrictedApi")
    public static void requestPermissionsWithTip(Activity activity, final String tip, int requestCode, String[] perms) {
        for (int i = 0; i < perms.length; i++) {
            // Same check as above, but the event is tracked with a single argument.
            if (perms[i].equals(StringDecryptor.decrypt("")) || perms[i].equals(StringDecryptor.decrypt(""))) {
                EventTracker.track(StringDecryptor.decrypt(""));
                break;
            }
        }
        PermissionRequester.with(activity).request(requestCode, perms);
    }


    @SuppressLint("RestrictedApi")
    public static void requestPermissions(Activity activity, int requestCode, String[] perms) {
        PermissionRequester.with(activity).request(requestCode, perms);
    }

    public static boolean needsInstallPermission(Context context) {
        // Always false below API 26; from API 26 on, true when AppUsageUtils reports the app op as
        // not allowed.
        return Build.VERSION.SDK_INT >= 26 && !AppUsageUtils.isAppOpAllowed(context);
    }

    public static void requestInstallPermission(Activity activity) {
        // Opens a settings screen under request code 103, then shows a short toast and an
        // accessibility toast.
        activity.startActivityForResult(new Intent(StringDecryptor.decrypt("")), 103);

        Toast.makeText(AppContext.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        AuthorizeToast.showAccessibilityToast(AppContext.getContext());
    }

    /**
     * 判断位置服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) AppContext.getContext().getSystemService(
            StringDecryptor.decrypt(""));
        boolean firstProviderEnabled = locationManager.isProviderEnabled(
            StringDecryptor.decrypt(""));
        boolean secondProviderEnabled = locationManager.isProviderEnabled(
            StringDecryptor.decrypt(""));
        // Both providers are always queried; location counts as enabled if either one reports
        // enabled.
        return firstProviderEnabled || secondProviderEnabled;
    }

}
