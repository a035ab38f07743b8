/*
 * Collects device, OS, app and experiment values into a string map and appends them as query
 * parameters to request URLs. fillCommonParams fills the map in a fixed order, and later puts
 * replace earlier ones: first platform and display values, then config values read through
 * getOptValue, then values from the DeviceInfo returned by OooO00o.OooO0Oo(). After that come
 * header-provider entries, which only fill free keys, and finally the CustomParamsStore map.
 * appendParams merges the result into one URL without touching names already in its query.
 * buildUrls does this for each URL of a RequestSource and then encrypts it. Resolution and dpi are
 * cached in static DeviceInfoCache fields across calls.
 */
package dl.device;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.bytedance.applog.OooO00o;
import com.bytedance.applog.OooO0Oo;
import com.bytedance.applog.OooOO0o;

public class RequestParamsBuilder {
    /**
     * 每个参数在配置项中的key，参数名称，参数的类型
     */
    public static class ParamSpec {
        public final String key;
        public final String paramName;
        /**
         * Passed to getOptValue as the expected type. A config value of another type is logged and
         * skipped, for example a string stored under version_code.
         */
        public final Class valueType;

        public ParamSpec(final String key, final String paramName, final Class valueType) {
            this.key = key;
            this.paramName = paramName;
            this.valueType = valueType;
        }
    } // end class ParamSpec

    /**
     * Config key and emitted name differ only for install_id, sent as iid, and app_version, sent
     * as version_name. Integer values are sent through toString.
     */
    public static final ParamSpec[] commonParamSpecs = {
            new ParamSpec("aid", "aid", String.class),
            new ParamSpec("google_aid", "google_aid", String.class),
            new ParamSpec("carrier", "carrier", String.class),
            new ParamSpec("mcc_mnc", "mcc_mnc", String.class),
            new ParamSpec("sim_region", "sim_region", String.class),

            new ParamSpec("device_id", "device_id", String.class),
            new ParamSpec("bd_did", "bd_did", String.class),
            new ParamSpec("install_id", "iid", String.class),
            new ParamSpec("clientudid", "clientudid", String.class),

            new ParamSpec("app_name", "app_name", String.class),
            new ParamSpec("app_version", "version_name", String.class),
            new ParamSpec("version_code", "version_code", Integer.class),
            new ParamSpec("manifest_version_code", "manifest_version_code", Integer.class),
            new ParamSpec("update_version_code", "update_version_code", Integer.class),

            new ParamSpec("sdk_version_code", "sdk_version_code", Integer.class),
    };

    /**
     * With no config, the lookup is delegated to OooO00o.OooO00o with the same arguments.
     * Otherwise the raw value is cast to valueType. A missing value, a null valueType or a failed
     * cast all yield defaultValue, and a failed cast is also logged. For example, {"version_code":
     * 12} with Integer.class gives 12, while {"version_code": "12"} gives the default.
     */
    @Nullable
    public static <T> T getOptValue(JSONObject config, String key, T defaultValue, Class<T> valueType) {
        if (config == null) {
            return OooO00o.OooO00o(key, defaultValue, valueType);
        }

        T value = null;

        final Object rawValue = config.opt(key);
        if (rawValue != null && valueType != null) {
            try {
                value = valueType.cast(rawValue);
            } catch (Throwable e) {
                ErrorLogger.log("U SHALL NOT PASS!", e);
            }
        }

        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * 填充_rticket、device_platform、ssmix、resolution、dpi、device_type、device_brand、
     * language、os_api、os_version、ac以及配置中的设备和应用参数
     */
    public static void fillCommonParams(Context context,
                                        JSONObject config,
                                        boolean supportSsmix,
                                        Map<String, String> params,
                                        ParamScope paramScope) {
        // All three are required; if any is missing, params is left unchanged.
        if (context == null || params == null || paramScope == null) {
            return;
        }

        // Current time in milliseconds, taken fresh on each call.
        params.put("_rticket", String.valueOf(System.currentTimeMillis()));

        params.put("device_platform", "android");

        if (supportSsmix) {
            params.put("ssmix", "a");
        }

        // 分辨率
        if (DidChecker.check(DeviceInfoCache.resolution)) {
            int width = 0;
            int height = 0;
            DisplayMetrics metrics;

            // Both dimensions come from the context's display metrics. The cache is updated only
            // when both are positive: 1080 by 2340 pixels gives "1080*2340", otherwise the earlier
            // cached value is kept.
            metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {
                width = metrics.widthPixels;
            }

            metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {
                height = metrics.heightPixels;
            }

            if (width > 0 && height > 0) {
                DeviceInfoCache.resolution = width + "*" + height;
            }
        }

        String resolution = DeviceInfoCache.resolution;
        if (!TextUtils.isEmpty(resolution)) {
            params.put("resolution", resolution);
        }

        // DPI
        if (DeviceInfoCache.densityDpi == -1) {
            // -1 marks an unset cache, so the application context's density is read once. After
            // that it is reused even if it was 0, and only positive values are sent.
            DeviceInfoCache.densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }

        int dpi = DeviceInfoCache.densityDpi;
        if (dpi > 0) {
            params.put("dpi", String.valueOf(dpi));
        }

        params.put("device_type", Build.MODEL);
        params.put("device_brand", Build.BRAND);
        // Only the language part of the configuration's locale is sent, for example "en".
        params.put("language", context.getResources().getConfiguration().locale.getLanguage());
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));

