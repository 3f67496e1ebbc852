/*
 * Saves writing posts into the `writingposts` table and reads back the twenty most recently
 * created. One insert adapter, built in the constructor, binds nine fields per post. insertPosts
 * runs a whole batch through it inside a single transaction. getLatestTwentyPosts orders rows by
 * createTime, newest first, and rebuilds each post field by field. A null string field becomes SQL
 * NULL on write and null again on read.
 */
package com.privovio.community.source.local.writing;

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
public final class WritingDao_Impl implements WritingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WritingPostLocal> __insertionAdapterOfWritingPostLocal;

  public WritingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWritingPostLocal = new EntityInsertionAdapter<WritingPostLocal>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow this column order, which bind, the SELECT aliases and the
        // WritingPostLocal constructor call all depend on.
        return "INSERT OR REPLACE INTO `writingposts` (`id`,`title`,`imageUrl`,`createTime`,`price`,`viewCount`,`coAuthorName`,`tags`,`blogId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WritingPostLocal value) {
        stmt.bindLong(1, value.getId());
        // Absent text fields are bound as SQL NULL, because bindString does not accept null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        // createTime, price and viewCount are primitives, so they are always bound and never NULL.
        stmt.bindLong(4, value.getCreateTime());
        // Price is written as an integer here and read back with getInt, so no fractional part is
        // stored.
        stmt.bindLong(5, value.getPrice());
        stmt.bindLong(6, value.getViewCount());
        if (value.getCoAuthorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoAuthorName());
        }
        // Tags are stored as one string column; any structure inside it is left to the caller.
        if (value.getTags() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTags());
        }
        if (value.getBlogId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBlogId());
        }
      }
    };
  }

  @Override
  public List<Long> insertPosts(WritingPostLocal... writingPostLocal) {
    // The whole batch shares one transaction. If any insert throws, endTransaction runs without
    // the success flag and every row of the batch is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per argument, in argument order; passing no posts gives an empty list.
      List<Long> _result = __insertionAdapterOfWritingPostLocal.insertAndReturnIdsList(writingPostLocal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WritingPostLocal> getLatestTwentyPosts() {
    // Sorts on createTime, not a release time, and caps the result at 20 rows. Thirty stored posts
    // yield the 20 with the largest createTime; equal createTime values come back in no defined
    // order.
    final String _sql = "SELECT `writingposts`.`id` AS `id`, `writingposts`.`title` AS `title`, `writingposts`.`imageUrl` AS `imageUrl`, `writingposts`.`createTime` AS `createTime`, `writingposts`.`price` AS `price`, `writingposts`.`viewCount` AS `viewCount`, `writingposts`.`coAuthorName` AS `coAuthorName`, `writingposts`.`tags` AS `tags`, `writingposts`.`blogId` AS `blogId`  from writingposts ORDER BY createTime DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by alias; an alias missing from the result throws
      // rather than misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfCoAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "coAuthorName");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "blogId");
      // The LIMIT keeps getCount at 20 or less, and an empty table yields an empty list.
      final List<WritingPostLocal> _result = new ArrayList<WritingPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WritingPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        final String _tmpCoAuthorName;
        if (_cursor.isNull(_cursorIndexOfCoAuthorName)) {
          _tmpCoAuthorName = null;
        } else {
          _tmpCoAuthorName = _cursor.getString(_cursorIndexOfCoAuthorName);
        }
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpBlogId;
        if (_cursor.isNull(_cursorIndexOfBlogId)) {
          _tmpBlogId = null;
        } else {
          _tmpBlogId = _cursor.getString(_cursorIndexOfBlogId);
        }
        // Arguments are positional and must keep the same order as the constructor's parameters;
        // price and viewCount are both ints and could be swapped without a compile error.
        _item = new WritingPostLocal(_tmpId,_tmpTitle,_tmpImageUrl,_tmpCreateTime,_tmpPrice,_tmpViewCount,_tmpCoAuthorName,_tmpTags,_tmpBlogId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
