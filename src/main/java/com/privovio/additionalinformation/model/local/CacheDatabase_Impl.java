/*
 * Opens the cache database at schema version 3 through Room. It creates the addition_caches and
 * addition_cache_strategies tables, checks their layout on each open, and passes create, open and
 * destructive-migration events to the registered callbacks. additionDao and strategyDao build
 * their DAO at most once per database instance, using double-checked locking on volatile fields.
 * clearAllTables empties both tables in one transaction, then checkpoints and compacts the file.
 */
package com.privovio.additionalinformation.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's code for {@link CacheDatabase}: creates and checks the addition_caches and
 * addition_cache_strategies tables and hands out their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // volatile lets a thread that reads the field without the lock see a DAO object that is fully
  // built.
  private volatile AdditionDao _additionDao;

  private volatile StrategyDao _strategyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number 3 is the schema version. The first string is the identity written into
    // room_master_table and compared when the file is opened, and the second is the older form of
    // that identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addition_caches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `addition_type` TEXT NOT NULL, `version` INTEGER NOT NULL, `value` TEXT NOT NULL, `expired_time_stamp` INTEGER NOT NULL, `comparison` INTEGER NOT NULL)");
        // addition_type is the primary key, so each type has at most one strategy row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addition_cache_strategies` (`addition_type` TEXT NOT NULL, `cache_expired_time` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`addition_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A later open that finds a different identity here treats the file as having another
        // schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '469ae4551db336ec606eb0dc39ec5ed4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping both tables discards every cached row. Callbacks hear of it only after the
        // drop.
        _db.execSQL("DROP TABLE IF EXISTS `addition_caches`");
        _db.execSQL("DROP TABLE IF EXISTS `addition_cache_strategies`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This runs only when the database file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback
        // that queries through the DAOs already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // OpenClearCallback drops the expired types here, before any DAO read.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration. Neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdditionCaches = new HashMap<String, TableInfo.Column>(6);
        // id is not NOT NULL because an INTEGER PRIMARY KEY may be inserted as NULL and then
        // receives the next row id. The 1 marks it as the first primary key column.
        _columnsAdditionCaches.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCaches.put("addition_type", new TableInfo.Column("addition_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCaches.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCaches.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCaches.put("expired_time_stamp", new TableInfo.Column("expired_time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCaches.put("comparison", new TableInfo.Column("comparison", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionCaches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionCaches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdditionCaches = new TableInfo("addition_caches", _columnsAdditionCaches, _foreignKeysAdditionCaches, _indicesAdditionCaches);
        final TableInfo _existingAdditionCaches = TableInfo.read(_db, "addition_caches");
        // If addition_caches differs, addition_cache_strategies is not checked at all.
        if (! _infoAdditionCaches.equals(_existingAdditionCaches)) {
          return new RoomOpenHelper.ValidationResult(false, "addition_caches(com.privovio.additionalinformation.model.local.AdditionCache).\n"
                  + " Expected:\n" + _infoAdditionCaches + "\n"
                  + " Found:\n" + _existingAdditionCaches);
        }
        final HashMap<String, TableInfo.Column> _columnsAdditionCacheStrategies = new HashMap<String, TableInfo.Column>(3);
        // The 1 makes addition_type the single primary key column, matching the CREATE statement.
        _columnsAdditionCacheStrategies.put("addition_type", new TableInfo.Column("addition_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCacheStrategies.put("cache_expired_time", new TableInfo.Column("cache_expired_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionCacheStrategies.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionCacheStrategies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionCacheStrategies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdditionCacheStrategies = new TableInfo("addition_cache_strategies", _columnsAdditionCacheStrategies, _foreignKeysAdditionCacheStrategies, _indicesAdditionCacheStrategies);
        final TableInfo _existingAdditionCacheStrategies = TableInfo.read(_db, "addition_cache_strategies");
        if (! _infoAdditionCacheStrategies.equals(_existingAdditionCacheStrategies)) {
          return new RoomOpenHelper.ValidationResult(false, "addition_cache_strategies(com.privovio.additionalinformation.model.local.LocalStrategy).\n"
                  + " Expected:\n" + _infoAdditionCacheStrategies + "\n"
                  + " Found:\n" + _existingAdditionCacheStrategies);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "469ae4551db336ec606eb0dc39ec5ed4", "e01d177a5e7032234eeb142363ad8ac8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open-helper factory in the configuration decides which SQLite implementation backs the
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are tracked, so observers are notified when either one changes. There are no
    // views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "addition_caches","addition_cache_strategies");
  }

  @Override
  public void clearAllTables() {
    // This method throws when it is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `addition_caches`");
      _db.execSQL("DELETE FROM `addition_cache_strategies`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file before VACUUM. The
      // cursor it returns is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdditionDao additionDao() {
    // This path reads the volatile field without locking once the DAO exists.
    if (_additionDao != null) {
      return _additionDao;
    } else {
      synchronized(this) {
        // The second check inside the lock means two threads racing past the first check still
        // create only one DAO.
        if(_additionDao == null) {
          _additionDao = new AdditionDao_Impl(this);
        }
        return _additionDao;
      }
    }
  }

  @Override
  public StrategyDao strategyDao() {
    if (_strategyDao != null) {
      return _strategyDao;
    } else {
      synchronized(this) {
        // This uses the same double-checked creation as additionDao, for the strategy DAO.
        if(_strategyDao == null) {
          _strategyDao = new StrategyDao_Impl(this);
        }
        return _strategyDao;
      }
    }
  }
}
