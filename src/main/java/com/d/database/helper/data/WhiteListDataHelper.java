/*
 * Lazily created singleton that tells whether a package is listed and not intercepted, by reading
 * its notification_white_list row from the shared database each time it is asked.
 */
package com.d.database.helper.data;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationWhiteList;

import dl.context.AppContext;

/**
 * 通知整理名单的查询
 */
public class WhiteListDataHelper {

    private static volatile WhiteListDataHelper instance;

    private WhiteListDataHelper() {
    }

    public static WhiteListDataHelper getInstance() {
        if (instance == null) {
            synchronized (WhiteListDataHelper.class) {
                if (instance == null) {
                    instance = new WhiteListDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 该应用已在名单中且不拦截其通知
     */
    public boolean isInWhiteList(String pkgName) {
        // Runs a synchronous query on the calling thread; the database is built with
        // allowMainThreadQueries, so this also works on the main thread.
        NotificationWhiteList entry = ExpressDatabase.getInstance(AppContext.getContext()).getWhiteListDao().getByPackageName(pkgName);
        // No row gives false, a row with check true gives false, and only a row with check false
        // gives true.
        return entry != null && !entry.isCheck();
    }
}
