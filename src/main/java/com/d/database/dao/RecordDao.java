package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Query;

import com.d.database.entity.NotificationRecord;

import java.util.List;

@Dao
public interface RecordDao {

    @Query("SELECT COUNT(*) FROM notification_record")
    int getDbCount();

    @Insert
    void insert(NotificationRecord... records);

    @Update
    void update(NotificationRecord... records);

    @Query("SELECT * FROM notification_record")
    List<NotificationRecord> getAll();

    @Delete
    void delete(NotificationRecord... records);
}
