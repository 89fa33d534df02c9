/*
 * Stores UserInfo objects as rows of the `userinfo` table in a RoomDatabase and reads them back by
 * login. The constructor builds three statement adapters that copy UserInfo fields into positional
 * SQL parameters: insert-or-replace, delete by login, and update by login. insert, delete and
 * update each run one adapter inside its own transaction. getUser runs the lookup once on the
 * calling thread, while getUsers returns LiveData that reruns the same query whenever the
 * invalidation tracker reports a change to `userinfo`; both build a UserInfo from the first
 * matching row or give null.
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
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.dorvetra.pad.moudle.database.table.UserInfo;

import java.util.Set;

public class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Database shared by the adapters and both queries; each write opens and closes its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a new row that conflicts with an existing row on a unique or primary
    // key replaces that row instead of making the insert fail.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `userinfo`(`suberId`,`childBirthday`,`login`,`icon`,`vipExpiryTime`,`mdn`,`nickName`,`vipFlag`,`childGender`,`wechat`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Parameter positions follow the column list in createQuery: 1 suberId, 2 childBirthday,
        // through 10 wechat. Changing either list means changing both. Nullable strings are bound
        // as SQL NULL so that bindString never receives null.
        if (value.getSuberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuberId());
        }
        // childBirthday, vipFlag and childGender are bound with bindLong and have no null branch.
        stmt.bindLong(2, value.getChildBirthday());
        if (value.getLogin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogin());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getVipExpiryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVipExpiryTime());
        }
        if (value.getMdn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMdn());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickName());
        }
        stmt.bindLong(8, value.getVipFlag());
        stmt.bindLong(9, value.getChildGender());
        final int _tmp;
        // The boolean is stored as the integer 1 or 0, and the readers below treat any non-zero
        // value as true.
        _tmp = value.isWechat() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    // Deletion matches only on login and ignores every other field. A null login binds NULL, and
    // since `login = NULL` is never true in SQL, that deletes no row.
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userinfo` WHERE `login` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getLogin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogin());
        }
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint conflict. The statement overwrites all
    // ten columns of the row whose login equals parameter 11.
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `userinfo` SET `suberId` = ?,`childBirthday` = ?,`login` = ?,`icon` = ?,`vipExpiryTime` = ?,`mdn` = ?,`nickName` = ?,`vipFlag` = ?,`childGender` = ?,`wechat` = ? WHERE `login` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getSuberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuberId());
        }
        stmt.bindLong(2, value.getChildBirthday());
        if (value.getLogin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogin());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getVipExpiryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVipExpiryTime());
        }
        if (value.getMdn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMdn());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickName());
        }
        stmt.bindLong(8, value.getVipFlag());
        stmt.bindLong(9, value.getChildGender());
        final int _tmp;
        _tmp = value.isWechat() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // The WHERE key is bound from the same getLogin() value as column 3, so update cannot
        // rename a login: an object with a changed login targets the row with the new login, or no
        // row at all.
        if (value.getLogin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogin());
        }
      }
    };
  }

  @Override
  public void insert(UserInfo user) {
    // setTransactionSuccessful is reached only if the adapter did not throw. endTransaction in the
    // finally block then commits, or rolls the write back if it failed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserInfo user) {
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; deleting a login that is not present simply does
      // nothing.
      __deletionAdapterOfUserInfo.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserInfo users) {
    __db.beginTransaction();
    try {
      // Like delete, a login with no matching row completes without error and changes nothing.
      __updateAdapterOfUserInfo.handle(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<UserInfo> getUsers(String login) {
    final String _sql = "SELECT * FROM userinfo WHERE login = ?";
    // The pooled statement is bound once and kept for the whole life of the LiveData because
    // compute may run many times. It is released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    return new ComputableLiveData<UserInfo>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected UserInfo compute() {
        // The observer is created on the first compute and registered as a weak observer, so the
        // tracker does not keep this LiveData reachable. Any change to `userinfo` calls
        // invalidate(), which schedules compute to run again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("userinfo") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute reuses the same statement and login binding, so the LiveData always
        // follows the login passed to getUsers.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indices are looked up by name, so the order of the columns returned by SELECT *
          // does not matter. getColumnIndexOrThrow fails if the table lacks one of these columns.
          final int _cursorIndexOfSuberId = _cursor.getColumnIndexOrThrow("suberId");
          final int _cursorIndexOfChildBirthday = _cursor.getColumnIndexOrThrow("childBirthday");
          final int _cursorIndexOfLogin = _cursor.getColumnIndexOrThrow("login");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfVipExpiryTime = _cursor.getColumnIndexOrThrow("vipExpiryTime");
          final int _cursorIndexOfMdn = _cursor.getColumnIndexOrThrow("mdn");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfVipFlag = _cursor.getColumnIndexOrThrow("vipFlag");
          final int _cursorIndexOfChildGender = _cursor.getColumnIndexOrThrow("childGender");
          final int _cursorIndexOfWechat = _cursor.getColumnIndexOrThrow("wechat");
          final UserInfo _result;
          // Only the first row is mapped; if several rows share a login, the others are ignored.
          // With no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            final String _tmpSuberId;
            _tmpSuberId = _cursor.getString(_cursorIndexOfSuberId);
            _result.setSuberId(_tmpSuberId);
            final long _tmpChildBirthday;
            _tmpChildBirthday = _cursor.getLong(_cursorIndexOfChildBirthday);
            _result.setChildBirthday(_tmpChildBirthday);
            final String _tmpLogin;
            _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            _result.setLogin(_tmpLogin);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final String _tmpVipExpiryTime;
            _tmpVipExpiryTime = _cursor.getString(_cursorIndexOfVipExpiryTime);
            _result.setVipExpiryTime(_tmpVipExpiryTime);
            final String _tmpMdn;
            _tmpMdn = _cursor.getString(_cursorIndexOfMdn);
            _result.setMdn(_tmpMdn);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final int _tmpVipFlag;
            _tmpVipFlag = _cursor.getInt(_cursorIndexOfVipFlag);
            _result.setVipFlag(_tmpVipFlag);
            final int _tmpChildGender;
            _tmpChildGender = _cursor.getInt(_cursorIndexOfChildGender);
            _result.setChildGender(_tmpChildGender);
            final boolean _tmpWechat;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWechat);
            // For example, a stored 1 gives true and a stored 0 gives false.
            _tmpWechat = _tmp != 0;
            _result.setWechat(_tmpWechat);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every compute, but the statement stays open for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when this object is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public UserInfo getUser(String login) {
    // Same query and row mapping as getUsers, but run once and synchronously on the caller's
    // thread, returning the UserInfo or null directly.
    final String _sql = "SELECT * FROM userinfo WHERE login = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    // The query runs immediately; the caller gets whatever row exists at this moment and no
    // further updates.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSuberId = _cursor.getColumnIndexOrThrow("suberId");
      final int _cursorIndexOfChildBirthday = _cursor.getColumnIndexOrThrow("childBirthday");
      final int _cursorIndexOfLogin = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfVipExpiryTime = _cursor.getColumnIndexOrThrow("vipExpiryTime");
      final int _cursorIndexOfMdn = _cursor.getColumnIndexOrThrow("mdn");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfVipFlag = _cursor.getColumnIndexOrThrow("vipFlag");
      final int _cursorIndexOfChildGender = _cursor.getColumnIndexOrThrow("childGender");
      final int _cursorIndexOfWechat = _cursor.getColumnIndexOrThrow("wechat");
      final UserInfo _result;
      // Only the first matching row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpSuberId;
        _tmpSuberId = _cursor.getString(_cursorIndexOfSuberId);
        _result.setSuberId(_tmpSuberId);
        final long _tmpChildBirthday;
        _tmpChildBirthday = _cursor.getLong(_cursorIndexOfChildBirthday);
        _result.setChildBirthday(_tmpChildBirthday);
        final String _tmpLogin;
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        _result.setLogin(_tmpLogin);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpVipExpiryTime;
        _tmpVipExpiryTime = _cursor.getString(_cursorIndexOfVipExpiryTime);
        _result.setVipExpiryTime(_tmpVipExpiryTime);
        final String _tmpMdn;
        _tmpMdn = _cursor.getString(_cursorIndexOfMdn);
        _result.setMdn(_tmpMdn);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final int _tmpVipFlag;
        _tmpVipFlag = _cursor.getInt(_cursorIndexOfVipFlag);
        _result.setVipFlag(_tmpVipFlag);
        final int _tmpChildGender;
        _tmpChildGender = _cursor.getInt(_cursorIndexOfChildGender);
        _result.setChildGender(_tmpChildGender);
        final boolean _tmpWechat;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWechat);
        // Any non-zero stored value reads as true, matching how the insert and update adapters
        // write 1 or 0.
        _tmpWechat = _tmp != 0;
        _result.setWechat(_tmpWechat);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getUsers, the statement is released right away because nothing reuses it after this
      // call.
      _statement.release();
    }
  }
}
