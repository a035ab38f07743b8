/*
 * Reads an app's sizes on Android O and later from StorageStatsManager, splitting its cache into
 * internal and external parts. The constructor captures this app's package name and external cache
 * path. Each query rewrites that path to point at the queried app's external cache, measures it on
 * disk, and subtracts it from the reported cache bytes.
 */
package dl.cache;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.List;

/**
 * CacheSize query for Android OS version 26+
 */
@TargetApi(Build.VERSION_CODES.O)
class StorageCacheQuery implements CacheQuery {

    private StorageStatsManager storageStatsManager;
    private StorageManager storageManager;
    private String externalCacheDirPath;
    /**
     * This app's own package name, the substring swapped out of externalCacheDirPath.
     */
    private String packageName;

    public StorageCacheQuery(Context context) {
        packageName = context.getPackageName();
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable; the path then
        // stays null and the external size stays 0.
        if (externalCacheDir != null) {
            externalCacheDirPath = externalCacheDir.getAbsolutePath();
        }
        storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
        storageManager = (StorageManager) context.getSystemService(StringDecryptor.decrypt(""));
    }

    @Override
    public void query(ApplicationInfo info, CacheCallback callback) {
        String pkgName = info.packageName;
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        // Only primary volumes are handled, and stats are requested for the default storage UUID
        // once per primary volume found.
        for (StorageVolume storageVolume : storageVolumes) {
            if (!storageVolume.isPrimary()) {
                continue;
            }
            try {
                StorageStats storageStats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, pkgName, Process.myUserHandle());
                CacheStats cacheStats = new CacheStats();
                cacheStats.packageName = pkgName;
                if (externalCacheDirPath != null) {
                    // Derive the other app's external cache dir from our own path
                    String dirPath = externalCacheDirPath.replace(packageName, pkgName);
                    // Every occurrence of this app's package name is replaced, so a path ending in
                    // com.a/cache becomes com.b/cache when com.b is queried.
                    File file = new File(dirPath);
                    cacheStats.externalCacheSize = file.exists() ? FileUtils.sizeOf(file) : 0;
                }
                // Internal cache is the total cache bytes minus the measured external part: 500
                // total with 120 external gives 380.
                cacheStats.cacheSize = storageStats.getCacheBytes() - cacheStats.externalCacheSize;
                cacheStats.totalSize = storageStats.getAppBytes() + storageStats.getCacheBytes() + storageStats.getDataBytes();
                callback.onResult(cacheStats, true);
            } catch (Exception e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                // On any failure the callback gets null stats and false.
                callback.onResult(null, false);
            }
        }
    }
}
