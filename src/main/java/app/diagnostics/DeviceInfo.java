/*
 * Collects app and device identifiers for diagnostics. Package, version, settings and signature
 * values come from provider singletons wrapped in LazyValue by LazyFactory, and typed getters cast
 * the results. The version providers call back into fetchPackageInfo, so they depend on the
 * packageInfo value. getStoredDeviceId resolves an identifier from an in-memory field, then the
 * primary preferences store, then a telephony lookup, and writes non-empty results back to both.
 * digestToHex turns a string's digest into lowercase hexadecimal for SignatureHashProvider.
 */
package app.diagnostics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.prefs.PrefsManager;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.lazy.LazyFactory;
import com.app.common.util.LazyValue;
import dl.prefs.PrefsHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceInfo {

    /**
     * Holds only non-empty identifiers; while it is null, the next call consults preferences
     * again.
     */
    private static String cachedDeviceId;

    public static final DeviceInfo INSTANCE = new DeviceInfo();

    private static final LazyValue packageInfo = LazyFactory.create(PackageInfoProvider.INSTANCE);

    private static final LazyValue versionCode = LazyFactory.create(VersionCodeProvider.INSTANCE);

    private static final LazyValue versionName = LazyFactory.create(VersionNameProvider.INSTANCE);
    
    private static final LazyValue androidId = LazyFactory.create(AndroidIdProvider.INSTANCE);

    private static final LazyValue signatureHash = LazyFactory.create(SignatureHashProvider.INSTANCE);

    // These lazy values are created but never kept or read.
    static {
        LazyFactory.create(ModelProvider.INSTANCE);
        LazyFactory.create(ManufacturerProvider.INSTANCE);
        LazyFactory.create(SdkIntProvider.INSTANCE);
    }
    
    private DeviceInfo() {}

    /**
     * Public route to the packageInfo value for the provider classes, which cannot reach the
     * private getPackageInfo.
     */
    public static final PackageInfo fetchPackageInfo() {
        return DeviceInfo.getPackageInfo();
    }

    @SuppressLint("HardwareIds")
    public static final String getStoredDeviceId() {
        String id = cachedDeviceId;
        if (id != null) {
            return id;
        }
        String prefsId = PrefsManager.getPrimary().getString(StringDecryptor.decrypt(""), "");
        // An empty stored value falls through to a live lookup. A null or empty lookup result is
        // returned as it is but not stored, so each later call tries again.
        if (prefsId == null || prefsId.length() == 0) {
            String deviceId = INSTANCE.getDeviceId();
            if (!(deviceId == null || deviceId.length() == 0)) {
                PrefsManager.getPrimary().putString(StringDecryptor.decrypt(""), deviceId);
                cachedDeviceId = deviceId;
            }
            return deviceId;
        } else {
            cachedDeviceId = prefsId;
        }
        return prefsId;
    }

    public static final String getSystemProperty() {
        String value = PrefsHelper.getString(StringDecryptor.decrypt(""));
        // Returns an empty string both when the value is null and when it equals a sentinel
        // string, so callers only need to test for empty.
        if (TextUtils.equals(StringDecryptor.decrypt(""), value) || value == null) {
            return "";
        }
        return value;
    }

    public final String getDeviceId() {
        Application application = AppProxy.getApplication();
        String deviceId = null;
        try {
            // The service is cast to TelephonyManager. Any Exception on the way, such as a
            // ClassCastException, a refused permission or a failed reflective lookup, leaves
            // deviceId null.
            Object service = application.getSystemService(StringDecryptor.decrypt(""));
            TelephonyManager manager = (TelephonyManager) service;
            if (Build.VERSION.SDK_INT < 21) {
                deviceId = manager.getDeviceId();
            } else {
                // Newer releases: call a no-argument accessor looked up by name.
                Object result = manager.getClass().getMethod(StringDecryptor.decrypt("")).invoke(manager);
                if (result != null) {
                    deviceId = result.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return deviceId;
    }

    public static final String getVersionName() {
        return (String)versionName.get();
    }

    public static final String getAndroidId() {
        return (String)androidId.get();
    }

    private static PackageInfo getPackageInfo() {
        return (PackageInfo)packageInfo.get();
    }

    public static final long getVersionCode() {
        return (long)(Long)versionCode.get();
    }

    public static final String getSignatureHash() {
        return (String)signatureHash.get();
    }

    public static final String digestToHex(String input) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            // An unknown charset name throws an unchecked exception, which this catch does not
            // handle.
            Charset charset = Charset.forName(StringDecryptor.decrypt(""));
            byte[] bytes = input.getBytes(charset);
            digest = messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked with the cause attached, so callers need
            // not declare it.
            throw new RuntimeException(StringDecryptor.decrypt(""), e);
        }

        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking maps signed bytes into 0..255; for example, (byte)0xF3, which is -13,
            // becomes 243 and prints as f3.
            int value = b & 0xff;
            // Integer.toHexString gives a single digit for values below 16, for example 10 gives
            // a, so a padding string is appended first.
            if (value < 16) {
                builder.append(StringDecryptor.decrypt(""));
            }
            builder.append(Integer.toHexString(value));
        }

        return builder.toString();
    }
}
