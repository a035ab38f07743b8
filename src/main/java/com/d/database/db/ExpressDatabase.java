/*
 * Holds the app's one Room database, file express.db, with four tables: installed apps, the
 * notification app list, intercepted notifications and compressed pictures. getInstance builds it
 * on first use and later calls return that same object, through which callers reach the four DAOs.
 */
package com.d.database.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.d.database.dao.AppDetailDao;
import com.d.database.dao.CompressedPicDao;
import com.d.database.dao.RecordDao;
import com.d.database.dao.WhiteListDao;
import com.d.database.entity.AppDetail;
import com.d.database.entity.CompressedPic;
import com.d.database.entity.NotificationRecord;
import com.d.database.entity.NotificationWhiteList;

/**
 * 应用的 Room 数据库
 */
@Database(entities = {AppDetail.class, NotificationWhiteList.class, NotificationRecord.class, CompressedPic.class},
        version = 1, exportSchema = false)
public abstract class ExpressDatabase extends RoomDatabase {

    // volatile so that a thread passing the unlocked null check sees a fully built database, which
    // double-checked locking needs.
    private static volatile ExpressDatabase instance;

    // The context is only read on the first call; later calls ignore it.
    public static ExpressDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ExpressDatabase.class) {
                if (instance == null) {
                    // 调用方在主线程上也会读写（如通知计数、应用列表）
                    instance = Room.databaseBuilder(context.getApplicationContext(), ExpressDatabase.class, "express.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AppDetailDao getAppDetailDao();

    public abstract RecordDao getRecordDao();

    public abstract WhiteListDao getWhiteListDao();

    public abstract CompressedPicDao getCompressedPicDao();
}
