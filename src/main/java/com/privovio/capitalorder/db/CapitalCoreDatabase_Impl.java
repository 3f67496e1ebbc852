/*
 * Builds the Room-backed SQLite database, which holds a single DealTypeMark table keyed by
 * stockId. createOpenHelper gives Room a delegate that creates, drops and checks that table and
 * forwards lifecycle events to registered callbacks, and then asks the configured factory for the
 * helper. createInvalidationTracker lets observers hear about changes to DealTypeMark.
 * clearAllTables empties the table and compacts the file, and dealTypeMarkDao builds its DAO once
 * and caches it.
 */
package com.privovio.capitalorder.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privovio.capitalorder.db.dao.DealTypeMarkDao;
import com.privovio.capitalorder.db.dao.DealTypeMarkDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CapitalCoreDatabase_Impl extends CapitalCoreDatabase {
  // Volatile backs the double-checked creation in dealTypeMarkDao, so that an unlocked read sees a
  // fully constructed DAO.
  private volatile DealTypeMarkDao _dealTypeMarkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Changing DealTypeMark needs a higher version and a migration. Otherwise the open fails on
    // the identity hash check. The version is the one CapitalCoreDatabase's @Database declares.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // stockId is the non-null primary key. The other three columns are nullable TEXT, and IF
        // NOT EXISTS makes the call harmless when the table is already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DealTypeMark` (`stockId` TEXT NOT NULL, `stockName` TEXT, `date` TEXT, `dealTypeMark` TEXT, PRIMARY KEY(`stockId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, the same string passed to the helper below. Room
        // compares it on each open to detect a schema that does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23dbc933a33b3901c738fb3944badd85')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to destructive migration, so all DealTypeMark data is lost
        // before the callbacks are told.
        _db.execSQL("DROP TABLE IF EXISTS `DealTypeMark`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded before the invalidation tracker and user callbacks run, so both
        // can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers Room created, so they cannot fire while the
        // migration rewrites tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a not-null flag and a primary-key position. Here
        // stockId is not-null at key position 1, and position 0 marks the other columns as outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsDealTypeMark = new HashMap<String, TableInfo.Column>(4);
        _columnsDealTypeMark.put("stockId", new TableInfo.Column("stockId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealTypeMark.put("stockName", new TableInfo.Column("stockName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealTypeMark.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDealTypeMark.put("dealTypeMark", new TableInfo.Column("dealTypeMark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealTypeMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDealTypeMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealTypeMark = new TableInfo("DealTypeMark", _columnsDealTypeMark, _foreignKeysDealTypeMark, _indicesDealTypeMark);
        final TableInfo _existingDealTypeMark = TableInfo.read(_db, "DealTypeMark");
        // Any difference, such as a migration leaving stockName NOT NULL, returns a failure that
        // lists both the expected and the found table.
        if (! _infoDealTypeMark.equals(_existingDealTypeMark)) {
          return new RoomOpenHelper.ValidationResult(false, "DealTypeMark(com.privovio.capitalorder.db.entity.DealTypeMarkEntity).\n"
                  + " Expected:\n" + _infoDealTypeMark + "\n"
                  + " Found:\n" + _existingDealTypeMark);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "23dbc933a33b3901c738fb3944badd85", "e68c738d4f04c4d518c339a185336b2a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so observers are notified only for direct writes to
    // DealTypeMark.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DealTypeMark");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was built to allow that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DealTypeMark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction so that the committed delete is written back to
      // the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one and endTransaction did not close it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DealTypeMarkDao dealTypeMarkDao() {
    if (_dealTypeMarkDao != null) {
      return _dealTypeMarkDao;
    } else {
      // The second null check under the lock ensures only one DAO is created even when two threads
      // arrive together.
      synchronized(this) {
        if(_dealTypeMarkDao == null) {
          _dealTypeMarkDao = new DealTypeMarkDao_Impl(this);
        }
        return _dealTypeMarkDao;
      }
    }
  }
}
