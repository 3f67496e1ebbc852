/*
 * Room migration from schema 2 to 3. It adds a non-null comparison column to addition_caches,
 * defaulting to 0, and deletes every row of both cache tables.
 */
package com.privovio.additionalinformation.model.local.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CacheMigrate2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.beginTransaction()
            database.execSQL(
                "ALTER TABLE addition_caches " +
                        "ADD comparison INTERGER NOT NULL DEFAULT 0"
            )
            // 清空所有快取
            database.execSQL("DELETE FROM `addition_caches`")
            database.execSQL("DELETE FROM `addition_cache_strategies`")
            database.setTransactionSuccessful()
        } finally {
            // This runs even when a statement throws. If setTransactionSuccessful was never
            // reached, the column change and deletes roll back, but the checkpoint and VACUUM
            // still run before the exception propagates.
            database.endTransaction()
            // 強制緩存空間回收，釋放磁碟
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!database.inTransaction()) database.execSQL("VACUUM")
        }
    }
}
