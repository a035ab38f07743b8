/*
 * Produces a hex digest of the app's first signing signature for DeviceInfo.getSignatureHash. It
 * asks PackageManager for signatures, converts the first one with toCharsString and hashes that
 * text with DeviceInfo.digestToHex. Each failure path logs through AppLog and returns an empty
 * string.
 */
package app.diagnostics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class SignatureHashProvider extends FunctionBase implements Lazy<String> {

    public static final SignatureHashProvider INSTANCE;

    @Override
    public final String compute() {
        try {
            Context context = AppProxy.getAppContext().getApplicationContext();
            PackageManager manager = context.getPackageManager();
            Application app = AppProxy.getApplication();
            // GET_SIGNATURES is needed to fill the signatures array. The context's manager is
            // queried with the package name of the application that AppProxy returns.
            Signature[] Signatures = manager.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (Signatures != null && Signatures.length != 0) {
                String sig = Signatures[0].toCharsString();
                return DeviceInfo.digestToHex(sig);
            } else {
                // With no signatures, this logs at info level and returns an empty string, which
                // callers cannot tell apart from a failed lookup.
                AppLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return "";
            }
        } catch (Exception e) {
            // AppLog.error appends the exception's stack trace. The empty message means the logged
            // text is the trace alone, after any caller prefix.
            AppLog.error(StringDecryptor.decrypt(""), "", e);
            return "";
        }
    }

    SignatureHashProvider() {
        super(0);
    }

    static {
        SignatureHashProvider instance = new SignatureHashProvider();
        INSTANCE = instance;
    }
}
