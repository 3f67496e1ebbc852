/*
 * Provides one Room database to Koin, built from the application context and stored under a fixed
 * file name.
 */
package com.privovio.chipk.di

import android.content.Context
import androidx.room.Room
import com.privovio.chipk.db.ChipkCapitalDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 關於 Room 資料庫的 Koin 設定
 */
val chipkCapitalDatabaseModule = module {
    // single makes every injection share the same database instance.
    single {
        createDatabase(androidContext())
    }
}

/**
 * 產生 [ChipkCapitalDatabase] 的方法
 *
 * @param context Application 的上下文
 */
private fun createDatabase(
    context: Context
): ChipkCapitalDatabase {
    // When the schema version changes with no migration, Room drops and recreates the tables, so
    // stored rows are lost.
    return Room.databaseBuilder(context, ChipkCapitalDatabase::class.java, "chipk_capital_db_capitalGoogle")
        .fallbackToDestructiveMigration()
        .build()
}
