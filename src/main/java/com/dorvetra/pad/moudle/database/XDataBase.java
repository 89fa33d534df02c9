/*
 * Declares the Room database over four entity classes at schema version 15, with no exported
 * schema file. It registers DateConverter so Date fields are stored as millisecond Long values.
 * Each abstract accessor returns one DAO, and XDataBase_Impl supplies them.
 */
package com.dorvetra.pad.moudle.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.database.dao.BookDao;
import com.dorvetra.pad.moudle.database.dao.HistoryDao;
import com.dorvetra.pad.moudle.database.dao.UserInfoDao;
import com.dorvetra.pad.moudle.database.table.BookLocal;
import com.dorvetra.pad.moudle.database.table.UserInfo;
import com.dorvetra.pad.moudle.search.db.SearchDao;
import com.dorvetra.pad.moudle.search.db.SearchWords;

/**
 * Database访问入口
 */
@Database( entities = {BookLocal.class, UserInfo.class, ResourceDetailBean.class, SearchWords.class}, version = 15, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class XDataBase extends RoomDatabase {
    private static XDataBase INSTANCE;

    // The concrete subclass creates each DAO lazily on first call and returns that same instance
    // afterwards for this database.
    public abstract BookDao bookDao();
    public abstract UserInfoDao userDao();
    public abstract HistoryDao historyDao();
    public abstract SearchDao searchDao();
}
