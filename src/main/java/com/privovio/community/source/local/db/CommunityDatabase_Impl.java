/*
 * Opens the community database and hands out its DAOs. createOpenHelper gives RoomOpenHelper a
 * delegate that creates the eight tables and Room's master table for a new file. The delegate
 * drops them on a destructive migration, and on every open it stores the database, starts the
 * invalidation tracker and runs the builder callbacks. TABLES is shared by the drops,
 * clearAllTables and the tracker. Each DAO is built once, on first request.
 */
package com.privovio.community.source.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.privovio.community.source.local.db.sticker.StickerDao;
import com.privovio.community.source.local.db.sticker.StickerDao_Impl;
import com.privovio.community.source.local.db.sticker.StickerLocalDao;
import com.privovio.community.source.local.db.sticker.StickerLocalDao_Impl;
import com.privovio.community.source.local.forumpost.ForumPostDao;
import com.privovio.community.source.local.forumpost.ForumPostDao_Impl;
import com.privovio.community.source.local.labelstock.TagDao;
import com.privovio.community.source.local.labelstock.TagDao_Impl;
import com.privovio.community.source.local.labelstock.TagHistoryDao;
import com.privovio.community.source.local.labelstock.TagHistoryDao_Impl;
import com.privovio.community.source.local.photo.PhotoPathDao;
import com.privovio.community.source.local.photo.PhotoPathDao_Impl;
import com.privovio.community.source.local.video.VideoDao;
import com.privovio.community.source.local.video.VideoDao_Impl;
import com.privovio.community.source.local.writing.WritingDao;
import com.privovio.community.source.local.writing.WritingDao_Impl;
import java.util.HashMap;
import java.util.Set;

/**
 * The Room implementation of {@link CommunityDatabase}, in the form Room's compiler writes: it
 * creates the tables that the DAO implementations read and write (their column names), and hands
 * out one DAO of each kind. Room.databaseBuilder finds it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityDatabase_Impl extends CommunityDatabase {
  // Schema version handed to RoomOpenHelper; a file stored under a different version goes through
  // its migration path.
  private static final int VERSION = 1;

  // Stored in Room's master table when the file is created, and passed as both the current and the
  // legacy hash. An existing file must hold exactly this value to open.
  private static final String IDENTITY_HASH = "community-database-1";

  // Must list every table created below, because the drops, the clears and change tracking all
  // walk this array, and each of them skips any table missing from it.
  private static final String[] TABLES = {
      "forumposts", "photopaths", "sticker_local", "stocktags", "stocktaghistorys",
      "writingposts", "sticker", "videoposts"
  };

  // volatile together with the synchronized blocks below makes a DAO built on one thread visible,
  // fully built, to the other threads.
  private volatile ForumPostDao _forumPostDao;

  private volatile PhotoPathDao _photoPathDao;

  private volatile StickerLocalDao _stickerLocalDao;

  private volatile TagDao _tagDao;

  private volatile TagHistoryDao _tagHistoryDao;

  private volatile WritingDao _writingDao;

  private volatile StickerDao _stickerDao;

  private volatile VideoDao _videoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls these hooks from SQLite's open events: createAllTables and onCreate for
    // a new file, dropAllTables when a migration falls back to wiping data, and onOpen on each
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forumposts` (`id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `create_time` INTEGER, `update_time` INTEGER, `header` TEXT, `message` TEXT, `footer` TEXT, `is_delete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photopaths` (`path` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // With AUTOINCREMENT, a row inserted with a null id gets a new id, and the ids of deleted
        // rows are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_local` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `image_url` TEXT NOT NULL, `folder_image_url` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocktags` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocktaghistorys` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `writingposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `price` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `coAuthorName` TEXT NOT NULL, `tags` TEXT NOT NULL, `blogId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // An INTEGER primary key is SQLite's rowid, so a null id also gets a new value; without
        // AUTOINCREMENT, a deleted row's id may be reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker` (`id` INTEGER, `folder_image` TEXT NOT NULL, `remote_url` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // price is REAL to hold VideoPostLocal's Double; the Boolean fields isVip and hasAuth are
        // stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, `releaseTimeMillis` INTEGER NOT NULL, `expiredTimeMillis` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `authorName` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `hasAuth` INTEGER NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // mCallbacks holds the builder's callbacks and can be null when none were added.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker and the callbacks run, so any work they do through this database
        // finds it in place.
        mDatabase = _db;
        // Starts change tracking on this connection; StickerDao_Impl's LiveData depends on it to
        // query again after writes.
        internalInitInvalidationTracker(_db);
        // Runs the builder's callbacks, among them CommunityDatabase.OpenCallback's clean-up.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before migrating; none of the tables above
        // use them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null name from the builder gives an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the names in TABLES are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Moves write-ahead-log content into the main file; the cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ForumPostDao postDao() {
    // The unlocked first check keeps later calls cheap; the second check under the lock stops two
    // threads from both building a DAO.
    if (_forumPostDao == null) {
      synchronized (this) {
        if (_forumPostDao == null) {
          _forumPostDao = new ForumPostDao_Impl(this);
        }
      }
    }
    return _forumPostDao;
  }

  @Override
  public PhotoPathDao pathDao() {
    if (_photoPathDao == null) {
      synchronized (this) {
        if (_photoPathDao == null) {
          _photoPathDao = new PhotoPathDao_Impl(this);
        }
      }
    }
    return _photoPathDao;
  }

  @Override
  public StickerLocalDao stickerLocalDao() {
    if (_stickerLocalDao == null) {
      synchronized (this) {
        if (_stickerLocalDao == null) {
          _stickerLocalDao = new StickerLocalDao_Impl(this);
        }
      }
    }
    return _stickerLocalDao;
  }

  @Override
  public TagDao stockTagDao() {
    if (_tagDao == null) {
      synchronized (this) {
        if (_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
      }
    }
    return _tagDao;
  }

  @Override
  public TagHistoryDao tagHistoryDao() {
    if (_tagHistoryDao == null) {
      synchronized (this) {
        if (_tagHistoryDao == null) {
          _tagHistoryDao = new TagHistoryDao_Impl(this);
        }
      }
    }
    return _tagHistoryDao;
  }

  @Override
  public WritingDao writingDao() {
    if (_writingDao == null) {
      synchronized (this) {
        if (_writingDao == null) {
          _writingDao = new WritingDao_Impl(this);
        }
      }
    }
    return _writingDao;
  }

  @Override
  public StickerDao stickerDao() {
    if (_stickerDao == null) {
      synchronized (this) {
        if (_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
      }
    }
    return _stickerDao;
  }

  @Override
  public VideoDao videoDao() {
    if (_videoDao == null) {
      synchronized (this) {
        if (_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
      }
    }
    return _videoDao;
  }
}
