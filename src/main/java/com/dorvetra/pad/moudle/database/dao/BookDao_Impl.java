/*
 * Implements BookDao over a RoomDatabase using three reusable statement helpers built once in the
 * constructor: an INSERT OR REPLACE adapter, an UPDATE OR ABORT adapter keyed on id, and a shared
 * DELETE statement. Each write runs inside a transaction that is marked successful only after its
 * statement has run, so an exception leaves it unmarked and endTransaction in finally rolls it
 * back. Each read binds its arguments into a pooled RoomSQLiteQuery, runs it, looks up every
 * column index by name and copies each row into a new BookLocal, then closes the cursor and
 * releases the query.
 */
package com.dorvetra.pad.moudle.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dorvetra.pad.moudle.database.table.BookLocal;

import java.util.ArrayList;
import java.util.List;

public class BookDao_Impl implements BookDao {
  /**
   * The database every method uses; all statements and transactions go through it.
   */
  private final RoomDatabase __db;

  /**
   * Binds the 13 BookLocal fields to the positional INSERT OR REPLACE placeholders; used only by
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookLocal;

  /**
   * Binds all 13 fields and then the id a second time for the WHERE clause; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBookLocal;

  /**
   * Holds one compiled DELETE statement that delete acquires and releases around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookLocal = new EntityInsertionAdapter<BookLocal>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes 1 to 13 that bind must use below, so
        // adding or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `booklocal`(`id`,`orid`,`title`,`resType`,`cover`,`getWay`,`token`,`buyFlag`,`collectFlag`,`date`,`state`,`playUrl`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLocal value) {
        // Each String field binds SQL NULL when it is null instead of passing null to bindString;
        // id goes to index 1.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOrid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getResType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResType());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getGetWay() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGetWay());
        }
        if (value.getToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getToken());
        }
        // Booleans are stored as integers, true as 1 and false as 0, and the readers turn them
        // back with a nonzero test.
        final int _tmp;
        _tmp = value.isBuyFlag() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCollectFlag() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // date, state and version are primitives, so they are bound directly with no null check.
        stmt.bindLong(10, value.getDate());
        stmt.bindLong(11, value.getState());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlayUrl());
        }
        stmt.bindLong(13, value.getVersion());
      }
    };
    this.__updateAdapterOfBookLocal = new EntityDeletionOrUpdateAdapter<BookLocal>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict fail the statement; the 14th placeholder in
        // WHERE selects the row by id, and the SET list also writes id with the same value.
        return "UPDATE OR ABORT `booklocal` SET `id` = ?,`orid` = ?,`title` = ?,`resType` = ?,`cover` = ?,`getWay` = ?,`token` = ?,`buyFlag` = ?,`collectFlag` = ?,`date` = ?,`state` = ?,`playUrl` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookLocal value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOrid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getResType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResType());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getGetWay() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGetWay());
        }
        if (value.getToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getToken());
        }
        final int _tmp;
        _tmp = value.isBuyFlag() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCollectFlag() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getDate());
        stmt.bindLong(11, value.getState());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlayUrl());
        }
        stmt.bindLong(13, value.getVersion());
        // Index 14 fills the WHERE id placeholder; a null id binds NULL, and since id = NULL is
        // never true in SQL, no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same SQL as the @Query on BookDao.delete, with the named :id turned into a single
        // positional placeholder.
        final String _query = "DELETE FROM booklocal WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BookLocal bookLocal) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookLocal.insert(bookLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BookLocal bookLocal) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; a BookLocal whose id matches no row changes
      // nothing and raises no error.
      __updateAdapterOfBookLocal.handle(bookLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    // acquire hands out the shared compiled statement, and release in finally returns it for
    // reuse, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, which matches no row because id = NULL is not true in SQL.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public BookLocal getTask(String id) {
    final String _sql = "SELECT * FROM booklocal WHERE id = ?";
    // Takes a pooled query sized for one argument; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once before reading, so the column order of SELECT *
      // does not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrid = _cursor.getColumnIndexOrThrow("orid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfGetWay = _cursor.getColumnIndexOrThrow("getWay");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfBuyFlag = _cursor.getColumnIndexOrThrow("buyFlag");
      final int _cursorIndexOfCollectFlag = _cursor.getColumnIndexOrThrow("collectFlag");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("playUrl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final BookLocal _result;
      // Only the first row is read; if the id matches nothing, the method returns null rather than
      // an empty BookLocal.
      if(_cursor.moveToFirst()) {
        _result = new BookLocal();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOrid;
        _tmpOrid = _cursor.getString(_cursorIndexOfOrid);
        _result.setOrid(_tmpOrid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _result.setResType(_tmpResType);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _result.setCover(_tmpCover);
        final String _tmpGetWay;
        _tmpGetWay = _cursor.getString(_cursorIndexOfGetWay);
        _result.setGetWay(_tmpGetWay);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final boolean _tmpBuyFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBuyFlag);
        // Any nonzero stored integer reads as true, so 1 gives true and 0 gives false.
        _tmpBuyFlag = _tmp != 0;
        _result.setBuyFlag(_tmpBuyFlag);
        final boolean _tmpCollectFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollectFlag);
        _tmpCollectFlag = _tmp_1 != 0;
        _result.setCollectFlag(_tmpCollectFlag);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpPlayUrl;
        _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _result.setPlayUrl(_tmpPlayUrl);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both are freed even if
      // mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookLocal> getAllTasks() {
    final String _sql = "SELECT * FROM booklocal ORDER BY date DESC";
    // Zero arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrid = _cursor.getColumnIndexOrThrow("orid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfGetWay = _cursor.getColumnIndexOrThrow("getWay");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfBuyFlag = _cursor.getColumnIndexOrThrow("buyFlag");
      final int _cursorIndexOfCollectFlag = _cursor.getColumnIndexOrThrow("collectFlag");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("playUrl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      // Capacity is set to the row count so the list does not regrow; with no rows the method
      // returns an empty list, not null.
      final List<BookLocal> _result = new ArrayList<BookLocal>(_cursor.getCount());
      // The cursor starts before the first row, so each pass maps one row, in the date-descending
      // order the SQL sorts by.
      while(_cursor.moveToNext()) {
        final BookLocal _item;
        _item = new BookLocal();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOrid;
        _tmpOrid = _cursor.getString(_cursorIndexOfOrid);
        _item.setOrid(_tmpOrid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpGetWay;
        _tmpGetWay = _cursor.getString(_cursorIndexOfGetWay);
        _item.setGetWay(_tmpGetWay);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final boolean _tmpBuyFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBuyFlag);
        _tmpBuyFlag = _tmp != 0;
        _item.setBuyFlag(_tmpBuyFlag);
        final boolean _tmpCollectFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollectFlag);
        _tmpCollectFlag = _tmp_1 != 0;
        _item.setCollectFlag(_tmpCollectFlag);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpPlayUrl;
        _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setPlayUrl(_tmpPlayUrl);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookLocal> getAllDownloads(String resType) {
    // The state value 4 is fixed in the SQL; only resType is bound.
    final String _sql = "SELECT * FROM booklocal WHERE resType = ? AND state = 4  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null resType binds NULL, and resType = NULL never matches, so the result is an empty list.
    if (resType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrid = _cursor.getColumnIndexOrThrow("orid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfGetWay = _cursor.getColumnIndexOrThrow("getWay");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfBuyFlag = _cursor.getColumnIndexOrThrow("buyFlag");
      final int _cursorIndexOfCollectFlag = _cursor.getColumnIndexOrThrow("collectFlag");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfPlayUrl = _cursor.getColumnIndexOrThrow("playUrl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      // The row mapping is the same as in getAllTasks; only the WHERE clause differs.
      final List<BookLocal> _result = new ArrayList<BookLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookLocal _item;
        _item = new BookLocal();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpOrid;
        _tmpOrid = _cursor.getString(_cursorIndexOfOrid);
        _item.setOrid(_tmpOrid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResType;
        _tmpResType = _cursor.getString(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpGetWay;
        _tmpGetWay = _cursor.getString(_cursorIndexOfGetWay);
        _item.setGetWay(_tmpGetWay);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final boolean _tmpBuyFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBuyFlag);
        _tmpBuyFlag = _tmp != 0;
        _item.setBuyFlag(_tmpBuyFlag);
        final boolean _tmpCollectFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollectFlag);
        _tmpCollectFlag = _tmp_1 != 0;
        _item.setCollectFlag(_tmpCollectFlag);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpPlayUrl;
        _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setPlayUrl(_tmpPlayUrl);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
