/*
 * Room access to the notification_white_list table: all entries as a Flowable list sorted by
 * app_name, a lookup of one entry by package, and insert, update and delete of entries keyed by
 * package_name.
 */
package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.d.database.entity.NotificationWhiteList;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface WhiteListDao {

    @Query("SELECT * FROM notification_white_list ORDER BY app_name")
    Flowable<List<NotificationWhiteList>> getAll();

    /**
     * Gives null when the package has no row; WhiteListDataHelper reads that as "not listed".
     */
    @Query("SELECT * FROM notification_white_list WHERE package_name = :packageName")
    NotificationWhiteList getByPackageName(String packageName);

    /**
     * Inserting a package that is already listed replaces its whole row, including its check flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NotificationWhiteList... whiteLists);

    @Update
    void update(NotificationWhiteList... whiteLists);

    @Delete
    void delete(NotificationWhiteList... whiteLists);
}
