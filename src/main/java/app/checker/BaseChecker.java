package app.checker;

import android.text.TextUtils;

import com.lorvono.appmgr.AppUsageUtils;

import app.foreground.TopPackageChecker;
import dl.context.AppContext;

/**
 * 抽象类
 */
public abstract class BaseChecker {

    protected boolean isAppValid() {
        if (AppUsageUtils.isAppOpAllowed(AppContext.getContext())) {
            if (!TextUtils.equals(AppContext.getContext().getPackageName(), AppUsageUtils.getForegroundPackage(AppContext.getContext()))) {
                return false;
            }
        } else {
            if (!TopPackageChecker.isTopPackage(AppContext.getContext(), AppContext.getContext().getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
