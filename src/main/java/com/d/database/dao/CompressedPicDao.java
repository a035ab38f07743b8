/*
 * Room access to the compressed_pic table: every compressed picture as an Observable list ordered
 * by date with the largest value first, upsert of pictures, and removal of one picture by its
 * path.
 */
package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.d.database.entity.CompressedPic;

import io.reactivex.Observable;

import java.util.List;

@Dao
public interface CompressedPicDao {

    @Query("SELECT * FROM compressed_pic ORDER BY date DESC")
    Observable<List<CompressedPic>> getAll();

    /**
     * Path is the primary key, so inserting a picture whose path is already stored replaces the
     * old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CompressedPic... pics);

    @Query("DELETE FROM compressed_pic WHERE path = :path")
    void deleteItemByPath(String path);
}
