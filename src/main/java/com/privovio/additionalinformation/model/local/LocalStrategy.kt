/*
 * Stores one expiry time and version per addition type. Because the type alone is the primary key,
 * a REPLACE insert for a new version overwrites the old version's row.
 */
package com.privovio.additionalinformation.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(
    tableName = ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME
)
data class LocalStrategy(

    @PrimaryKey
    @ColumnInfo(name = ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME)
    val additionType: String,

    @ColumnInfo(name = ADDITION_STRATEGY_CACHE_EXPIRED_TIME_COLUMN_INFO_NAME)
    val cacheExpiredTime: Calendar,

    @ColumnInfo(name = ADDITION_STRATEGY_VERSION_COLUMN_INFO_NAME)
    val version: Int
)
