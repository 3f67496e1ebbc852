/*
 * Reads and writes the addition_caches table through Room. insert stores whole rows, replacing any
 * row with the same id. clearCache deletes every row of one type and version. getNext, getAll and
 * getLatest return only rows of one type and version whose expiry is later than a given time,
 * sorted by comparison from highest to lowest. The three reads share __query, which turns cursor
 * rows into AdditionCache objects. ValueConverter joins the value list into one text column on
 * insert and splits it again on read.
 */
package com.privovio.additionalinformation.model.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's code for {@link AdditionDao}: the addition_caches rows, read back newest comparison first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdditionDao_Impl implements AdditionDao {
  private final RoomDatabase __db;

  // The OR REPLACE clause means a row whose id already exists overwrites the stored row instead of
  // failing on the primary key.
  private final EntityInsertionAdapter<AdditionCache> __insertionAdapterOfAdditionCache;

  // bind writes value with parseToString and __query reads it with parseStringCollection, so the
  // two conversions must stay inverse.
  private final ValueConverter __valueConverter = new ValueConverter();

  // One prepared DELETE is lent out by acquire and must be given back with release after each use.
  private final SharedSQLiteStatement __preparedStmtOfClearCache;

  public AdditionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdditionCache = new EntityInsertionAdapter<AdditionCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `addition_caches` (`id`,`addition_type`,`version`,`value`,`expired_time_stamp`,`comparison`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdditionCache value) {
        // A null id lets SQLite pick the next row id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The schema declares addition_type and value NOT NULL, so a null bound here makes the
        // insert fail on that constraint.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getVersion());
        final String _tmp;
        _tmp = __valueConverter.parseToString(value.getValue());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getTimeStamp());
        stmt.bindLong(6, value.getComparison());
      }
    };
    this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addition_caches WHERE addition_type=(?) AND version=(?)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final AdditionCache... data) {
    // These DAO methods block, so they must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned row ids follow the order of data. Empty varargs give an empty list.
      List<Long> _result = __insertionAdapterOfAdditionCache.insertAndReturnIdsList(data);
      // If this is skipped because of an exception, endTransaction rolls back every row of the
      // batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCache(final String type, final int version) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCache.acquire();
    int _argIndex = 1;
    // In SQL, addition_type=NULL never matches, so a null type deletes nothing.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, version);
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, after the transaction ends, so it returns to the
      // shared slot even when the delete throws.
      __preparedStmtOfClearCache.release(_stmt);
    }
  }

  @Override
  public List<AdditionCache> getNext(final String type, final long timeStamp, final int version,
      final long comparison, final int count) {
    // getNext pages downward from comparison. For example, with stored comparisons 50, 40, 30 and
    // 20, a comparison of 40 and a count of 2 give the rows 40 and 30. The expiry test is strict,
    // so a row expiring exactly at timeStamp is left out.
    final String _sql = "SELECT * FROM addition_caches WHERE addition_type=(?) AND version=(?) AND expired_time_stamp > (?) AND comparison <= (?) ORDER BY comparison DESC LIMIT (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, comparison);
    _argIndex = 5;
    _statement.bindLong(_argIndex, count);
    return __query(_statement);
  }

  @Override
  public List<AdditionCache> getAll(final String type, final long timeStamp, final int version) {
    final String _sql = "SELECT * FROM addition_caches WHERE addition_type=(?) AND version=(?) AND expired_time_stamp > (?) ORDER BY comparison DESC";
    return __query(__typeVersionTime(_sql, type, version, timeStamp));
  }

  @Override
  public List<AdditionCache> getLatest(final String type, final long timeStamp, final int version) {
    // LIMIT 1 yields a list of zero or one row.
    final String _sql = "SELECT * FROM addition_caches WHERE addition_type=(?) AND version=(?) AND expired_time_stamp > (?) ORDER BY comparison DESC LIMIT 1";
    return __query(__typeVersionTime(_sql, type, version, timeStamp));
  }

  // Binds the three placeholders in the order the getAll and getLatest queries list them: type,
  // version, expiry time.
  private static RoomSQLiteQuery __typeVersionTime(final String _sql, final String type,
      final int version, final long timeStamp) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    _statement.bindLong(2, version);
    _statement.bindLong(3, timeStamp);
    return _statement;
  }

  private List<AdditionCache> __query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Passing false reads the cursor directly instead of copying it first. There is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "addition_type");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time_stamp");
      final int _cursorIndexOfComparison = CursorUtil.getColumnIndexOrThrow(_cursor, "comparison");
      final List<AdditionCache> _result = new ArrayList<AdditionCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpId;
        // id maps to a nullable Long, so a NULL column stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final List<String> _tmpValue = __valueConverter.parseStringCollection(_cursor.getString(_cursorIndexOfValue));
        final long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final long _tmpComparison = _cursor.getLong(_cursorIndexOfComparison);
        _result.add(new AdditionCache(_tmpId, _tmpType, _tmpVersion, _tmpValue, _tmpTimeStamp, _tmpComparison));
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is returned to Room's pool after the cursor closes, also when reading throws.
      // Callers must not reuse it.
      _statement.release();
    }
  }
}
