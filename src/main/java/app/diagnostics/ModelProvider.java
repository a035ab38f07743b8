/*
 * A Lazy provider whose compute returns Build.MODEL; DeviceInfo builds a lazy value from INSTANCE
 * but does not keep it.
 */
package app.diagnostics;

import android.os.Build;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class ModelProvider extends FunctionBase implements Lazy<String> {

    public static final ModelProvider INSTANCE;

    @Override
    public final String compute() {
        return Build.MODEL;
    }

    ModelProvider() {
        super(0);
    }

    static {
        ModelProvider instance = new ModelProvider();
        INSTANCE = instance;
    }
}