        String version = Build.VERSION.RELEASE; // may be null
        if (version != null && version.length() > 10) {
            version = version.substring(0, 10); // 最多保留10位
        }
        params.put("os_version", version);

        final String access = AppContextInfo.getAccess(context);
        if (!TextUtils.isEmpty(access)) {
            params.put("ac", access);
        }

        // Config entries that are absent or of the wrong type are skipped. Values put here may be
        // replaced below by DeviceInfo values for aid, app_name, version_name and the version
        // codes.
        for (final ParamSpec spec : commonParamSpecs) {
            final Object value = getOptValue(config, spec.key, null, spec.valueType);
            if (value != null) {
                params.put(spec.paramName, value.toString());
            }
        }


        String channel;
        // tweaked_channel wins over channel: tweaked_channel "beta" with channel "store" sends
        // "beta". An empty tweaked_channel falls back to channel.
        channel = getOptValue(config, "tweaked_channel", "", String.class);
        if (TextUtils.isEmpty(channel)) {
            channel = getOptValue(config, "channel", "", String.class);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }

        final String cdid = getOptValue(config, "cdid", null, String.class);
        if (!TextUtils.isEmpty(cdid)) {
            params.put("cdid", cdid);
        }

        // hasPerm is evaluated for every scope but only used for L0.
        final boolean hasPerm = PermissionChecker.hasPermission(context);

        // mac_address and uuid are added only for L0 with permission, and the udid must also pass
        // IdValidator.isValid.
        if (paramScope == ParamScope.L0 && hasPerm) {
            final String mc = getOptValue(config, "mc", null, String.class);
            final String udid = getOptValue(config, "udid", null, String.class);

            if (!TextUtils.isEmpty(mc)) {
                params.put("mac_address", mc); // 注意：参数名 是  mac_address
            }

            if (IdValidator.isValid(udid)) {
                params.put("uuid", udid);
            }
        }

        // aliyun_uuid and openudid are L0-only but need no permission check.
        if (paramScope == ParamScope.L0) { // L0接口支持aliyun_uuid
            String aliyunUuid = getOptValue(config, "aliyun_uuid", null, String.class);
            if (!TextUtils.isEmpty(aliyunUuid)) {
                params.put("aliyun_uuid", aliyunUuid); // 注意：参数名 是  aliyun_uuid
            }
        }

        // build_serial is added for every scope.
        String buildSerial = getOptValue(config, "build_serial", null, String.class);
        if (!TextUtils.isEmpty(buildSerial)) {
            params.put("build_serial", buildSerial);
        }

        final boolean l0 = paramScope == ParamScope.L0;
        if (l0) { // L0接口支持openudid
            String openUdid = getOptValue(config, "openudid", null, String.class);
            if (!TextUtils.isEmpty(openUdid)) {
                params.put("openudid", openUdid);
            }
        }
        // Runs after the config loop, so its values replace config values of the same name. aid
        // and the three version codes are put whenever deviceInfo exists, while the string fields
        // are put only when non-empty.
        final DeviceInfo deviceInfo = OooO00o.OooO0Oo();
        if (deviceInfo != null) {
            // aid、channel、app_name、version_name、version_code、manifest_version_code、update_version_code
            params.put("aid", String.valueOf(deviceInfo.getAppId()));

            // channel comes from getMeid, falling back to getVersionName when that is empty.
            String channelInHeader = deviceInfo.getMeid();
            if (TextUtils.isEmpty(channelInHeader)) {
                channelInHeader = deviceInfo.getVersionName();
            }
            if (!TextUtils.isEmpty(channelInHeader)) {
                params.put("channel", channelInHeader);
            }

            String appNameInheader = deviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(appNameInheader)) {
                params.put("app_name", appNameInheader);
            }

            params.put("version_code", String.valueOf(deviceInfo.getDeviceType()));

            final String versionName = deviceInfo.getDeviceId();
            if (!TextUtils.isEmpty(versionName)) {
                params.put("version_name", versionName);
            }

            params.put("manifest_version_code", String.valueOf(deviceInfo.getOsApiLevel()));
            params.put("update_version_code", String.valueOf(deviceInfo.getVersionCode()));

