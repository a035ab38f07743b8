package dl.reporting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Time since the app was first installed: the clock that the ads' silence time runs on.
 */
public class ReportClock {
    public static long sinceLastReport() {
        Context context = AppProxy.getContext();
        if (context == null) {
            return Long.MAX_VALUE;
        }
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed;
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }
}
