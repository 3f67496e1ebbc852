/*
 * Keeps a local set of stock tags in the `stocktags` table. insertTags writes or overwrites rows,
 * emptyTags clears the table, and getAllTags reads every row back as StockTagLocal objects. Each
 * write runs in its own transaction. Reads apply no ordering, so rows come back in whatever order
 * SQLite yields.
 */
package com.privovio.community.source.local.labelstock;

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

public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockTagLocal> __insertionAdapterOfStockTagLocal;

  private final SharedSQLiteStatement __preparedStmtOfEmptyTags;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockTagLocal = new EntityInsertionAdapter<StockTagLocal>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a tag that conflicts with an existing row on a unique constraint
        // replaces that row.
        return "INSERT OR REPLACE INTO `stocktags` (`key`,`name`,`bullBear`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTagLocal value) {
        // A null key or name is stored as SQL NULL; getAllTags reads it back as null.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getBullBear());
      }
    };
    this.__preparedStmtOfEmptyTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every tag row.
        final String _query = "DELETE from stocktags";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertTags(final StockTagLocal... tagLocal) {
    __db.assertNotSuspendingTransaction();
    // The whole batch is inserted in one transaction, so an exception on any tag rolls back all of
    // them. The returned row ids follow argument order.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfStockTagLocal.insertAndReturnIdsList(tagLocal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void emptyTags() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after endTransaction, so it returns to the pool
    // even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEmptyTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEmptyTags.release(_stmt);
    }
  }

  @Override
  public List<StockTagLocal> getAllTags() {
    // No ORDER BY, so callers must not rely on the order of the list.
    final String _sql = "SELECT `stocktags`.`key` AS `key`, `stocktags`.`name` AS `name`, `stocktags`.`bullBear` AS `bullBear` from stocktags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBullBear = CursorUtil.getColumnIndexOrThrow(_cursor, "bullBear");
      final List<StockTagLocal> _result = new ArrayList<StockTagLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockTagLocal _item;
        final String _tmpKey;
        // The isNull check keeps a NULL key as null in the result instead of passing it on from
        // getString.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpBullBear;
        _tmpBullBear = _cursor.getInt(_cursorIndexOfBullBear);
        _item = new StockTagLocal(_tmpKey,_tmpName,_tmpBullBear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
