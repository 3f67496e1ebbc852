/*
 * Room database with one table, deal_type_mark, reached only through the DAO it exposes; the
 * registered converter stores any Calendar value as an epoch-millisecond Long column.
 */
package com.privovio.capitalorder.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privovio.capitalorder.db.converter.CapitalCoreCalendarConverter
import com.privovio.capitalorder.db.dao.DealTypeMarkDao
import com.privovio.capitalorder.db.entity.DealTypeMarkEntity

@Database(
    entities = [DealTypeMarkEntity::class],
    version = 5,
    exportSchema = false
)

@TypeConverters(CapitalCoreCalendarConverter::class)
abstract class CapitalCoreDatabase : RoomDatabase() {
    abstract fun dealTypeMarkDao(): DealTypeMarkDao
}
