/*
 * Records a history of stock tags in the `stocktaghistorys` table, each entry stamped with
 * timeMillis. insert adds or replaces one entry, deleteHistory removes rows whose key matches the
 * given entry, emptyHistories removes all rows, and getAll returns every entry newest first. Each
 * write runs in its own transaction.
 */
package com.privovio.community.source.local.labelstock;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TagHistoryDao_Impl implements TagHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockTagHistory> __insertionAdapterOfStockTagHistory;

  /**
   * Deletes match on key alone, so the other fields of the object passed to deleteHistory play no
   * part in which rows are removed.
   */
  private final EntityDeletionOrUpdateAdapter<StockTagHistory> __deletionAdapterOfStockTagHistory;

  private final SharedSQLiteStatement __preparedStmtOfEmptyHistories;

  public TagHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockTagHistory = new EntityInsertionAdapter<StockTagHistory>(__db) {
      @Override
      public String createQuery() {
        // Inserting an entry that conflicts on a unique constraint replaces the old row, along
        // with its timeMillis.
        return "INSERT OR REPLACE INTO `stocktaghistorys` (`key`,`name`,`bullBear`,`timeMillis`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTagHistory value) {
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
        // timeMillis is stored as a long, and getAll sorts on it.
        stmt.bindLong(4, value.getTimeMillis());
      }
    };
    this.__deletionAdapterOfStockTagHistory = new EntityDeletionOrUpdateAdapter<StockTagHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stocktaghistorys` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockTagHistory value) {
        if (value.getKey() == null) {
          // A null key binds NULL, and `key` = NULL is never true in SQL, so deleting an entry
          // whose key is null removes nothing and returns 0.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    this.__preparedStmtOfEmptyHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from stocktaghistorys";
        return _query;
      }
    };
  }

  @Override
  public long insert(final StockTagHistory tagHistorys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the single inserted or replacing row.
      long _result = __insertionAdapterOfStockTagHistory.insertAndReturnId(tagHistorys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteHistory(final StockTagHistory tagHistorys) {
    __db.assertNotSuspendingTransaction();
    // handle returns the number of rows it deleted, which is added to _total; for example, one
    // matching row gives 1 and no match gives 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfStockTagHistory.handle(tagHistorys);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void emptyHistories() {
    __db.assertNotSuspendingTransaction();
    // Acquire and release bracket the transaction, so the shared statement is released even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEmptyHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEmptyHistories.release(_stmt);
    }
  }

  @Override
  public List<StockTagHistory> getAll() {
    // Sorted newest first: an entry with timeMillis 2000 comes before one with 1000.
    final String _sql = "SELECT `stocktaghistorys`.`key` AS `key`, `stocktaghistorys`.`name` AS `name`, `stocktaghistorys`.`bullBear` AS `bullBear`, `stocktaghistorys`.`timeMillis` AS `timeMillis` from stocktaghistorys ORDER BY timeMillis DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBullBear = CursorUtil.getColumnIndexOrThrow(_cursor, "bullBear");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      final List<StockTagHistory> _result = new ArrayList<StockTagHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockTagHistory _item;
        final String _tmpKey;
        // A NULL key or name stays null in the result instead of going through getString.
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
        final long _tmpTimeMillis;
        // timeMillis is read with getLong, matching the long bound on insert.
        _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        _item = new StockTagHistory(_tmpKey,_tmpName,_tmpBullBear,_tmpTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
