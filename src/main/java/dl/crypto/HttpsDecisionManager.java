/*
 * Decides whether requests should switch to https and rewrites URLs to that scheme. The choice
 * combines a persisted boolean (prefs "open_common", key "a3", default true) with the device OS
 * level and the app's target SDK. Both live in a DecisionState that init fills, so init must run
 * before shouldUseHttps reflects saved settings. A single shared instance is created lazily
 * through a holder class.
 */
package dl.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.loc.j;

public final class HttpsDecisionManager {
	private volatile DecisionState decisionState = new DecisionState();

	public HttpsDecisionManager() {
		new PrefsHelper("HttpsDecisionUtil");
	}

	public static HttpsDecisionManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static String toHttps(String url) {
		if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
			try {
				Uri uri = Uri.parse(url);
				Uri.Builder builder = uri.buildUpon();
				builder.scheme("https");
				url = builder.build().toString();
			} catch (Throwable ignore) {
			}
		}
		return url;
	}

	public static void enableDecision(Context context) {
		saveDecision(context, true);
	}

	private static void saveDecision(Context context, boolean value) {
		SharedPreferences.Editor editor = PrefsHelper.getEditor(context, "open_common");
		PrefsHelper.putBoolean(editor, "a3", value);
		PrefsHelper.commit(editor);
	}

	private boolean isDecisionAllowed() {
		if (this.decisionState == null) {
			this.decisionState = new DecisionState();
		}

		return this.decisionState.isAllowed();
	}

	private static boolean isKitKat() {
		return Build.VERSION.SDK_INT == 19;
	}

	public final void init(Context context) {
		if (this.decisionState == null) {
			this.decisionState = new DecisionState();
		}

		// With no stored value, the default is true.
		this.decisionState.setAllowed(PrefsHelper.getBoolean(context, "open_common", "a3", true));

		this.decisionState.readTargetSdk(context);

		j.a(context).a();
	}

	final void setDecision(Context context, boolean allowed) {
		if (this.decisionState == null) {
			this.decisionState = new DecisionState();
		}

		saveDecision(context, allowed);
		this.decisionState.setAllowed(allowed);
	}

	public final boolean shouldUseHttps(boolean requestedHttps) {
		// API 19 never uses https, even when the caller requests it.
		if (isKitKat()) {
			return false;
		}
		return requestedHttps || isDecisionAllowed();
	}

	private static final class DecisionState {
		protected boolean allowed = true;
		private boolean overridden = false;
		private int targetSdk = 0;

		public final void readTargetSdk(Context context) {
			if (context == null) {
				return;
			}

			// The target SDK is read only once; later calls keep the first positive value.
			if (this.targetSdk <= 0 && Build.VERSION.SDK_INT >= 4) {
				this.targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
			}
		}

		public final void setAllowed(boolean allowed) {
			this.allowed = allowed;
		}

		public final boolean isAllowed() {
			if (!this.overridden) {
				boolean osAfter9 = Build.VERSION.SDK_INT >= 28;

				boolean targetAfter9 = true;
				// When allowed is false, targetAfter9 stays true and the result depends only on
				// the OS. Example: allowed true, target 26 on API 29 gives false, while allowed
				// false on API 29 gives true.
				if (this.allowed) {
					// An unknown target SDK counts as 28
					int sdk = (this.targetSdk <= 0) ? 28 : this.targetSdk;

					targetAfter9 = sdk >= 28;
				}

				boolean result = (osAfter9 && targetAfter9);
				if (!result) {
					return false;
				}
			}
			return true;
		}
	}

	private static final class SingletonHolder {
		static HttpsDecisionManager INSTANCE = new HttpsDecisionManager();
	}
}
