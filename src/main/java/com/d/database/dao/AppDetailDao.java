/*
 * Room access to the app_list table. Each read returns a Flowable that emits a new list whenever
 * the table changes. All reads except getAllIncludeSysApp drop rows with is_system set, and they
 * differ only in sort order. Writes either skip or overwrite rows that collide, update existing
 * rows, or delete by package name.
 */
package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.d.database.entity.AppDetail;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface AppDetailDao {

    @Query("SELECT * FROM app_list ORDER BY app_name")
    Flowable<List<AppDetail>> getAllIncludeSysApp();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY app_name")
    Flowable<List<AppDetail>> getAllByName();

    /**
     * Sorts ascending by last_use_time, unlike the date and size queries, which sort descending.
     */
    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY last_use_time")
    Flowable<List<AppDetail>> getAllByRate();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY install_date desc")
    Flowable<List<AppDetail>> getAllByDate();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY size desc")
    Flowable<List<AppDetail>> getAllBySize();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIgnore(AppDetail... appDetails);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppDetail... appDetails);

    @Update
    void updateItem(AppDetail... appDetails);

    @Query("DELETE FROM app_list WHERE pkg_name = (:pkgName)")
    void deleteAppInfoByPkgName(String pkgName);
}
