/*
 * Reads an app's sizes on pre-O Android by calling a PackageManager method through reflection and
 * turning the PackageStats it reports into CacheStats. The constructor resolves the method once,
 * and each query invokes it with a new observer that builds the result.
 */
package dl.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.reflect.Method;

/**
 * CacheSize query for Android OS versions below 26
 */
class LegacyCacheQuery implements CacheQuery {

    private PackageManager packageManager;
    private Method getStatsMethod;

    public LegacyCacheQuery(Context context) {
        packageManager = context.getPackageManager();
        try {
            // Looks up a public method on the concrete PackageManager class taking a package name
            // and an IPackageStatsObserver; if none exists, getStatsMethod stays null.
            getStatsMethod = packageManager.getClass().getMethod(StringDecryptor.decrypt(""), String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
        }
    }

    @Override
    public void query(final ApplicationInfo info, final CacheCallback callback) {
        // Any reflective failure, a null method included, is logged and no callback is made.
        try {
            getStatsMethod.invoke(packageManager, info.packageName,
                    new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    // The callback runs only on success; a failed stats request produces no call
                    // at all.
                    if (succeeded) {
                        CacheStats cacheStats = new CacheStats();
                        cacheStats.packageName = info.packageName;
                        // Fields default to 0, so a negative size is left as 0: a cacheSize of -1
                        // yields 0.
                        if (stats.cacheSize > 0) {
                            cacheStats.cacheSize = stats.cacheSize;
                        }
                        if (stats.externalCacheSize > 0) {
                            cacheStats.externalCacheSize = stats.externalCacheSize;
                        }
                        // Sums cache, code and data as reported: 100 + 200 + 300 gives 600.
                        cacheStats.totalSize = stats.cacheSize + stats.codeSize + stats.dataSize;
                        callback.onResult(cacheStats, succeeded);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }
}
