/*
 * Looks up this application's PackageInfo through the PackageManager of the app context. It is the
 * Lazy behind DeviceInfo.fetchPackageInfo, which the version providers read.
 */
package app.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class PackageInfoProvider extends FunctionBase implements Lazy<PackageInfo> {

    public static final PackageInfoProvider INSTANCE;

    @Override
    public final PackageInfo compute() {
        try {
            Context context = AppProxy.getAppContext().getApplicationContext();
            PackageManager pkgManager = context.getPackageManager();
            // Flags 0 requests no optional sections, so fields such as signatures are not filled;
            // SignatureHashProvider makes its own lookup for them.
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
            return pkgInfo;
        } catch (Throwable e) {
            // Lets NameNotFoundException leave compute without a throws clause. The throw keyword
            // only satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
    }

    PackageInfoProvider() {
        super(0);
    }

    static {
        PackageInfoProvider instance = new PackageInfoProvider();
        INSTANCE = instance;
    }

    // Rethrows the original (possibly checked) exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
