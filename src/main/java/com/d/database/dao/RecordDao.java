package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Update;
import androidx.room.Query;

import com.d.database.entity.NotificationRecord;

@Dao
public interface RecordDao {

    @Query("SELECT COUNT(*) FROM notification_record")
    int getDbCount();

    @Update
    void update(NotificationRecord... records);
}
