/*
 * Implements XDataBase on Room's runtime. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the booklocal, userinfo, history and searchwords tables at version
 * 15, then passes that delegate to the configured SQLiteOpenHelper factory. When the database
 * opens, the delegate records it and starts the invalidation tracker, which watches the same four
 * table names. clearAllTables empties every table in one transaction, then checkpoints and vacuums
 * the file. Each DAO accessor builds its implementation on first use and caches it, so all callers
 * share one DAO per database instance.
 */
package com.dorvetra.pad.moudle.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dorvetra.pad.moudle.database.dao.BookDao;
import com.dorvetra.pad.moudle.database.dao.BookDao_Impl;
import com.dorvetra.pad.moudle.database.dao.HistoryDao;
import com.dorvetra.pad.moudle.database.dao.HistoryDao_Impl;
import com.dorvetra.pad.moudle.database.dao.UserInfoDao;
import com.dorvetra.pad.moudle.database.dao.UserInfoDao_Impl;
import com.dorvetra.pad.moudle.search.db.SearchDao;
import com.dorvetra.pad.moudle.search.db.SearchDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class XDataBase_Impl extends XDataBase {
  /**
   * Cached DAO instances stay null until their accessor first runs. They are volatile so the
   * unlocked fast-path read sees a fully constructed object.
   */
  private volatile BookDao _bookDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile HistoryDao _historyDao;

  private volatile SearchDao _searchDao;

  /**
   * RoomDatabase calls this during init with the builder's configuration. The returned helper
   * routes create, upgrade and open events through the RoomOpenHelper callback below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 15 must equal the @Database version. The first hash string is the expected
    // schema identity, and the second is an alternative identity that RoomOpenHelper also accepts
    // when it checks room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      // This runs on first creation and again after a destructive drop, and IF NOT EXISTS makes a
      // repeated call harmless. Each table has a single-column primary key: id, login, id and
      // words.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booklocal` (`id` TEXT NOT NULL, `orid` TEXT NOT NULL, `title` TEXT, `resType` TEXT, `cover` TEXT, `getWay` TEXT, `token` TEXT, `buyFlag` INTEGER NOT NULL, `collectFlag` INTEGER NOT NULL, `date` INTEGER NOT NULL, `state` INTEGER NOT NULL, `playUrl` TEXT, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userinfo` (`suberId` TEXT, `childBirthday` INTEGER NOT NULL, `login` TEXT NOT NULL, `icon` TEXT, `vipExpiryTime` TEXT, `mdn` TEXT, `nickName` TEXT, `vipFlag` INTEGER NOT NULL, `childGender` INTEGER NOT NULL, `wechat` INTEGER NOT NULL, PRIMARY KEY(`login`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` TEXT NOT NULL, `title` TEXT, `brief` TEXT, `remark` TEXT, `resType` TEXT, `type` TEXT, `cover` TEXT, `authorId` TEXT, `authorName` TEXT, `authorTitle` TEXT, `status` TEXT, `groupId` TEXT, `onlineTime` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `createUser` TEXT, `modifyUser` TEXT, `tags` TEXT, `detailImg` TEXT, `getWay` TEXT, `clickNum` INTEGER NOT NULL, `token` TEXT, `buyFlag` INTEGER NOT NULL, `collectFlag` INTEGER NOT NULL, `accessible` INTEGER NOT NULL, `seriesFlag` INTEGER NOT NULL, `inActivity` INTEGER NOT NULL, `date` INTEGER NOT NULL, `name` TEXT, `currentOrid` TEXT, `skiposition` INTEGER NOT NULL, `playUrl` TEXT, `version` INTEGER NOT NULL, `dorveTraPlayId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchwords` (`words` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`words`))");
        // room_master_table holds one row with fixed id 42. INSERT OR REPLACE overwrites that row,
        // so only one identity hash is stored, and opening fails if it differs from the hashes
        // given to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b4e1dfc20aec9bb723daa07e0206d4cf\")");
      }

      // Room calls this when it falls back to a destructive migration and follows it with
      // createAllTables. room_master_table is not dropped; its hash row is rewritten by that
      // follow-up call.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `booklocal`");
        _db.execSQL("DROP TABLE IF EXISTS `userinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `searchwords`");
      }

      // Forwards the first-creation event to callbacks added on the builder; mCallbacks is null
      // when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the tracker is initialised on the same handle. Builder
      // callbacks run last, so they see a database whose change tracking is already set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after running migrations. Each expected table is built here and
      // compared with TableInfo.read, which reads the live schema, and any difference throws with
      // both descriptions in the message.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, NOT NULL flag and primary-key position, where
        // 1 marks the first key column and 0 means not in the key. For example, if a migration
        // added version as a nullable INTEGER, the read-back column would carry notNull false and
        // fail the comparison. The capacity of 13 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsBooklocal = new HashMap<String, TableInfo.Column>(13);
        _columnsBooklocal.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBooklocal.put("orid", new TableInfo.Column("orid", "TEXT", true, 0));
        _columnsBooklocal.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBooklocal.put("resType", new TableInfo.Column("resType", "TEXT", false, 0));
        _columnsBooklocal.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsBooklocal.put("getWay", new TableInfo.Column("getWay", "TEXT", false, 0));
        _columnsBooklocal.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsBooklocal.put("buyFlag", new TableInfo.Column("buyFlag", "INTEGER", true, 0));
        _columnsBooklocal.put("collectFlag", new TableInfo.Column("collectFlag", "INTEGER", true, 0));
        _columnsBooklocal.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsBooklocal.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsBooklocal.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0));
        _columnsBooklocal.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        // With empty sets, the expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooklocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooklocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooklocal = new TableInfo("booklocal", _columnsBooklocal, _foreignKeysBooklocal, _indicesBooklocal);
        final TableInfo _existingBooklocal = TableInfo.read(_db, "booklocal");
        // A mismatch stops the open instead of continuing with a schema the DAO SQL may not fit,
        // and the message names the entity class mapped to the table.
        if (! _infoBooklocal.equals(_existingBooklocal)) {
          throw new IllegalStateException("Migration didn't properly handle booklocal(com.dorvetra.pad.moudle.database.table.BookLocal).\n"
                  + " Expected:\n" + _infoBooklocal + "\n"
                  + " Found:\n" + _existingBooklocal);
        }
        // userinfo is keyed by login, a NOT NULL TEXT column, rather than by an id column.
        final HashMap<String, TableInfo.Column> _columnsUserinfo = new HashMap<String, TableInfo.Column>(10);
        _columnsUserinfo.put("suberId", new TableInfo.Column("suberId", "TEXT", false, 0));
        _columnsUserinfo.put("childBirthday", new TableInfo.Column("childBirthday", "INTEGER", true, 0));
        _columnsUserinfo.put("login", new TableInfo.Column("login", "TEXT", true, 1));
        _columnsUserinfo.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsUserinfo.put("vipExpiryTime", new TableInfo.Column("vipExpiryTime", "TEXT", false, 0));
        _columnsUserinfo.put("mdn", new TableInfo.Column("mdn", "TEXT", false, 0));
        _columnsUserinfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUserinfo.put("vipFlag", new TableInfo.Column("vipFlag", "INTEGER", true, 0));
        _columnsUserinfo.put("childGender", new TableInfo.Column("childGender", "INTEGER", true, 0));
        _columnsUserinfo.put("wechat", new TableInfo.Column("wechat", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserinfo = new TableInfo("userinfo", _columnsUserinfo, _foreignKeysUserinfo, _indicesUserinfo);
        final TableInfo _existingUserinfo = TableInfo.read(_db, "userinfo");
        if (! _infoUserinfo.equals(_existingUserinfo)) {
          throw new IllegalStateException("Migration didn't properly handle userinfo(com.dorvetra.pad.moudle.database.table.UserInfo).\n"
                  + " Expected:\n" + _infoUserinfo + "\n"
                  + " Found:\n" + _existingUserinfo);
        }
        // history is the table for ResourceDetailBean, as the error message shows. Its 35 columns
        // must match the createAllTables statement one for one.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(35);
        _columnsHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsHistory.put("brief", new TableInfo.Column("brief", "TEXT", false, 0));
        _columnsHistory.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsHistory.put("resType", new TableInfo.Column("resType", "TEXT", false, 0));
        _columnsHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsHistory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsHistory.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0));
        _columnsHistory.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0));
        _columnsHistory.put("authorTitle", new TableInfo.Column("authorTitle", "TEXT", false, 0));
        _columnsHistory.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsHistory.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0));
        _columnsHistory.put("onlineTime", new TableInfo.Column("onlineTime", "INTEGER", true, 0));
        _columnsHistory.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0));
        _columnsHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsHistory.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0));
        _columnsHistory.put("createUser", new TableInfo.Column("createUser", "TEXT", false, 0));
        _columnsHistory.put("modifyUser", new TableInfo.Column("modifyUser", "TEXT", false, 0));
        _columnsHistory.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsHistory.put("detailImg", new TableInfo.Column("detailImg", "TEXT", false, 0));
        _columnsHistory.put("getWay", new TableInfo.Column("getWay", "TEXT", false, 0));
        _columnsHistory.put("clickNum", new TableInfo.Column("clickNum", "INTEGER", true, 0));
        _columnsHistory.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsHistory.put("buyFlag", new TableInfo.Column("buyFlag", "INTEGER", true, 0));
        _columnsHistory.put("collectFlag", new TableInfo.Column("collectFlag", "INTEGER", true, 0));
        _columnsHistory.put("accessible", new TableInfo.Column("accessible", "INTEGER", true, 0));
        _columnsHistory.put("seriesFlag", new TableInfo.Column("seriesFlag", "INTEGER", true, 0));
        _columnsHistory.put("inActivity", new TableInfo.Column("inActivity", "INTEGER", true, 0));
        _columnsHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHistory.put("currentOrid", new TableInfo.Column("currentOrid", "TEXT", false, 0));
        _columnsHistory.put("skiposition", new TableInfo.Column("skiposition", "INTEGER", true, 0));
        _columnsHistory.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0));
        _columnsHistory.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsHistory.put("dorveTraPlayId", new TableInfo.Column("dorveTraPlayId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle history(com.dorvetra.pad.model.ResourceDetailBean).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // searchwords uses the words text itself as its key, so each distinct words value can
        // exist at most once. time is a NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSearchwords = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchwords.put("words", new TableInfo.Column("words", "TEXT", true, 1));
        _columnsSearchwords.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchwords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchwords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchwords = new TableInfo("searchwords", _columnsSearchwords, _foreignKeysSearchwords, _indicesSearchwords);
        final TableInfo _existingSearchwords = TableInfo.read(_db, "searchwords");
        if (! _infoSearchwords.equals(_existingSearchwords)) {
          throw new IllegalStateException("Migration didn't properly handle searchwords(com.dorvetra.pad.moudle.search.db.SearchWords).\n"
                  + " Expected:\n" + _infoSearchwords + "\n"
                  + " Found:\n" + _existingSearchwords);
        }
      }
    }, "b4e1dfc20aec9bb723daa07e0206d4cf", "9b10057815ae12553bfe68f9febc5b13");
    // configuration.name becomes the database file name; SupportSQLiteOpenHelper treats a null
    // name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The builder's factory only builds the helper here. The file opens on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * These names must match the tables created above, because observers registered for them are
   * notified after writes to those tables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "booklocal","userinfo","history","searchwords");
  }

  /**
   * Only rows are deleted; the tables and room_master_table stay in place.
   */
  @Override
  public void clearAllTables() {
    // This throws on the main thread unless the builder allowed main-thread queries, since the
    // deletes block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so a failure partway through leaves every table as
      // it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `booklocal`");
      _db.execSQL("DELETE FROM `userinfo`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `searchwords`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran and rolls back otherwise. The
      // checkpoint and VACUUM still run either way because they sit in finally.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file so the following VACUUM can
      // shrink it. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * This uses double-checked locking. The volatile read returns the cached DAO without locking,
   * and the synchronized re-check stops two threads that both saw null from creating two
   * instances.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  /**
   * This uses the same lazy, locked creation as bookDao and caches one UserInfoDao_Impl. All four
   * accessors lock on this database object.
   */
  @Override
  public UserInfoDao userDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * This uses the same pattern and caches one HistoryDao_Impl constructed with this database.
   */
  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  /**
   * This uses the same pattern and caches one SearchDao_Impl constructed with this database.
   */
  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
