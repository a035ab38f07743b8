/*
 * Room row of notification_white_list: one app, keyed by package name, with its display name, by
 * which the DAO sorts, and a check flag.
 */
package com.d.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 通知整理的应用名单：check 为 true 时拦截该应用的通知
 */
@Entity(tableName = "notification_white_list")
public class NotificationWhiteList {

    /**
     * Package name is the key, so each app appears at most once and an insert through the DAO
     * replaces any earlier entry.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName = "";

    @ColumnInfo(name = "app_name")
    private String appName;

    /**
     * A listed row with check false is what WhiteListDataHelper.isInWhiteList reports as true.
     */
    @ColumnInfo(name = "is_check")
    private boolean check;

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
