/*
 * Writes video posts into the `videoposts` table and reads back the newest twenty. The constructor
 * builds one insert adapter that maps each VideoPostLocal field onto twelve positional
 * placeholders. insertPosts writes a whole batch through that adapter inside a single transaction.
 * getLatestTwentyPosts sorts by release time, newest first, and rebuilds each post with the same
 * field order. Nullable strings and booleans stored as integers are converted back on the way.
 */
package com.privovio.community.source.local.video;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoPostLocal> __insertionAdapterOfVideoPostLocal;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoPostLocal = new EntityInsertionAdapter<VideoPostLocal>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 12 follow this column list exactly. Adding or reordering a column
        // means changing bind, the SELECT and the constructor call in step.
        return "INSERT OR REPLACE INTO `videoposts` (`id`,`title`,`subTitle`,`createTimeMillis`,`releaseTimeMillis`,`expiredTimeMillis`,`thumbnailUrl`,`authorName`,`viewCount`,`isVip`,`hasAuth`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoPostLocal value) {
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL when absent, because bindString does not
        // accept null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        stmt.bindLong(4, value.getCreateTimeMillis());
        stmt.bindLong(5, value.getReleaseTimeMillis());
        stmt.bindLong(6, value.getExpiredTimeMillis());
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorName());
        }
        stmt.bindLong(9, value.getViewCount());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read path treats
        // any nonzero value as true.
        final int _tmp;
        _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasAuth() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Price is bound as a floating-point value and read back with getDouble, so fractional
        // prices survive the round trip.
        stmt.bindDouble(12, value.getPrice());
      }
    };
  }

  @Override
  public List<Long> insertPosts(VideoPostLocal... videoPostLocal) {
    // The check runs before beginTransaction so that a misuse fails before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per argument, in argument order; empty varargs give an empty list. All
      // posts share one transaction, so if any insert throws, none of the batch is kept.
      List<Long> _result = __insertionAdapterOfVideoPostLocal.insertAndReturnIdsList(videoPostLocal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoPostLocal> getLatestTwentyPosts() {
    // Newest first by releaseTimeMillis, capped at 20. With 25 stored posts this returns the 20
    // largest releaseTimeMillis values; with 5 it returns all 5. Ties come back in no defined
    // order.
    final String _sql = "SELECT `videoposts`.`id` AS `id`, `videoposts`.`title` AS `title`, `videoposts`.`subTitle` AS `subTitle`, `videoposts`.`createTimeMillis` AS `createTimeMillis`, `videoposts`.`releaseTimeMillis` AS `releaseTimeMillis`, `videoposts`.`expiredTimeMillis` AS `expiredTimeMillis`, `videoposts`.`thumbnailUrl` AS `thumbnailUrl`, `videoposts`.`authorName` AS `authorName`, `videoposts`.`viewCount` AS `viewCount`, `videoposts`.`isVip` AS `isVip`, `videoposts`.`hasAuth` AS `hasAuth`, `videoposts`.`price` AS `price`  from videoposts ORDER BY releaseTimeMillis DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by its alias before the loop. A missing alias throws
      // instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
      final int _cursorIndexOfReleaseTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseTimeMillis");
      final int _cursorIndexOfExpiredTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredTimeMillis");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHasAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAuth");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // getCount is at most 20 here because of the LIMIT, so the list never needs to grow.
      final List<VideoPostLocal> _result = new ArrayList<VideoPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubTitle;
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _tmpSubTitle = null;
        } else {
          _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        final long _tmpCreateTimeMillis;
        _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
        final long _tmpReleaseTimeMillis;
        _tmpReleaseTimeMillis = _cursor.getLong(_cursorIndexOfReleaseTimeMillis);
        final long _tmpExpiredTimeMillis;
        _tmpExpiredTimeMillis = _cursor.getLong(_cursorIndexOfExpiredTimeMillis);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        // viewCount is read as an int, matching the int argument the constructor takes.
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Reads back the 1/0 written by bind; any nonzero value counts as true.
        _tmpIsVip = _tmp != 0;
        final boolean _tmpHasAuth;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAuth);
        _tmpHasAuth = _tmp_1 != 0;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        // The arguments are positional, so their order must match the VideoPostLocal constructor's
        // parameters; swapping two long times would compile silently.
        _item = new VideoPostLocal(_tmpId,_tmpTitle,_tmpSubTitle,_tmpCreateTimeMillis,_tmpReleaseTimeMillis,_tmpExpiredTimeMillis,_tmpThumbnailUrl,_tmpAuthorName,_tmpViewCount,_tmpIsVip,_tmpHasAuth,_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement goes back to the pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
