/*
 * Small static helpers over system services: checking whether this app's app-op is allowed,
 * guessing the foreground package from recent usage statistics, and launching a page by a preset
 * action. Each method catches its own failures and returns a default or logs instead of throwing.
 */
package com.lorvono.appmgr;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppUsageUtils {
    private static final String defaultPackage = StringDecryptor.decrypt("");

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * 检查本应用的 AppOps 权限是否为允许状态
     */
    public static boolean isAppOpAllowed(Context context) {
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED or any lookup failure, including
        // classes or methods absent on the device, returns false.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecryptor.decrypt(""));
            int mode = appOpsManager.checkOp(StringDecryptor.decrypt(""), applicationInfo.uid, context.getPackageName());
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException | NoClassDefFoundError | NoSuchMethodError | RuntimeException exception) {
            return false;
        }
    }

    /**
     * 获取前台的包名称
     */
    public static String getForegroundPackage(@NonNull Context context) {
        // The default package is returned when the service, the query or the stats are missing.
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (usageStatsManager == null){
            return defaultPackage;
        }
        List<UsageStats> appList = null;
        UsageStats recentStats;
        String foregroundActivity = defaultPackage;
        SortedMap<Long, UsageStats> mySortedMap = null;
        long endTime = System.currentTimeMillis();
        // Looks back 60 × 1000 = 60,000 ms, so an app last used more than a minute ago is not
        // found.
        long beginTime = endTime - 60 * 1000;
        try {
            appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime,
                    endTime);
            if (appList != null) {
                mySortedMap = new TreeMap<>();
                for (UsageStats usageStats : appList) {
                    // Keyed by last-used time; when two entries share a time, the later one in the
                    // list replaces the earlier.
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (mySortedMap.size() != 0) {
                    // The highest key is the most recently used entry, taken as the foreground
                    // package.
                    recentStats = mySortedMap.get(mySortedMap.lastKey());
                    foregroundActivity = recentStats.getPackageName();
                }
            }
        } catch (Exception e) {
        }

        return foregroundActivity;
    }

    /**
     * 以新任务方式启动预设 action 对应的页面
     */
    public static void startActionActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // NEW_TASK lets a non-Activity context, such as an application or service context, start
        // the page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) { // 容错处理
            Log.w(TAG, StringDecryptor.decrypt(""), e);
        }
    }

    /**
     * 以 startActivityForResult 方式启动预设 action 对应的页面
     */
    public static void startActionActivityForResult(Activity activity, int selfRequestCode) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        try {
            // The result comes back to the activity's onActivityResult with selfRequestCode; a
            // failed start, including a null activity, is only logged.
            activity.startActivityForResult(intent, selfRequestCode);
        } catch (Exception e) { // 容错处理
            Log.w(TAG, StringDecryptor.decrypt(""), e);
        }
    }
}
