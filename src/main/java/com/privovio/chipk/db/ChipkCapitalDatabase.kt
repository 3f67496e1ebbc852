/*
 * Declares the Room database over four tables, one per entity class, and exposes one abstract DAO
 * getter per table for Room to implement; the Calendar converter applies to fields in every table.
 */
package com.privovio.chipk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privovio.chipk.db.converter.CalendarConverter
import com.privovio.chipk.db.dao.AverageScanDao
import com.privovio.chipk.db.dao.IndustryDistributionDao
import com.privovio.chipk.db.dao.KLineScanDao
import com.privovio.chipk.db.dao.LegalPersonWindDao
import com.privovio.chipk.db.entity.AverageScanEntity
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import com.privovio.chipk.db.entity.KLineScanEntity
import com.privovio.chipk.db.entity.LegalPersonWindEntity

/**
 * Schema version 1 without an exported schema file; changing any entity's columns needs a higher
 * version plus a migration, otherwise Room throws when it opens an existing database.
 */
@Database(
    version = 1,
    exportSchema = false,
    entities = [LegalPersonWindEntity::class,
        KLineScanEntity::class,
        AverageScanEntity::class,
        IndustryDistributionEntity::class]
)
@TypeConverters(value = [CalendarConverter::class])
abstract class ChipkCapitalDatabase : RoomDatabase() {

    abstract fun legalPersonWindDao(): LegalPersonWindDao

    abstract fun kLineScanDao(): KLineScanDao

    abstract fun averageScanDao(): AverageScanDao

    abstract fun industryDistributionDao(): IndustryDistributionDao
}
