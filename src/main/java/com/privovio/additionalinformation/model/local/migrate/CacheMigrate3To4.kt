/*
 * Room migration from schema 3 to 4 that changes no columns. It deletes every row of
 * addition_caches and addition_cache_strategies in one transaction, then checkpoints the
 * write-ahead log and vacuums to return freed pages to disk.
 */
package com.privovio.additionalinformation.model.local.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CacheMigrate3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.beginTransaction()

            // 清空所有快取
            database.execSQL("DELETE FROM `addition_caches`")
            database.execSQL("DELETE FROM `addition_cache_strategies`")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // 強制緩存空間回收，釋放磁碟
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!database.inTransaction()) database.execSQL("VACUUM")
        }
    }
}
