/*
 * Reads icon, label, system flag and install or update times for installed packages through the
 * app-wide context. It reads icon and label for APK files that are not installed. A lookup that
 * fails returns null, false or 0, so callers must handle those values.
 */
package com.app.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.rallebex.lib.app_proxy.app.AppProxy;

public class PackageInfoUtils {

    public static Drawable getAppIcon(String packageName) {
        try {
            return AppProxy.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the FLAG_SYSTEM bit is set, which also holds for system apps the user has updated.
     * A package that is not found counts as not a system app.
     */
    public static boolean isSystemApp(String packageName) {
        try {
            ApplicationInfo info = AppProxy.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both install and update times are milliseconds since the epoch, with 0 standing for a
     * package that is not found.
     */
    public static long getInstallTime(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getUpdateTime(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /**
     * 安装包文件的图标
     */
    public static Drawable getArchiveIcon(PackageManager pm, String path) {
        ApplicationInfo info = getArchiveAppInfo(pm, path);
        return info == null ? null : info.loadIcon(pm);
    }

    /**
     * 安装包文件的应用名
     */
    public static String getArchiveLabel(PackageManager pm, String path) {
        ApplicationInfo info = getArchiveAppInfo(pm, path);
        return info == null ? null : info.loadLabel(pm).toString();
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            return AppProxy.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * getPackageArchiveInfo returns null when the path is not a readable APK.
     */
    private static ApplicationInfo getArchiveAppInfo(PackageManager pm, String path) {
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        // Both the package info and its application info must be present; otherwise there is
        // nothing to load an icon or label from.
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo info = packageInfo.applicationInfo;
        // 未安装的包要指明文件路径，图标和名字才能从包里读出
        info.sourceDir = path;
        info.publicSourceDir = path;
        return info;
    }
}
