/*
 * A Lazy provider of the app's version code as a long, read from DeviceInfo.fetchPackageInfo;
 * DeviceInfo.getVersionCode unboxes the result.
 */
package app.diagnostics;

import android.os.Build;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class VersionCodeProvider extends FunctionBase implements Lazy<Long> {

    public static final VersionCodeProvider INSTANCE;

    public final long getVersionCode() {
        // From Android P, getLongVersionCode also carries versionCodeMajor in its upper 32 bits.
        // Earlier releases only have the int field, so 42 widens to 42L.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? DeviceInfo.fetchPackageInfo().getLongVersionCode()
                : (long) DeviceInfo.fetchPackageInfo().versionCode;
    }

    VersionCodeProvider() {
        super(0);
    }

    static {
        VersionCodeProvider instance = new VersionCodeProvider();
        INSTANCE = instance;
    }

    @Override
    public Long compute() {
        return getVersionCode();
    }
}
