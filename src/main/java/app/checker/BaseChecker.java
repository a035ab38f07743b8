package app.checker;

import android.text.TextUtils;

import com.lorvono.appmgr.AppUsageUtils;

import app.foreground.TopPackageChecker;
import dl.appcontext.AppContextHolder;

/**
 * 抽象类
 */
public abstract class BaseChecker {

    protected boolean isAppValid() {
        if (AppUsageUtils.isUsageAccessGranted(AppContextHolder.AppInfo)) {
            if (!TextUtils.equals(AppContextHolder.AppInfo.getPackageName(), AppUsageUtils.getForegroundPackage(AppContextHolder.AppInfo))) {
                return false;
            }
        } else {
            if (!TopPackageChecker.isTopPackage(AppContextHolder.AppInfo, AppContextHolder.AppInfo.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
