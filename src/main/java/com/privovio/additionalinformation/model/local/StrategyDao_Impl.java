/*
 * Stores and reads cache-strategy rows in the addition_cache_strategies table through Room, each
 * row holding an addition type, an expiry time and a version. The constructor prepares one
 * insertion adapter and two reusable delete statements. insert, clearStrategy and deleteStrategy
 * run their write inside a transaction, while getStrategy and getStrategies bind arguments to
 * pooled queries and map each cursor row back into a LocalStrategy. Expiry times are stored as a
 * Long in the column and held as a Calendar in the object, and the shared CalendarConverter
 * converts between the two. Every method asserts it is not inside a suspending transaction before
 * it touches the database.
 */
package com.privovio.additionalinformation.model.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StrategyDao_Impl implements StrategyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalStrategy> __insertionAdapterOfLocalStrategy;

  // One converter serves both directions, parseToLong when an insert is bound and parseCalendar
  // when a row is read, so the two must stay inverse for a stored expiry to read back unchanged.
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  // Shared statements are compiled once and handed out by acquire, and every caller must release
  // them in a finally block so the next call can reuse them.
  private final SharedSQLiteStatement __preparedStmtOfClearStrategy;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStrategy;

  public StrategyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalStrategy = new EntityInsertionAdapter<LocalStrategy>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row colliding with an existing one on the table's key replaces
        // it instead of failing the insert. Placeholders 1 to 3 match the bind order in bind
        // below.
        return "INSERT OR REPLACE INTO `addition_cache_strategies` (`addition_type`,`cache_expired_time`,`version`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalStrategy value) {
        if (value.getAdditionType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAdditionType());
        }
        final Long _tmp;
        // A null Calendar, or any value the converter maps to null, is stored as SQL NULL rather
        // than as a number.
        _tmp = __calendarConverter.parseToLong(value.getCacheExpiredTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Version is a primitive int, so it is never null and is widened to long for binding.
        stmt.bindLong(3, value.getVersion());
      }
    };
    this.__preparedStmtOfClearStrategy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addition_cache_strategies";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStrategy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addition_cache_strategies WHERE addition_type = ? AND version = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final LocalStrategy... strategy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per argument, in argument order. The whole batch shares one
      // transaction, so an exception from any element skips setTransactionSuccessful and
      // endTransaction rolls back the earlier inserts as well.
      List<Long> _result = __insertionAdapterOfLocalStrategy.insertAndReturnIdsList(strategy);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearStrategy() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStrategy.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so this deletes every row, and on an empty table it simply
      // affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStrategy.release(_stmt);
    }
  }

  @Override
  public void deleteStrategy(final String additionType, final int version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStrategy.acquire();
    int _argIndex = 1;
    // A null additionType binds NULL, and because addition_type = NULL is never true in SQL, such
    // a call deletes nothing.
    if (additionType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, additionType);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, version);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStrategy.release(_stmt);
    }
  }

  @Override
  public List<LocalStrategy> getStrategy(final String additionType, final int version) {
    final String _sql = "SELECT `addition_cache_strategies`.`addition_type` AS `addition_type`, `addition_cache_strategies`.`cache_expired_time` AS `cache_expired_time`, `addition_cache_strategies`.`version` AS `version` FROM addition_cache_strategies WHERE addition_type = ? AND version = ?";
    // The pooled query is sized for exactly two arguments to match the two placeholders, and
    // release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in deleteStrategy, a null additionType matches no row, so the result is an empty list.
    if (additionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a table missing one of them throws here instead of
      // mapping the wrong column.
      final int _cursorIndexOfAdditionType = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_type");
      final int _cursorIndexOfCacheExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_expired_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // When nothing matches, the loop never runs and the caller gets an empty list, never null.
      final List<LocalStrategy> _result = new ArrayList<LocalStrategy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalStrategy _item;
        final String _tmpAdditionType;
        _tmpAdditionType = _cursor.getString(_cursorIndexOfAdditionType);
        final Long _tmp;
        // The explicit isNull check hands the converter null for a NULL column instead of whatever
        // number getLong would give.
        if (_cursor.isNull(_cursorIndexOfCacheExpiredTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCacheExpiredTime);
        }
        final Calendar _tmpCacheExpiredTime;
        _tmpCacheExpiredTime = __calendarConverter.parseCalendar(_tmp);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item = new LocalStrategy(_tmpAdditionType,_tmpCacheExpiredTime,_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalStrategy> getStrategies(final List<String> typeLst) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM addition_cache_strategies WHERE addition_type IN (");
    final int _inputSize = typeLst.size();
    // Appends one placeholder per list element. For three types the SQL ends in IN (?,?,?) and
    // arguments 1 to 3 are bound in list order. An empty list yields IN () with no arguments, and
    // a null list throws at size() before any query runs.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : typeLst) {
      // A null element binds NULL, which IN never matches, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns every column, so the indexes are resolved by name rather than assumed
      // from position.
      final int _cursorIndexOfAdditionType = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_type");
      final int _cursorIndexOfCacheExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_expired_time");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<LocalStrategy> _result = new ArrayList<LocalStrategy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalStrategy _item_1;
        final String _tmpAdditionType;
        _tmpAdditionType = _cursor.getString(_cursorIndexOfAdditionType);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCacheExpiredTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCacheExpiredTime);
        }
        final Calendar _tmpCacheExpiredTime;
        _tmpCacheExpiredTime = __calendarConverter.parseCalendar(_tmp);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item_1 = new LocalStrategy(_tmpAdditionType,_tmpCacheExpiredTime,_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
