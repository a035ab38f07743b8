/*
 * Stores the device OAID in preferences once. If a value is already stored, the call returns at
 * once. Otherwise it initialises MdidSdkHelper with a listener that writes the supplied OAID, but
 * only while the stored value is still empty.
 */
package app.launch;

import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vallelia.cleaner.StringDecryptor;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;

public class DeviceIdFetcher {

    static {
        StringDecryptor.decrypt("");
    }

    public static void fetchOaid() {

        // already cached, return
        String oaid = PrefsHelper.getString(StringDecryptor.decrypt(""));

        if (!TextUtils.isEmpty(oaid)) {
            return;
        }

        // fetch new value
        try {
            // Any exception from initialisation is swallowed, so the preference stays unset and a
            // later call tries again.
            MdidSdkHelper.InitSdk(AppContext.getContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        return;
                    }
                    // The preference is read again inside the callback, so a value stored after
                    // the first check is not overwritten.
                    String oldValue = PrefsHelper.getString(StringDecryptor.decrypt(""));

                    if (TextUtils.isEmpty(oldValue)) {
                        PrefsHelper.putStringValue(StringDecryptor.decrypt(""), idSupplier.getOAID());
                    }
                }
            });
        } catch (Exception e) {
        }

    }

}
