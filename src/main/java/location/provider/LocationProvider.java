/*
 * Base for the location providers. Each instance owns one LocationInfo, loaded from its saved
 * cache at construction, plus a state code. It also has helpers that judge freshness, publish to
 * LocationManager and save results. Subclasses supply the cache key and the request logic.
 */
package location.provider;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;

import dl.event.EventTracker;
import dl.config.AppConfigHolder;
import dl.constants.LocationConstants;
import dl.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * 定位请求接口
 */
abstract class LocationProvider {

    LocationInfo locationInfo = new LocationInfo(101);
    int state;

    LocationProvider() {
        // This runs inside the base constructor, before subclass field initializers and
        // constructor bodies, so getCacheKey must not depend on subclass fields.
        parseCache(getCacheKey(), locationInfo);
    }

    /**
     * 是否可用
     */
    static boolean isUsable(LocationInfo locationInfo) {
        return isFresh(locationInfo) && locationInfo != null && !TextUtils.isEmpty(locationInfo.adCode);
    }

    /**
     * 过期了没
     */
    static boolean isFresh(LocationInfo locationInfo) {
        long time = locationInfo.time;
        // The validity window is recomputed from the configured interval in hours on every check.
        // With 2 hours it is 7,200,000 ms, so a fix 3 hours old is stale.
        LocationConstants.validityMillis = TimeUnit.HOURS.toMillis(AppConfigHolder.INSTANCE.getConfig().getCommon().locationInterval);
        return time > 0 && System.currentTimeMillis() - time < LocationConstants.validityMillis;
    }

    abstract String getCacheKey();

    abstract boolean requestLocation();

    /**
     * 发送定位结果
     */
    void publish(LocationInfo info) {
        LocationManager.getInstance().dispatch(info);
    }

    void saveToPrefs(LocationInfo locationInfo) {
        //保存缓存
        PrefsHelper.putStringValue(getCacheKey(), String.format(StringDecryptor.decrypt(""),
                locationInfo.adCode, locationInfo.province, locationInfo.city, locationInfo.time));
    }

    private void parseCache(String cacheKey, LocationInfo locationInfo) {
        String cache = PrefsHelper.getString(cacheKey);
        if (TextUtils.isEmpty(cache)) return;
        //解析缓存
        String[] values = cache.split(StringDecryptor.decrypt(""));
        try {
            if (values.length > 0) {
                locationInfo.adCode = values[0];
                locationInfo.province = values[1];
                locationInfo.city = values[2];
                locationInfo.time = Long.parseLong(values[3]);
            }
        } catch (Exception e) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage(), StringDecryptor.decrypt(""));
        }

    }
}
