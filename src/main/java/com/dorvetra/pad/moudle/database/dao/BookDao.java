/*
 * Declares the Room queries for the booklocal table: a replacing insert, an update, a delete by
 * id, and three reads, by id, all rows newest date first, and rows of one resource type whose
 * state equals 4.
 */
package com.dorvetra.pad.moudle.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.sqlite.SQLiteFullException;

import com.dorvetra.pad.moudle.database.table.BookLocal;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface BookDao {
    /**
     * REPLACE means that inserting a row that conflicts on a unique or key column overwrites the
     * existing row instead of failing.
     */
    @Insert(onConflict = REPLACE)
    void insert(BookLocal userinfo) throws SQLiteFullException;
    @Update
    void update(BookLocal userinfo) throws SQLiteFullException;
    @Query("DELETE FROM booklocal WHERE id = :id")
    void delete(String id);

    @Query("SELECT * FROM booklocal WHERE id = :id")
    BookLocal getTask(String id) throws SQLiteFullException;

    @Query("SELECT * FROM booklocal ORDER BY date DESC")
    List<BookLocal> getAllTasks();

    @Query("SELECT * FROM booklocal WHERE resType = :resType AND state = 4  ORDER BY date DESC")
    List<BookLocal> getAllDownloads(String resType);


}
