/*
 * Declares the Room queries for the history table of ResourceDetailBean rows: a replacing insert,
 * update, delete by entity or of all rows, and trimming to the 30 newest dates. Reads go by id or
 * newest date first, with an optional row limit and an optional filter to a list of resource
 * types, and some are returned as LiveData.
 */
package com.dorvetra.pad.moudle.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.sqlite.SQLiteFullException;

import com.dorvetra.pad.model.ResourceDetailBean;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

/**
 *访问数据库
 */
@Dao
public interface HistoryDao {
    @Insert(onConflict = REPLACE)
    void insert(ResourceDetailBean userinfo) throws SQLiteFullException;
    @Update
    void update(ResourceDetailBean userinfo);
    @Delete
    void delete(ResourceDetailBean userinfo);
    @Query("DELETE FROM history")
    void deleteAll();
    /**
     * Deletes only when more than 30 rows have a date: it skips the 30 newest dates and removes
     * rows whose date is among the rest, so with 35 dated rows the 5 oldest dates are removed.
     */
    @Query("DELETE FROM history where (SELECT count(date) FROM history )> 30 AND  date IN (SELECT date FROM history ORDER by date DESC LIMIT  (SELECT count(date) FROM history) OFFSET 30 )")
    void deleteOver();
    @Query("SELECT * FROM history WHERE id = :id")
    ResourceDetailBean getHistoryByid(String id);
    /**
     * LIMIT 0,:num skips no rows and returns at most num rows, newest first.
     */
    @Query("SELECT * FROM history ORDER BY date DESC LIMIT 0,:num")
    List<ResourceDetailBean> getHistorys(int num);
    @Query("SELECT * FROM history ORDER BY date DESC")
    LiveData<List<ResourceDetailBean>> getAll();
    @Query("SELECT * FROM history ORDER BY date DESC LIMIT 0,:num")
    LiveData<List<ResourceDetailBean>> getHistory(int num);
    @Query("SELECT * FROM history WHERE resType IN (:resType) ORDER BY date DESC LIMIT 0,:num")
    List<ResourceDetailBean> getHistoryByResType(List<String> resType, int num);
    @Query("SELECT * FROM history WHERE resType IN (:resType) ORDER BY date DESC")
    List<ResourceDetailBean> getHistoryByResType(List<String> resType);

}
