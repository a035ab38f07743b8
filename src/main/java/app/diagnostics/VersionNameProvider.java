/*
 * A Lazy provider of the app's versionName, read from DeviceInfo.fetchPackageInfo and exposed
 * through DeviceInfo.getVersionName. The value can be null when the manifest sets no version name.
 */
package app.diagnostics;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class VersionNameProvider extends FunctionBase implements Lazy<String> {

    public static final VersionNameProvider INSTANCE;

    @Override
    public final String compute() {
        return DeviceInfo.fetchPackageInfo().versionName;
    }

    VersionNameProvider() {
        super(0);
    }

    static {
        VersionNameProvider instance = new VersionNameProvider();
        INSTANCE = instance;
    }
}
