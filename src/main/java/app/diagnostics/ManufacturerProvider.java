/*
 * A Lazy provider whose compute returns Build.MANUFACTURER; DeviceInfo passes its INSTANCE to
 * LazyFactory but keeps no reference to the result.
 */
package app.diagnostics;

import android.os.Build;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class ManufacturerProvider extends FunctionBase implements Lazy<String> {

    public static final ManufacturerProvider INSTANCE;

    @Override
    public final String compute() {
        return Build.MANUFACTURER;
    }

    ManufacturerProvider() {
        super(0);
    }

    static {
        ManufacturerProvider instance = new ManufacturerProvider();
        INSTANCE = instance;
    }
}
