/*
 * Reads an OAID value by calling the "getOAID" method on a fixed identity content provider and
 * reports support by API level alone. getOaid returns a result only when the returned Bundle
 * carries code 0. A missing provider client, a null Bundle, a nonzero code or any exception all
 * give null.
 */
package dl.device;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public final class NubiaOaidProvider implements IdSupplier2 {

    @Override
    public OaidResult getOaid(Context context) {
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            Bundle bundle = null;
            // Above API 17 a provider client is acquired explicitly so it can be freed in the
            // finally block even if the call throws. Older versions call through the resolver
            // directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(uri);
                if (providerClient == null) {
                    return null;
                }
                try {
                    bundle = providerClient.call("getOAID", null, null);
                } finally {
                    // close() exists only from API 24, so older releases free the client with
                    // release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        providerClient.close();
                    } else {
                        providerClient.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, "getOAID", null, null);
            }
            if (bundle == null) {
                return null;
            }
            // A missing "code" key reads as -1 and is treated as a failure, not a success.
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                OaidResult result = new OaidResult();
                result.oaid = bundle.getString("id");
                return result;
            } else {
                String message = bundle.getString("message");
                // The provider's message is logged only when it is non-empty.
                if (!TextUtils.isEmpty(message)) {
                    OaidLogger.log(message);
                }
                return null;
            }
        } catch (Exception e) {
            // Every exception is swallowed here, so callers see a failure only as null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        // Support means API 29 or above; this does not check whether the provider is installed.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }
}
