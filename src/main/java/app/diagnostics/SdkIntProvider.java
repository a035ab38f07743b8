/*
 * A Lazy provider that boxes Build.VERSION.SDK_INT into an Integer. compute delegates to
 * getSdkInt, and DeviceInfo creates a lazy value from INSTANCE.
 */
package app.diagnostics;

import android.os.Build;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class SdkIntProvider extends FunctionBase implements Lazy<Integer> {

    public static final SdkIntProvider INSTANCE;

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    SdkIntProvider() {
        super(0);
    }

    static {
        SdkIntProvider instance = new SdkIntProvider();
        INSTANCE = instance;
    }

    @Override
    public Integer compute() {
        return getSdkInt();
    }
}
