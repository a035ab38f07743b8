package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.d.database.entity.AppDetail;

import dl.o00O0oO.OooOO0O;

import java.util.List;

@Dao
public interface AppDetailDao {

    @Query("SELECT * FROM app_list ORDER BY app_name")
    OooOO0O<List<AppDetail>> getAllIncludeSysApp();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY app_name")
    OooOO0O<List<AppDetail>> getAllByName();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY last_use_time")
    OooOO0O<List<AppDetail>> getAllByRate();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY install_date desc")
    OooOO0O<List<AppDetail>> getAllByDate();

    @Query("SELECT * FROM app_list WHERE is_system = 0 ORDER BY size desc")
    OooOO0O<List<AppDetail>> getAllBySize();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIgnore(AppDetail... appDetails);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppDetail... appDetails);

    @Update
    void updateItem(AppDetail... appDetails);

    @Query("DELETE FROM app_list WHERE pkg_name = (:pkgName)")
    void deleteAppInfoByPkgName(String pkgName);
}
