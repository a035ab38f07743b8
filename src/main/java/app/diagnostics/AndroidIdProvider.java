/*
 * Supplies a string setting read from Settings.Secure through the application context, as a Lazy
 * computation; DeviceInfo wraps INSTANCE with LazyFactory and exposes the result through
 * getAndroidId.
 */
package app.diagnostics;

import android.content.Context;
import android.provider.Settings;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class AndroidIdProvider extends FunctionBase implements Lazy<String> {

    public static final AndroidIdProvider INSTANCE;

    @Override
    public final String compute() {
        // Any Exception on the way, such as a missing app context, yields an empty string, so
        // callers get a value instead of a thrown Exception.
        try {
            Context context = AppProxy.getAppContext().getApplicationContext();
            return Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Exception _ignored) {
            return "";
        }
    }

    AndroidIdProvider() {
        super(0);
    }

    static {
        AndroidIdProvider instance = new AndroidIdProvider();
        INSTANCE = instance;
    }
}
