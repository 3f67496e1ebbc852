/*
 * Implements the Room database for four tables: AverageScan, KLineScan, IndustryDistribution and
 * LegalPersonWind. createOpenHelper wraps a RoomOpenHelper delegate at schema version 3, which
 * creates, drops and validates those tables and hands each opened connection to the invalidation
 * tracker. createInvalidationTracker watches the same four table names so observers of DAO queries
 * are told when they change. clearAllTables empties every table in one transaction, then
 * checkpoints and vacuums. Each DAO accessor lazily builds one DAO per database instance with
 * double-checked locking.
 */
package com.privovio.chipk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privovio.chipk.db.dao.AverageScanDao;
import com.privovio.chipk.db.dao.AverageScanDao_Impl;
import com.privovio.chipk.db.dao.IndustryDistributionDao;
import com.privovio.chipk.db.dao.IndustryDistributionDao_Impl;
import com.privovio.chipk.db.dao.KLineScanDao;
import com.privovio.chipk.db.dao.KLineScanDao_Impl;
import com.privovio.chipk.db.dao.LegalPersonWindDao;
import com.privovio.chipk.db.dao.LegalPersonWindDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChipkCapitalDatabase_Impl extends ChipkCapitalDatabase {
  /**
   * Cached DAOs are volatile so the unlocked fast-path read in each accessor sees a fully
   * constructed instance published by another thread.
   */
  private volatile AverageScanDao _averageScanDao;

  private volatile KLineScanDao _kLineScanDao;

  private volatile IndustryDistributionDao _industryDistributionDao;

  private volatile LegalPersonWindDao _legalPersonWindDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 3. The first trailing string must equal the value written into
    // room_master_table by createAllTables, because RoomOpenHelper compares the stored value with
    // it when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table has one TEXT primary key and no foreign keys or indices. REAL and INTEGER
        // value columns are nullable, while id and name are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AverageScan` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `ma5` REAL, `ma20` REAL, `ma60` REAL, `ma240` REAL, `close_price` REAL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KLineScan` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `up_and_down_price` REAL, `close_price` REAL, `price_day` INTEGER, `quantity_day` INTEGER, PRIMARY KEY(`id`))");
        // The primary key is stock_id alone, so a table can hold only one row per stock. Two rows
        // for the same stock_id with different year values conflict on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndustryDistribution` (`stock_id` TEXT NOT NULL, `stock_name` TEXT NOT NULL, `year` TEXT NOT NULL, `industry_id` TEXT NOT NULL, `industry_name` TEXT NOT NULL, `industry_index_id` TEXT NOT NULL, `industry_index_name` TEXT NOT NULL, `index_compilation_classification_id` TEXT NOT NULL, `index_compilation_classification_name` TEXT NOT NULL, `operating_item` TEXT NOT NULL, PRIMARY KEY(`stock_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LegalPersonWind` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `target_price` REAL, `target_num` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table holds the schema's identity string in a single row with id 42. INSERT
        // OR REPLACE overwrites that row instead of adding a second one on re-creation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '328f8787a6cac19a8fcbbdfa7cce37c2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped and room_master_table is kept. Registered
        // callbacks are then told a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `AverageScan`");
        _db.execSQL("DROP TABLE IF EXISTS `KLineScan`");
        _db.execSQL("DROP TABLE IF EXISTS `IndustryDistribution`");
        _db.execSQL("DROP TABLE IF EXISTS `LegalPersonWind`");
        // mCallbacks is null-checked because it is unset when no callbacks were supplied. An index
        // loop over a snapshot of the size walks every callback in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback with the same connection the tables were
        // created on.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised so the tracker and DAOs work on this
        // connection. User onOpen callbacks run last, so they see a ready tracker.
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
        // Removes FTS content-sync triggers before migrations run. This schema declares no FTS
        // tables, so only triggers of that kind already in the file are affected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration because no FTS triggers are part of this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, builds the expected TableInfo, reads the live one with
      // TableInfo.read and compares them. The first mismatch returns an invalid result with an
      // Expected and Found message, so later tables are not checked or reported.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAverageScan = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type affinity, NOT NULL flag, primary-key position, default
        // value and origin. Position 1 marks the only key column and 0 means not part of the key.
        _columnsAverageScan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("ma5", new TableInfo.Column("ma5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("ma20", new TableInfo.Column("ma20", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("ma60", new TableInfo.Column("ma60", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("ma240", new TableInfo.Column("ma240", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAverageScan.put("close_price", new TableInfo.Column("close_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty expected foreign-key and index sets mirror the CREATE TABLE statements, which
        // declare neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAverageScan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAverageScan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAverageScan = new TableInfo("AverageScan", _columnsAverageScan, _foreignKeysAverageScan, _indicesAverageScan);
        final TableInfo _existingAverageScan = TableInfo.read(_db, "AverageScan");
        if (!_infoAverageScan.equals(_existingAverageScan)) {
          return new RoomOpenHelper.ValidationResult(false, "AverageScan(com.privovio.chipk.db.entity.AverageScanEntity).\n"
                  + " Expected:\n" + _infoAverageScan + "\n"
                  + " Found:\n" + _existingAverageScan);
        }
        // KLineScan expects six columns, with id as key and price_day and quantity_day as nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsKLineScan = new HashMap<String, TableInfo.Column>(6);
        _columnsKLineScan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineScan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineScan.put("up_and_down_price", new TableInfo.Column("up_and_down_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineScan.put("close_price", new TableInfo.Column("close_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineScan.put("price_day", new TableInfo.Column("price_day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKLineScan.put("quantity_day", new TableInfo.Column("quantity_day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLineScan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLineScan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLineScan = new TableInfo("KLineScan", _columnsKLineScan, _foreignKeysKLineScan, _indicesKLineScan);
        final TableInfo _existingKLineScan = TableInfo.read(_db, "KLineScan");
        if (!_infoKLineScan.equals(_existingKLineScan)) {
          return new RoomOpenHelper.ValidationResult(false, "KLineScan(com.privovio.chipk.db.entity.KLineScanEntity).\n"
                  + " Expected:\n" + _infoKLineScan + "\n"
                  + " Found:\n" + _existingKLineScan);
        }
        // All ten IndustryDistribution columns are expected NOT NULL TEXT, with stock_id at key
        // position 1, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsIndustryDistribution = new HashMap<String, TableInfo.Column>(10);
        _columnsIndustryDistribution.put("stock_id", new TableInfo.Column("stock_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("stock_name", new TableInfo.Column("stock_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("year", new TableInfo.Column("year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("industry_id", new TableInfo.Column("industry_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("industry_name", new TableInfo.Column("industry_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("industry_index_id", new TableInfo.Column("industry_index_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("industry_index_name", new TableInfo.Column("industry_index_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("index_compilation_classification_id", new TableInfo.Column("index_compilation_classification_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("index_compilation_classification_name", new TableInfo.Column("index_compilation_classification_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndustryDistribution.put("operating_item", new TableInfo.Column("operating_item", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndustryDistribution = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndustryDistribution = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndustryDistribution = new TableInfo("IndustryDistribution", _columnsIndustryDistribution, _foreignKeysIndustryDistribution, _indicesIndustryDistribution);
        final TableInfo _existingIndustryDistribution = TableInfo.read(_db, "IndustryDistribution");
        if (!_infoIndustryDistribution.equals(_existingIndustryDistribution)) {
          return new RoomOpenHelper.ValidationResult(false, "IndustryDistribution(com.privovio.chipk.db.entity.IndustryDistributionEntity).\n"
                  + " Expected:\n" + _infoIndustryDistribution + "\n"
                  + " Found:\n" + _existingIndustryDistribution);
        }
        // LegalPersonWind expects four columns: id as key, name NOT NULL, and nullable
        // target_price and target_num.
        final HashMap<String, TableInfo.Column> _columnsLegalPersonWind = new HashMap<String, TableInfo.Column>(4);
        _columnsLegalPersonWind.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonWind.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonWind.put("target_price", new TableInfo.Column("target_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLegalPersonWind.put("target_num", new TableInfo.Column("target_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLegalPersonWind = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLegalPersonWind = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLegalPersonWind = new TableInfo("LegalPersonWind", _columnsLegalPersonWind, _foreignKeysLegalPersonWind, _indicesLegalPersonWind);
        final TableInfo _existingLegalPersonWind = TableInfo.read(_db, "LegalPersonWind");
        if (!_infoLegalPersonWind.equals(_existingLegalPersonWind)) {
          return new RoomOpenHelper.ValidationResult(false, "LegalPersonWind(com.privovio.chipk.db.entity.LegalPersonWindEntity).\n"
                  + " Expected:\n" + _infoLegalPersonWind + "\n"
                  + " Found:\n" + _existingLegalPersonWind);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "328f8787a6cac19a8fcbbdfa7cce37c2", "f0c99558ab3436d2478484c585998a35");
    // The open helper receives the database name and context from the builder configuration plus
    // the callback above. Per SupportSQLiteOpenHelper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory that actually opens SQLite comes from the configuration, so a different factory
    // can be supplied without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly. A table left out here would change
    // without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AverageScan","KLineScan","IndustryDistribution","LegalPersonWind");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, since deleting and
    // vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database class rather than the raw connection so Room's
      // own transaction handling applies. The four deletes then commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AverageScan`");
      _db.execSQL("DELETE FROM `KLineScan`");
      _db.execSQL("DELETE FROM `IndustryDistribution`");
      _db.execSQL("DELETE FROM `LegalPersonWind`");
      // If any DELETE throws, this line is skipped and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller's outer transaction is still open,
      // the space is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the cached DAO without locking when present. Otherwise it re-checks under the
   * database's monitor, so two racing threads create only one AverageScanDao_Impl and both receive
   * it.
   */
  @Override
  public AverageScanDao averageScanDao() {
    if (_averageScanDao != null) {
      return _averageScanDao;
    } else {
      synchronized(this) {
        if(_averageScanDao == null) {
          _averageScanDao = new AverageScanDao_Impl(this);
        }
        return _averageScanDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation as averageScanDao, for the KLineScan DAO.
   */
  @Override
  public KLineScanDao kLineScanDao() {
    if (_kLineScanDao != null) {
      return _kLineScanDao;
    } else {
      synchronized(this) {
        if(_kLineScanDao == null) {
          _kLineScanDao = new KLineScanDao_Impl(this);
        }
        return _kLineScanDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation, giving one IndustryDistribution DAO per database instance.
   */
  @Override
  public IndustryDistributionDao industryDistributionDao() {
    if (_industryDistributionDao != null) {
      return _industryDistributionDao;
    } else {
      synchronized(this) {
        if(_industryDistributionDao == null) {
          _industryDistributionDao = new IndustryDistributionDao_Impl(this);
        }
        return _industryDistributionDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation, giving one LegalPersonWind DAO per database instance.
   */
  @Override
  public LegalPersonWindDao legalPersonWindDao() {
    if (_legalPersonWindDao != null) {
      return _legalPersonWindDao;
    } else {
      synchronized(this) {
        if(_legalPersonWindDao == null) {
          _legalPersonWindDao = new LegalPersonWindDao_Impl(this);
        }
        return _legalPersonWindDao;
      }
    }
  }
}
