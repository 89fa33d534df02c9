/*
 * Runs the search history queries on a RoomDatabase. Two statement adapters, built once in the
 * constructor, write and delete SearchWords rows, and getHistory maps query rows back into new
 * SearchWords objects. Each write runs inside a transaction that is marked successful only after
 * the adapter call returns. If that call throws, endTransaction in the finally block rolls the
 * change back.
 */
package com.dorvetra.pad.moudle.search.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchDao_Impl implements SearchDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfSearchWords;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchWords;

    public SearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchWords = new EntityInsertionAdapter<SearchWords>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `searchwords`(`words`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchWords value) {
                // A null words value is bound as SQL NULL at position 1; time is always bound as a
                // long at position 2.
                if (value.getWords() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWords());
                }
                stmt.bindLong(2, value.getTime());
            }
        };
        this.__deletionAdapterOfSearchWords = new EntityDeletionOrUpdateAdapter<SearchWords>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by words alone. A null words value binds NULL, and words = NULL
                // matches no row in SQL, so such a delete removes nothing.
                return "DELETE FROM `searchwords` WHERE `words` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchWords value) {
                if (value.getWords() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getWords());
                }
            }
        };
    }

    @Override
    public void insert(SearchWords words) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchWords.insert(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(SearchWords words) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSearchWords.handle(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchWords> getHistory(int num) {
        // LIMIT 0,? skips no rows and returns at most num. A num of 0 yields an empty list, and in
        // SQLite a negative num removes the bound.
        final String _sql = "SELECT * FROM searchwords ORDER BY time DESC LIMIT 0,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, num);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved once before the loop, so a missing column throws here
            // rather than on each row.
            final int _cursorIndexOfWords = _cursor.getColumnIndexOrThrow("words");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            // The list is sized to the row count; for example, num 10 with 3 stored rows gives a
            // list of 3.
            final List<SearchWords> _result = new ArrayList<SearchWords>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchWords _item;
                _item = new SearchWords();
                final String _tmpWords;
                _tmpWords = _cursor.getString(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping throws, so
            // neither is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
