/*
 * Room access to the search history table: insert replaces a conflicting row, delete removes a
 * given entry, and getHistory returns up to num entries, newest time first.
 */
package com.dorvetra.pad.moudle.search.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface SearchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(SearchWords words) throws NullPointerException;

    @Delete
    public void delete(SearchWords words) throws NullPointerException;

    @Query("SELECT * FROM searchwords ORDER BY time DESC LIMIT 0,:num")
    public List<SearchWords> getHistory(int num) throws NullPointerException;
}
