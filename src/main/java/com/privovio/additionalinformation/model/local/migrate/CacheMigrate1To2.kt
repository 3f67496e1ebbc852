/*
 * Room migration from schema 1 to 2. It adds a non-null expired_time_stamp column to
 * addition_caches, with existing rows taking the currentTime given to the constructor. It then
 * empties both cache tables in one transaction and compacts the file.
 */
package com.privovio.additionalinformation.model.local.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CacheMigrate1To2(private val currentTime: Long) : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.beginTransaction()
            database.execSQL(
                "ALTER TABLE addition_caches " +
                        "ADD expired_time_stamp INTERGER NOT NULL DEFAULT $currentTime"
            )
            // 清空所有快取
            database.execSQL("DELETE FROM `addition_caches`")
            database.execSQL("DELETE FROM `addition_cache_strategies`")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // 強制緩存空間回收，釋放磁碟
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside an open transaction, so it is skipped while one is
            // still active.
            if (!database.inTransaction()) database.execSQL("VACUUM")
        }
    }
}