            /** 实验相关header：ab_client、ab_group、ab_version、ab_feature*/
            String abInheader = deviceInfo.getChannel();
            // ab_version, ab_client, ab_group and ab_feature come from getChannel, getImei,
            // getMacAddress and getSerialNumber in that order. Each is sent only when non-empty.
            if (!TextUtils.isEmpty(abInheader)) {
                params.put("ab_version", abInheader);
            }

            abInheader = deviceInfo.getImei();
            if (!TextUtils.isEmpty(abInheader)) {
                params.put("ab_client", abInheader);
            }

            abInheader = deviceInfo.getMacAddress();
            if (!TextUtils.isEmpty(abInheader)) {
                params.put("ab_group", abInheader);
            }

            abInheader = deviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(abInheader)) {
                params.put("ab_feature", abInheader);
            }

            // Sent only when getCreateTime returns a positive value.
            final long abflag = deviceInfo.getCreateTime();
            if (abflag > 0) {
                params.put("abflag", String.valueOf(abflag));
            }
        }
        try {
            Map<String, String> customHeaders = null;
            // The provider is asked for entries for the current scope; a null provider adds
            // nothing.
            if (customHeaderProvider != null) {
                customHeaders = customHeaderProvider.OooO00o(paramScope);
            }
            if (customHeaders != null && !customHeaders.isEmpty()) {

                String key;
                String value;

                for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    key = entry.getKey();
                    value = entry.getValue();

                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }

                    // Provider entries never override keys set above, and null or empty keys or
                    // values are dropped. An exception from the provider is logged, and the map
                    // keeps what was filled so far.
                    if (!params.containsKey(key)) { // 跳过冲突的参数
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("U SHALL NOT PASS!", e);
        }

        // Runs last with putAll. So when OooO00o.OooO00o(context) returns true, CustomParamsStore
        // entries replace any parameter of the same name set above.
        if (OooO00o.OooO00o(context)) {
            params.putAll(CustomParamsStore.get(context).params);
        }
    }

    public static String appendParams(Context context, JSONObject config, StringBuilder url, boolean supportSsmix, ParamScope paramScope) {
        // A null url returns null. A null context returns the url text unchanged, with no
        // parameters added.
        if (context == null || url == null) {
            return url == null ? null : url.toString();
        }

        final String targetUrl = url.toString();
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }

        // Names already in the query are collected before merging, so values supplied by the
        // caller win. For example, a URL ending in ?aid=5 keeps aid=5 even when config or
        // DeviceInfo supplies another aid.
        Uri originUri = Uri.parse(targetUrl);
        Set<String> queryNames = originUri.getQueryParameterNames();
        Uri.Builder builder = originUri.buildUpon();

        Map<String, String> commonParams = new HashMap<>();

        fillCommonParams(context, config, supportSsmix, commonParams, paramScope);

        String key;
        String value;

        // Iteration over a HashMap gives the appended parameters no fixed order. Empty values,
        // such as a null os_version, are left out.
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            if (queryNames.contains(key)) {
                continue;
            }

            if (TextUtils.isEmpty(value)) {
                continue; // skip empty value
            }

            builder.appendQueryParameter(key, entry.getValue());
        }

        return builder.build().toString();
    }

    /**
     * useConfigUrls selects urlConfig.OooO0Oo() instead of urlConfig.OooO0o(). Each URL gets the
     * common L1 parameters and is then encrypted, giving one output per input in the same order.
     */
    public static String[] buildUrls(RequestSource source, JSONObject config, boolean useConfigUrls) {
        final OooOO0o urlConfig = source.getUrlConfig();

        String[] originUrls = null;
        if (useConfigUrls) {
            originUrls = urlConfig.OooO0Oo();
        } else {
            originUrls = urlConfig.OooO0o();
        }

        String[] targetUrls = new String[originUrls.length];

        // When OooO00o.OooO0o() is true, "?tt_data=a" is added to each raw URL before the other
        // parameters, so it comes first in the query.
        final boolean supportSsmix = OooO00o.OooO0o(); // 是否支持数据后缀

        for (int i = 0, count = targetUrls.length; i < count; i++) {
            targetUrls[i] = originUrls[i];

            if (supportSsmix) {
                targetUrls[i] = targetUrls[i] + "?tt_data=a";
            }

            // supportSsmix is passed as true for every URL, so ssmix=a is always added here
            // whatever the tt_data check gave. L1 scope leaves out the L0-only identifiers.
            targetUrls[i] = appendParams(source.context, config, new StringBuilder(targetUrls[i]), true, ParamScope.L1);
            // Encryption with CryptoUtil.defaultKey is the last step, so the returned strings are
            // the encrypted form of the full URL.
            targetUrls[i] = CryptoUtil.encrypt(targetUrls[i], CryptoUtil.defaultKey);
        }

        return targetUrls;
    }

    /**
     * Volatile, so a provider set on one thread is seen by threads building parameters.
     */
    public static volatile OooO0Oo customHeaderProvider;
} // end class RequestParamsBuilder
