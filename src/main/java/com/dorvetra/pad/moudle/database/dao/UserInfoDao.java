/*
 * Declares the Room queries for the userinfo table: a replacing insert, update and delete by
 * entity, and lookup of a user by login, either once or as LiveData that can be observed for
 * changes.
 */
package com.dorvetra.pad.moudle.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;

import com.dorvetra.pad.moudle.database.table.UserInfo;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 *访问数据库
 */
@Dao
public interface UserInfoDao {
    @Insert(onConflict = REPLACE)
    void insert(UserInfo userinfo) throws SQLiteFullException, SQLiteDatabaseLockedException;
    @Update
    void update(UserInfo userinfo);
    @Delete
    void delete(UserInfo userinfo);

    /**
     * Returns null when no row has that login.
     */
    @Query("SELECT * FROM userinfo WHERE login = :login")
    UserInfo getUser(String login) throws SQLiteFullException;

    @Query("SELECT * FROM userinfo WHERE login = :login")
    LiveData<UserInfo> getUsers(String login) throws SQLiteFullException;

}
