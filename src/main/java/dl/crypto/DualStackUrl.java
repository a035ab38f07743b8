/*
 * Rewrites the host of the URL from b() so that c() returns its dual-stack form. Empty URLs and
 * hosts already prefixed with "dualstack-" are returned unchanged; otherwise the host is prefixed,
 * e.g. "api.example.com" becomes "dualstack-api.example.com".
 */
package dl.crypto;

import android.net.Uri;
import android.text.TextUtils;

import com.loc.ar;

public abstract class DualStackUrl extends ar {

	@Override
	public String c() {
		if (TextUtils.isEmpty(b())) {
			return b();
		}
		String url = b();
		Uri dualstackUri = Uri.parse(url);
		String host = dualstackUri.getAuthority();
		if (host.startsWith("dualstack-")) {
			return url;
		}
		// The check uses startsWith on the authority, so a port after this host also matches and
		// is dropped by the fixed replacement.
		if (host.startsWith("restsdk.amap.com")) {
			return dualstackUri.buildUpon().authority("dualstack-arestapi.amap.com").build().toString();
		} else {
			return dualstackUri.buildUpon().authority("dualstack-" + host).build().toString();
		}
	}
}
