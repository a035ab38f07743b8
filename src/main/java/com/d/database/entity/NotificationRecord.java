/*
 * Room row of notification_record for one intercepted notification: a generated id, the source
 * package, title and content, and a stored check flag. The row type is kept only in memory for the
 * list and is lost when the row is read back.
 */
package com.d.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 被整理（拦截）的一条通知
 */
@Entity(tableName = "notification_record")
public class NotificationRecord {

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next rowid; RecordDao.update
     * and delete find rows by this id, so a record must keep the id it was read with.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "package_name")
    private String packageName;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "content")
    private String content;

    /**
     * Unlike AppDetail's check, this flag is stored in the is_check column, so a tick saved
     * through RecordDao.update survives a reload.
     */
    @ColumnInfo(name = "is_check")
    private boolean check;

    /** 列表条目类型（10 为广告位） */
    @Ignore
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
