/*
 * Stores and reads rows of the DealTypeMark table, where each row holds four nullable text
 * columns: stockId, stockName, date and dealTypeMark. The constructor builds an insertion adapter
 * and a shared delete statement once against the given database, and the methods reuse them. Each
 * write runs in its own transaction, so a multi-entity insert lands in full or not at all. The two
 * reads map every cursor row into a new DealTypeMarkEntity by column name, and they close the
 * cursor and release the query in finally blocks.
 */
package com.privovio.capitalorder.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privovio.capitalorder.db.entity.DealTypeMarkEntity;

import java.util.ArrayList;
import java.util.List;

public final class DealTypeMarkDao_Impl implements DealTypeMarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DealTypeMarkEntity> __insertionAdapterOfDealTypeMarkEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DealTypeMarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealTypeMarkEntity = new EntityInsertionAdapter<DealTypeMarkEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a unique or primary-key
        // constraint deletes the old row first, so re-inserting the same mark overwrites it
        // instead of throwing.
        return "INSERT OR REPLACE INTO `DealTypeMark` (`stockId`,`stockName`,`date`,`dealTypeMark`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealTypeMarkEntity value) {
        // Each getter is checked because bindString does not accept null, so a null field is
        // stored as SQL NULL instead.
        if (value.getStockId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStockId());
        }
        if (value.getStockName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStockName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getDealTypeMark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDealTypeMark());
        }
      }
    };
    // Holds one compiled DELETE that deleteAll acquires and releases, so the statement is not
    // rebuilt on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DealTypeMark";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final DealTypeMarkEntity... obj) {
    // The guard runs before the transaction opens, so a blocking call made from inside a
    // suspending transaction fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDealTypeMarkEntity.insertAndReturnIdsList(obj);
      // Marking success is what makes endTransaction commit; if the insert throws, this line is
      // skipped and endTransaction rolls back every row from this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the shared statement goes back
      // to the pool even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DealTypeMarkEntity> getByStockId(final String... stockId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // One placeholder per argument: for ("A","B","C") this yields "... WHERE stockId IN (?,?,?)"
    // and binds A, B and C to indexes 1, 2 and 3.
    _stringBuilder.append(" FROM DealTypeMark WHERE stockId IN (");
    final int _inputSize = stockId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : stockId) {
      // A null id is bound as NULL, which an IN test never matches, so it adds no rows; a repeated
      // id still returns each matching row once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
      final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stockName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDealTypeMark = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTypeMark");
      // Column indexes are resolved once by name before the loop, so a missing column fails before
      // any row is read; the list is presized to the row count.
      final List<DealTypeMarkEntity> _result = new ArrayList<DealTypeMarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DealTypeMarkEntity _item_1;
        final String _tmpStockId = _cursor.getString(_cursorIndexOfStockId);
        final String _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
        final String _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpDealTypeMark = _cursor.getString(_cursorIndexOfDealTypeMark);
        _item_1 = new DealTypeMarkEntity(_tmpStockId,_tmpStockName,_tmpDate,_tmpDealTypeMark);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both calls sit in finally, so the cursor is closed and the query released even if building
      // an entity throws.
      _statement.release();
    }
  }

  @Override
  public List<DealTypeMarkEntity> getAll() {
    // Each column is aliased to its bare name so the lookups below find it; there is no ORDER BY,
    // so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT `DealTypeMark`.`stockId` AS `stockId`, `DealTypeMark`.`stockName` AS `stockName`, `DealTypeMark`.`date` AS `date`, `DealTypeMark`.`dealTypeMark` AS `dealTypeMark` FROM DealTypeMark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
      final int _cursorIndexOfStockName = CursorUtil.getColumnIndexOrThrow(_cursor, "stockName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDealTypeMark = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTypeMark");
      final List<DealTypeMarkEntity> _result = new ArrayList<DealTypeMarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DealTypeMarkEntity _item;
        final String _tmpStockId = _cursor.getString(_cursorIndexOfStockId);
        final String _tmpStockName = _cursor.getString(_cursorIndexOfStockName);
        final String _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpDealTypeMark = _cursor.getString(_cursorIndexOfDealTypeMark);
        _item = new DealTypeMarkEntity(_tmpStockId,_tmpStockName,_tmpDate,_tmpDealTypeMark);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
