/*
 * Picks a cache-size query strategy once, at construction, from the platform version, and forwards
 * every request to it.
 */
package dl.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * CacheSize Loader for Android
 */
public class CacheSizeLoader {

    private CacheQuery cacheQuery;

    public CacheSizeLoader(Context context) {
        // API 26 (O) and later use StorageStatsManager; older releases use the reflective
        // PackageManager query.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cacheQuery = new StorageCacheQuery(context);
        } else {
            cacheQuery = new LegacyCacheQuery(context);
        }
    }

    /**
     * get CacheSize Info for an Application
     */
    public void getCacheSize(ApplicationInfo info, CacheCallback callback) {
        // Results reach the callback only through the chosen query; nothing is added here.
        cacheQuery.query(info, callback);
    }
}
