/*
 * Room row of table app_list for one installed app, keyed by package name, with its name, a system
 * flag, two times and a size stored as longs. Three @Ignore fields carry list-only state that is
 * never written to the table. The display helpers turn the stored times into dates and load the
 * icon from the package name each time they are called.
 */
package com.d.database.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.app.common.util.PackageInfoUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * 已安装应用的信息（表 app_list）
 */
@Entity(tableName = "app_list")
public class AppDetail {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pkg_name")
    private String pkgName = "";

    @ColumnInfo(name = "app_name")
    private String appName;

    @ColumnInfo(name = "is_system")
    private boolean isSystem;

    /**
     * Times are epoch milliseconds, since the display helpers pass them straight to new
     * Date(long).
     */
    @ColumnInfo(name = "last_use_time")
    private long lastUseTime;

    @ColumnInfo(name = "install_date")
    private long installDate;

    @ColumnInfo(name = "last_update_time")
    private long lastUpdateTime;

    @ColumnInfo(name = "size")
    private long size;

    /** 列表中的勾选状态 */
    @Ignore
    private boolean check;

    /** 列表条目类型（10 为广告位） */
    @Ignore
    private int type;

    /** 分身应用的副本 */
    @Ignore
    private boolean doppelganger;

    @NonNull
    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(@NonNull String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public long getInstallDate() {
        return installDate;
    }

    public void setInstallDate(long installDate) {
        this.installDate = installDate;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDoppelganger() {
        return doppelganger;
    }

    public void setDoppelganger(boolean doppelganger) {
        this.doppelganger = doppelganger;
    }

    /**
     * The icon is looked up anew on every call; nothing here caches it.
     */
    public Drawable getIconDrawable() {
        return PackageInfoUtils.getAppIcon(pkgName);
    }

    /**
     * DateFormat.getDateInstance uses the default locale and medium style; a lastUseTime of 0
     * formats as the epoch date.
     */
    public String getDisplayLastUseTime() {
        return DateFormat.getDateInstance().format(new Date(lastUseTime));
    }

    /**
     * Formats installDate the same way as getDisplayLastUseTime does.
     */
    public String getDisplayDate() {
        return DateFormat.getDateInstance().format(new Date(installDate));
    }
}
