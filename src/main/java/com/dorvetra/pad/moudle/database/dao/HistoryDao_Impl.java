/*
 * Keeps one prepared write per kind of change: an insert adapter, a delete-by-id adapter, an
 * update adapter and two fixed delete statements, each built in the constructor and compiled only
 * when first acquired. A write hands a ResourceDetailBean to its adapter, which binds the fields
 * by column position. A read binds its arguments into a pooled RoomSQLiteQuery and passes it to
 * __queryList for a one-off list or to __observeList for a LiveData, and both map rows through the
 * one cursor converter at the end. Every list read orders by date, newest first, and deleteOver
 * trims the table past its 30 newest dates. All members share the single RoomDatabase given to the
 * constructor.
 */
package com.dorvetra.pad.moudle.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.dorvetra.pad.model.ResourceDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements HistoryDao on the history table, whose rows are ResourceDetailBean. Each write runs in
 * its own transaction, each read closes its cursor, and the LiveData queries recompute whenever the
 * history table changes.
 */
@SuppressWarnings("unchecked")
public class HistoryDao_Impl implements HistoryDao {
  /**
   * The database that every statement compiles against and that every transaction and query runs
   * on.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole bean with INSERT OR REPLACE; only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfResourceDetailBean;

  /**
   * Deletes the row matching the bean's id; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfResourceDetailBean;

  /**
   * Rewrites every column of the row matching the bean's id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfResourceDetailBean;

  /**
   * Fixed statement with no arguments; acquire and release bracket each use so the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Fixed statement with no arguments, used by deleteOver; the limit of 30 is written into its
   * SQL, not passed in.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOver;

  public HistoryDao_Impl(RoomDatabase __db) {
    // No SQL is compiled here: each adapter and statement only supplies its text through
    // createQuery, which runs when the statement is first acquired.
    this.__db = __db;
    // The column order in the SQL fixes bind indexes 1 to 35 below; both follow the CREATE TABLE
    // statement in XDataBase_Impl.
    this.__insertionAdapterOfResourceDetailBean = new EntityInsertionAdapter<ResourceDetailBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts with an existing one on a unique key replaces
        // the old row, so a conflicting insert overwrites rather than fails.
        return "INSERT OR REPLACE INTO `history`(`id`,`title`,`brief`,`remark`,`resType`,`type`,`cover`,`authorId`,`authorName`,`authorTitle`,`status`,`groupId`,`onlineTime`,`deleteFlag`,`createTime`,`modifyTime`,`createUser`,`modifyUser`,`tags`,`detailImg`,`getWay`,`clickNum`,`token`,`buyFlag`,`collectFlag`,`accessible`,`seriesFlag`,`inActivity`,`date`,`name`,`currentOrid`,`skiposition`,`playUrl`,`version`,`dorveTraPlayId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceDetailBean value) {
        // Null strings are bound as SQL NULL; booleans are stored as 1 or 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBrief() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrief());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getResType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResType());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuthorName());
        }
        if (value.getAuthorTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        // Numeric fields have no null branch, so they are always stored as numbers, each written
        // with bindLong.
        stmt.bindLong(13, value.getOnlineTime());
        final int _tmp;
        _tmp = value.isDeleteFlag() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getCreateTime());
        stmt.bindLong(16, value.getModifyTime());
        if (value.getCreateUser() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreateUser());
        }
        if (value.getModifyUser() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getModifyUser());
        }
        if (value.getTags() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTags());
        }
        if (value.getDetailImg() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDetailImg());
        }
        if (value.getGetWay() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGetWay());
        }
        stmt.bindLong(22, value.getClickNum());
        if (value.getToken() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getToken());
        }
        final int _tmp_1;
        _tmp_1 = value.isBuyFlag() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCollectFlag() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAccessible() ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSeriesFlag() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isInActivity() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        stmt.bindLong(29, value.getDate());
        if (value.getName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getName());
        }
        if (value.getCurrentOrid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCurrentOrid());
        }
        stmt.bindLong(32, value.getSkiposition());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPlayUrl());
        }
        stmt.bindLong(34, value.getVersion());
        if (value.getDorveTraPlayId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDorveTraPlayId());
        }
      }
    };
    // Matching is on id alone, so every other field of the bean is ignored. A bean with a null id
    // deletes nothing, because id = NULL is never true in SQL.
    this.__deletionAdapterOfResourceDetailBean = new EntityDeletionOrUpdateAdapter<ResourceDetailBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceDetailBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Binds the same 35 columns as the insert, then the id again at index 36 for the WHERE clause.
    this.__updateAdapterOfResourceDetailBean = new EntityDeletionOrUpdateAdapter<ResourceDetailBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw out of handle. The throw skips
        // setTransactionSuccessful in update, so the transaction rolls back. A bean whose id has
        // no row changes nothing and raises nothing.
        return "UPDATE OR ABORT `history` SET `id` = ?,`title` = ?,`brief` = ?,`remark` = ?,`resType` = ?,`type` = ?,`cover` = ?,`authorId` = ?,`authorName` = ?,`authorTitle` = ?,`status` = ?,`groupId` = ?,`onlineTime` = ?,`deleteFlag` = ?,`createTime` = ?,`modifyTime` = ?,`createUser` = ?,`modifyUser` = ?,`tags` = ?,`detailImg` = ?,`getWay` = ?,`clickNum` = ?,`token` = ?,`buyFlag` = ?,`collectFlag` = ?,`accessible` = ?,`seriesFlag` = ?,`inActivity` = ?,`date` = ?,`name` = ?,`currentOrid` = ?,`skiposition` = ?,`playUrl` = ?,`version` = ?,`dorveTraPlayId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceDetailBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBrief() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrief());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getResType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResType());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuthorName());
        }
        if (value.getAuthorTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
        stmt.bindLong(13, value.getOnlineTime());
        final int _tmp;
        _tmp = value.isDeleteFlag() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getCreateTime());
        stmt.bindLong(16, value.getModifyTime());
        if (value.getCreateUser() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreateUser());
        }
        if (value.getModifyUser() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getModifyUser());
        }
        if (value.getTags() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTags());
        }
        if (value.getDetailImg() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDetailImg());
        }
        if (value.getGetWay() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGetWay());
        }
        stmt.bindLong(22, value.getClickNum());
        if (value.getToken() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getToken());
        }
        final int _tmp_1;
        _tmp_1 = value.isBuyFlag() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCollectFlag() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAccessible() ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSeriesFlag() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isInActivity() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        stmt.bindLong(29, value.getDate());
        if (value.getName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getName());
        }
        if (value.getCurrentOrid() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCurrentOrid());
        }
        stmt.bindLong(32, value.getSkiposition());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPlayUrl());
        }
        stmt.bindLong(34, value.getVersion());
        if (value.getDorveTraPlayId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getDorveTraPlayId());
        }
        // Index 36 is the WHERE placeholder. It takes the same getId() value as index 1, so the
        // matched row keeps its id and only the other 34 columns change.
        if (value.getId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so one statement empties the whole history table.
        final String _query = "DELETE FROM history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only when more than 30 rows have a non-null date. The subquery lists dates
        // newest first and skips the first 30; its LIMIT equal to the row count just means all
        // that remain. With 35 rows of distinct dates, the 5 oldest are removed. Rows are matched
        // by date value, so when dates repeat, a row inside the newest 30 that shares its date
        // with one past position 30 is removed as well.
        final String _query = "DELETE FROM history where (SELECT count(date) FROM history )> 30 AND  date IN (SELECT date FROM history ORDER by date DESC LIMIT  (SELECT count(date) FROM history) OFFSET 30 )";
        return _query;
      }
    };
  }

  /**
   * endTransaction commits only after setTransactionSuccessful has run. If the adapter throws, the
   * insert is rolled back and the exception reaches the caller.
   */
  @Override
  public void insert(ResourceDetailBean userinfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceDetailBean.insert(userinfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as insert. The count of deleted rows that handle returns is
   * discarded, so the caller cannot tell whether any row matched.
   */
  @Override
  public void delete(ResourceDetailBean userinfo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfResourceDetailBean.handle(userinfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same pattern; as with delete, the caller learns nothing about how many rows changed.
   */
  @Override
  public void update(ResourceDetailBean userinfo) {
    __db.beginTransaction();
    try {
      __updateAdapterOfResourceDetailBean.handle(userinfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally after it ends, so the statement
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * With 30 or fewer dated rows the count test in the SQL is false and nothing is deleted, so
   * calling this on a small table has no effect.
   */
  @Override
  public void deleteOver() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOver.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOver.release(_stmt);
    }
  }

  /**
   * Returns the row with this id, or null when none matches.
   */
  @Override
  public ResourceDetailBean getHistoryByid(String id) {
    // A null id binds NULL, and id = NULL matches no row, so the result is then null.
    final String _sql = "SELECT * FROM history WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ResourceDetailBean _result;
      // Only the first row is read; any further rows the query returns are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comDorvetraPadModelResourceDetailBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing in the finally returns the pooled query object even when mapping the
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ResourceDetailBean> getHistorys(int num) {
    // LIMIT 0,? means offset 0 and count num. A num of 10 gives at most the 10 newest rows, 0
    // gives an empty list, and in SQLite a negative num removes the bound.
    final String _sql = "SELECT * FROM history ORDER BY date DESC LIMIT 0,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    // __queryList releases the statement, so it must not be touched after this call.
    return __queryList(_statement);
  }

  @Override
  public LiveData<List<ResourceDetailBean>> getAll() {
    // The statement has no arguments, so it is acquired with zero slots; the LiveData holds every
    // row, newest first.
    final String _sql = "SELECT * FROM history ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __observeList(_statement);
  }

  @Override
  public LiveData<List<ResourceDetailBean>> getHistory(int num) {
    // Runs the same query as getHistorys, but observed. The statement with num bound stays alive
    // across recomputes, so num is fixed for the lifetime of the returned LiveData.
    final String _sql = "SELECT * FROM history ORDER BY date DESC LIMIT 0,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, num);
    return __observeList(_statement);
  }

  /**
   * IN (:resType) becomes one placeholder per list element, followed by the LIMIT placeholder.
   */
  @Override
  public List<ResourceDetailBean> getHistoryByResType(List<String> resType, int num) {
    // Example: resType [a, b] and num 5 build "... IN (?,?) ORDER BY date DESC LIMIT 0,?" with 3
    // slots. a is bound at 1, b at 2 and 5 at 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM history WHERE resType IN (");
    // A null list throws NullPointerException here. An empty list gives IN (), which SQLite
    // accepts and which matches nothing, so the result is empty.
    final int _inputSize = resType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC LIMIT 0,");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : resType) {
      // A null element binds NULL, which equals no resType, so it matches no row, not even rows
      // whose resType is null.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Sets the LIMIT slot from the list size instead of relying on where the loop left _argIndex,
    // so it always lands after the last IN slot.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, num);
    return __queryList(_statement);
  }

  @Override
  public List<ResourceDetailBean> getHistoryByResType(List<String> resType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM history WHERE resType IN (");
    final int _inputSize = resType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Builds the same query as the other overload but with no LIMIT slot, so the count is just the
    // list size and every matching row comes back. An empty list acquires a statement with no
    // arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : resType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __queryList(_statement);
  }

  /**
   * Runs a bound query and maps every row. The cursor is closed and the statement released before
   * returning; an empty result gives an empty list, never null.
   */
  private List<ResourceDetailBean> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presizing to the row count spares the list from growing while rows are added.
      final List<ResourceDetailBean> _result = new ArrayList<ResourceDetailBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResourceDetailBean _item;
        // Each row becomes a new bean, so the returned list shares no objects with other reads.
        _item = __entityCursorConverter_comDorvetraPadModelResourceDetailBean(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData over a bound query. It is computed on first observation and again after every change
   * to the history table; the statement is reused for each recompute and released on finalize.
   */
  private LiveData<List<ResourceDetailBean>> __observeList(final RoomSQLiteQuery _statement) {
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after each invalidate.
    return new ComputableLiveData<List<ResourceDetailBean>>() {
      // Held in a field because addWeakObserver keeps only a weak reference.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ResourceDetailBean> compute() {
        // The observer is created on the first compute only and reused afterwards, so the table is
        // watched once per LiveData, not once per recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the value stale and queues another compute, whose result is
              // posted to the LiveData.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike __queryList, the statement is not released here, because each recompute runs it
        // again with the same bound arguments.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<ResourceDetailBean> _result = new ArrayList<ResourceDetailBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ResourceDetailBean _item;
            _item = __entityCursorConverter_comDorvetraPadModelResourceDetailBean(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement must stay usable for as long as the LiveData can recompute, and this
        // object has no other end point at which to release it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Maps the cursor's current row. Columns are looked up by name, so a missing column throws
   * IllegalArgumentException; the @Ignore field duration is left at its default.
   */
  private ResourceDetailBean __entityCursorConverter_comDorvetraPadModelResourceDetailBean(Cursor _cursor) {
    final ResourceDetailBean _entity;
    _entity = new ResourceDetailBean();
    final String _tmpId;
    // Columns are found by name, so the column order of SELECT * does not matter here, unlike the
    // positional binds on write.
    _tmpId = _cursor.getString(_cursor.getColumnIndexOrThrow("id"));
    _entity.setId(_tmpId);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
    _entity.setTitle(_tmpTitle);
    final String _tmpBrief;
    _tmpBrief = _cursor.getString(_cursor.getColumnIndexOrThrow("brief"));
    _entity.setBrief(_tmpBrief);
    final String _tmpRemark;
    _tmpRemark = _cursor.getString(_cursor.getColumnIndexOrThrow("remark"));
    _entity.setRemark(_tmpRemark);
    final String _tmpResType;
    _tmpResType = _cursor.getString(_cursor.getColumnIndexOrThrow("resType"));
    _entity.setResType(_tmpResType);
    final String _tmpType;
    _tmpType = _cursor.getString(_cursor.getColumnIndexOrThrow("type"));
    _entity.setType(_tmpType);
    final String _tmpCover;
    _tmpCover = _cursor.getString(_cursor.getColumnIndexOrThrow("cover"));
    _entity.setCover(_tmpCover);
    final String _tmpAuthorId;
    _tmpAuthorId = _cursor.getString(_cursor.getColumnIndexOrThrow("authorId"));
    _entity.setAuthorId(_tmpAuthorId);
    final String _tmpAuthorName;
    _tmpAuthorName = _cursor.getString(_cursor.getColumnIndexOrThrow("authorName"));
    _entity.setAuthorName(_tmpAuthorName);
    final String _tmpAuthorTitle;
    _tmpAuthorTitle = _cursor.getString(_cursor.getColumnIndexOrThrow("authorTitle"));
    _entity.setAuthorTitle(_tmpAuthorTitle);
    final String _tmpStatus;
    _tmpStatus = _cursor.getString(_cursor.getColumnIndexOrThrow("status"));
    _entity.setStatus(_tmpStatus);
    final String _tmpGroupId;
    _tmpGroupId = _cursor.getString(_cursor.getColumnIndexOrThrow("groupId"));
    _entity.setGroupId(_tmpGroupId);
    final long _tmpOnlineTime;
    // onlineTime, createTime, modifyTime and date are read with getLong; clickNum, skiposition and
    // version are read with getInt. Each was written with bindLong.
    _tmpOnlineTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("onlineTime"));
    _entity.setOnlineTime(_tmpOnlineTime);
    final boolean _tmpDeleteFlag;
    final int _tmp;
    _tmp = _cursor.getInt(_cursor.getColumnIndexOrThrow("deleteFlag"));
    // Any nonzero value reads as true, so a stored 2 would come back as true; the adapters
    // themselves only ever write 1 or 0.
    _tmpDeleteFlag = _tmp != 0;
    _entity.setDeleteFlag(_tmpDeleteFlag);
    final long _tmpCreateTime;
    _tmpCreateTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("createTime"));
    _entity.setCreateTime(_tmpCreateTime);
    final long _tmpModifyTime;
    _tmpModifyTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("modifyTime"));
    _entity.setModifyTime(_tmpModifyTime);
    final String _tmpCreateUser;
    _tmpCreateUser = _cursor.getString(_cursor.getColumnIndexOrThrow("createUser"));
    _entity.setCreateUser(_tmpCreateUser);
    final String _tmpModifyUser;
    _tmpModifyUser = _cursor.getString(_cursor.getColumnIndexOrThrow("modifyUser"));
    _entity.setModifyUser(_tmpModifyUser);
    final String _tmpTags;
    _tmpTags = _cursor.getString(_cursor.getColumnIndexOrThrow("tags"));
    _entity.setTags(_tmpTags);
    final String _tmpDetailImg;
    _tmpDetailImg = _cursor.getString(_cursor.getColumnIndexOrThrow("detailImg"));
    _entity.setDetailImg(_tmpDetailImg);
    final String _tmpGetWay;
    _tmpGetWay = _cursor.getString(_cursor.getColumnIndexOrThrow("getWay"));
    _entity.setGetWay(_tmpGetWay);
    final int _tmpClickNum;
    _tmpClickNum = _cursor.getInt(_cursor.getColumnIndexOrThrow("clickNum"));
    _entity.setClickNum(_tmpClickNum);
    final String _tmpToken;
    _tmpToken = _cursor.getString(_cursor.getColumnIndexOrThrow("token"));
    _entity.setToken(_tmpToken);
    final boolean _tmpBuyFlag;
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursor.getColumnIndexOrThrow("buyFlag"));
    _tmpBuyFlag = _tmp_1 != 0;
    _entity.setBuyFlag(_tmpBuyFlag);
    final boolean _tmpCollectFlag;
    final int _tmp_2;
    _tmp_2 = _cursor.getInt(_cursor.getColumnIndexOrThrow("collectFlag"));
    _tmpCollectFlag = _tmp_2 != 0;
    _entity.setCollectFlag(_tmpCollectFlag);
    final boolean _tmpAccessible;
    final int _tmp_3;
    _tmp_3 = _cursor.getInt(_cursor.getColumnIndexOrThrow("accessible"));
    _tmpAccessible = _tmp_3 != 0;
    _entity.setAccessible(_tmpAccessible);
    final boolean _tmpSeriesFlag;
    final int _tmp_4;
    _tmp_4 = _cursor.getInt(_cursor.getColumnIndexOrThrow("seriesFlag"));
    _tmpSeriesFlag = _tmp_4 != 0;
    _entity.setSeriesFlag(_tmpSeriesFlag);
    final boolean _tmpInActivity;
    final int _tmp_5;
    _tmp_5 = _cursor.getInt(_cursor.getColumnIndexOrThrow("inActivity"));
    _tmpInActivity = _tmp_5 != 0;
    _entity.setInActivity(_tmpInActivity);
    final long _tmpDate;
    _tmpDate = _cursor.getLong(_cursor.getColumnIndexOrThrow("date"));
    _entity.setDate(_tmpDate);
    final String _tmpName;
    _tmpName = _cursor.getString(_cursor.getColumnIndexOrThrow("name"));
    _entity.setName(_tmpName);
    final String _tmpCurrentOrid;
    _tmpCurrentOrid = _cursor.getString(_cursor.getColumnIndexOrThrow("currentOrid"));
    _entity.setCurrentOrid(_tmpCurrentOrid);
    final int _tmpSkiposition;
    _tmpSkiposition = _cursor.getInt(_cursor.getColumnIndexOrThrow("skiposition"));
    _entity.setSkiposition(_tmpSkiposition);
    final String _tmpPlayUrl;
    _tmpPlayUrl = _cursor.getString(_cursor.getColumnIndexOrThrow("playUrl"));
    _entity.setPlayUrl(_tmpPlayUrl);
    final int _tmpVersion;
    _tmpVersion = _cursor.getInt(_cursor.getColumnIndexOrThrow("version"));
    _entity.setVersion(_tmpVersion);
    final String _tmpDorveTraPlayId;
    _tmpDorveTraPlayId = _cursor.getString(_cursor.getColumnIndexOrThrow("dorveTraPlayId"));
    _entity.setDorveTraPlayId(_tmpDorveTraPlayId);
    // Only the cursor's current row is read, and the cursor is not moved, so the caller drives
    // moveToFirst or moveToNext.
    return _entity;
  }
}
