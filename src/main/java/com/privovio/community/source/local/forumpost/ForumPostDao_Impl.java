/*
 * Stores and reads forum posts in the `forumposts` table through the RoomDatabase passed to the
 * constructor. Writes go through an insertion adapter that binds each ForumPostLocal field to a
 * SQL parameter. On the way in, Calendar values become longs and header, message and footer
 * objects become JSON strings through the converter fields; getPosts reverses those conversions
 * column by column. Each write runs in its own transaction. Every public method first asserts it
 * is not inside a suspending transaction, so none may be called from within a coroutine-based Room
 * transaction.
 */
package com.privovio.community.source.local.forumpost;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privovio.community.source.local.forumpost.converters.CalendarConverters;
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters;
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters;
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters;
import com.privovio.community.variable.forum.post.foot.PostFooter;
import com.privovio.community.variable.forum.post.head.PostHeader;
import com.privovio.community.variable.forum.post.message.PostMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ForumPostDao_Impl implements ForumPostDao {
  private final RoomDatabase __db;

  /**
   * Builds INSERT OR REPLACE statements, so a post that conflicts with an existing row on a unique
   * constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<ForumPostLocal> __insertionAdapterOfForumPostLocal;

  /**
   * The four converters belong to this DAO instance and are shared by the insert binder and by
   * getPosts, so writing and reading use the same encoding.
   */
  private final CalendarConverters __calendarConverters = new CalendarConverters();

  private final PostHeaderConverters __postHeaderConverters = new PostHeaderConverters();

  private final PostMessageConverters __postMessageConverters = new PostMessageConverters();

  private final PostFooterConverters __postFooterConverters = new PostFooterConverters();

  /**
   * One reusable DELETE statement; deletePost acquires it and releases it so the compiled
   * statement is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  public ForumPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForumPostLocal = new EntityInsertionAdapter<ForumPostLocal>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 8 used in bind below; the two must
        // change together.
        return "INSERT OR REPLACE INTO `forumposts` (`id`,`channel_id`,`create_time`,`update_time`,`header`,`message`,`footer`,`is_delete`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForumPostLocal value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        // A null Long from the converter is bound as SQL NULL, so create_time and update_time may
        // hold NULL; getPosts turns NULL back into a null Long before converting.
        final Long _tmp;
        _tmp = __calendarConverters.parseToLong(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __calendarConverters.parseToLong(value.getUpdateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final String _tmp_2;
        // Header, message and footer are stored as JSON text, and a null result from a converter
        // is stored as NULL.
        _tmp_2 = __postHeaderConverters.parseHeaderToJson(value.getHeader());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __postMessageConverters.parseMessageToJson(value.getMessage());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __postFooterConverters.parseFooterToJson(value.getFooter());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final int _tmp_5;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getPosts treats any
        // nonzero value as true.
        _tmp_5 = value.isDelete() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
      }
    };
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM forumposts WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertPost(final ForumPostLocal... posts) {
    __db.assertNotSuspendingTransaction();
    // All posts in the varargs go in one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The list
    // holds one row id per post in argument order, and is empty for empty varargs.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfForumPostLocal.insertAndReturnIdsList(posts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(final long postId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared pool even when the delete throws. An id with
    // no row deletes nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  @Override
  public List<ForumPostLocal> getPosts(final long channelId) {
    // Returns at most 20 posts of one channel, latest update_time first; under DESC, SQLite sorts
    // rows with NULL update_time after all others.
    final String _sql = "SELECT `forumposts`.`id` AS `id`, `forumposts`.`channel_id` AS `channel_id`, `forumposts`.`create_time` AS `create_time`, `forumposts`.`update_time` AS `update_time`, `forumposts`.`header` AS `header`, `forumposts`.`message` AS `message`, `forumposts`.`footer` AS `footer`, `forumposts`.`is_delete` AS `is_delete` FROM forumposts WHERE channel_id = ? ORDER BY update_time DESC LIMIT 20";
    // The 1 is the number of bind arguments, matching the single channel_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used directly instead of being copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once before the loop; getColumnIndexOrThrow throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      // The list is sized to the cursor's row count, which is at most 20 here.
      final List<ForumPostLocal> _result = new ArrayList<ForumPostLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForumPostLocal _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final Calendar _tmpCreateTime;
        final Long _tmp;
        // The isNull check comes before getLong because Android cursors return 0 for NULL; without
        // it, a NULL create_time would become the long 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = __calendarConverters.pareseCalendar(_tmp);
        final Calendar _tmpUpdateTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _tmpUpdateTime = __calendarConverters.pareseCalendar(_tmp_1);
        final PostHeader _tmpHeader;
        final String _tmp_2;
        // getString returns null for a NULL column, so each JSON converter can receive null
        // directly.
        _tmp_2 = _cursor.getString(_cursorIndexOfHeader);
        _tmpHeader = __postHeaderConverters.parseJsonToHeader(_tmp_2);
        final PostMessage _tmpMessage;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMessage);
        _tmpMessage = __postMessageConverters.parseJsonToMessage(_tmp_3);
        final PostFooter _tmpFooter;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFooter);
        _tmpFooter = __postFooterConverters.parseJsonToFooter(_tmp_4);
        final boolean _tmpIsDelete;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_5 != 0;
        _item = new ForumPostLocal(_tmpId,_tmpChannelId,_tmpCreateTime,_tmpUpdateTime,_tmpHeader,_tmpMessage,_tmpFooter,_tmpIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a converter
      // throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
