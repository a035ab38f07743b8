/*
 * Room row of compressed_pic for one compressed image, keyed by its file path, with a title, two
 * sizes and a date. CompressedPicDao lists the rows by date, largest value first, and deletes them
 * by path.
 */
package com.d.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 压缩过的图片
 */
@Entity(tableName = "compressed_pic")
public class CompressedPic {

    /**
     * Being the primary key, a path identifies exactly one row: an insert at the same path
     * overwrites it, and deleteItemByPath removes at most one.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "path")
    private String path = "";

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "size")
    private long size;

    /**
     * A plain long next to size; nothing in this class checks how the two relate.
     */
    @ColumnInfo(name = "pre_size")
    private long preSize;

    /**
     * getAll orders on this column descending, so a larger date puts the picture nearer the top.
     */
    @ColumnInfo(name = "date")
    private long date;

    @NonNull
    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getPreSize() {
        return preSize;
    }

    public void setPreSize(long preSize) {
        this.preSize = preSize;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
