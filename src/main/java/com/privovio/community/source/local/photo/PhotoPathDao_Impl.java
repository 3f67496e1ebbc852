/*
 * Stores photo path records in the `photopaths` table of a Room database and reads them back. The
 * constructor builds two statement adapters once, and the DAO methods reuse them. One adapter
 * writes the path and timeMillis with INSERT OR REPLACE; the other deletes rows by timeMillis.
 * Each write runs in its own transaction on the shared database handle. queryAll reads every row
 * through a pooled query and a cursor, and releases both before it returns.
 */
package com.privovio.community.source.local.photo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PhotoPathDao_Impl implements PhotoPathDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhotoPath> __insertionAdapterOfPhotoPath;

  private final EntityDeletionOrUpdateAdapter<PhotoPath> __deletionAdapterOfPhotoPath;

  public PhotoPathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoPath = new EntityInsertionAdapter<PhotoPath>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `photopaths` (`path`,`timeMillis`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoPath value) {
        // bindString does not accept null, so a null path is bound as SQL NULL; whether the table
        // accepts it depends on its schema.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getTimeMillis());
      }
    };
    // Rows are matched on timeMillis only, and the path is never compared. If two paths were saved
    // with timeMillis 1000, deleting either one removes both rows.
    this.__deletionAdapterOfPhotoPath = new EntityDeletionOrUpdateAdapter<PhotoPath>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `photopaths` WHERE `timeMillis` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoPath value) {
        stmt.bindLong(1, value.getTimeMillis());
      }
    };
  }

  @Override
  public long insertPath(PhotoPath path) {
    // If endTransaction runs without setTransactionSuccessful, for example because
    // insertAndReturnId threw, the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. Under OR REPLACE, a row that conflicts on the
      // table's key is removed first, so the id always belongs to the inserted row.
      long _result = __insertionAdapterOfPhotoPath.insertAndReturnId(path);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePath(PhotoPath path) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the DELETE affected; it is 0 when no row has that
      // timeMillis.
      _total += __deletionAdapterOfPhotoPath.handle(path);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PhotoPath> queryAll() {
    final String _sql = "SELECT `photopaths`.`path` AS `path`, `photopaths`.`timeMillis` AS `timeMillis` from photopaths";
    // The query has no placeholders, so it takes zero arguments. The statement comes from a shared
    // pool and must be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
      // An empty table gives an empty list, never null.
      final List<PhotoPath> _result = new ArrayList<PhotoPath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoPath _item;
        final String _tmpPath;
        // A NULL path column becomes a null String instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final long _tmpTimeMillis;
        _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
        _item = new PhotoPath(_tmpPath,_tmpTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is never left open and the statement
      // always returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
