/*
 * Opens the system screen for one package and checks whether a package is installed.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

public class PackageUtil {

    public static void openAppDetailsForResult(Activity activity, String packageName, int requestCode) {
        final Intent intent = new Intent(StringDecryptor.decrypt(""));
        // The data URI is a decrypted prefix with packageName appended; the result returns to the
        // activity under requestCode.
        intent.setData(Uri.parse(StringDecryptor.decrypt("") + packageName));
        intent.putExtra(StringDecryptor.decrypt(""), true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // For an unknown package, getPackageInfo throws NameNotFoundException, which is
            // logged; pi stays null and the method returns false.
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }

        return pi != null;
    }
}
