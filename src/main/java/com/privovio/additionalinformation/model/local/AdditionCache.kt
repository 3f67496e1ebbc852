/*
 * Defines one Room row of cached values for an addition type and version. AdditionDao reads and
 * writes these rows, and ValueConverter stores the value list in a single comma-joined text
 * column.
 */
package com.privovio.additionalinformation.model.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = ADDITION_CACHE_DATA_TABLE_NAME
)
/**
 * Leaving id null lets Room generate the key on insert.
 */
data class AdditionCache(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ADDITION_CACHE_ID_COLUMN_INFO_NAME)
    val id: Long? = null,

    @ColumnInfo(name = ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME)
    val type: String,

    @ColumnInfo(name = ADDITION_CACHE_VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = ADDITION_CACHE_VALUE_COLUMN_INFO_NAME)
    val value: List<String>,

    @ColumnInfo(name = ADDITION_CACHE_TIME_STAMP_COLUMN_INFO_NAME)
    val timeStamp: Long,

    @ColumnInfo(name = ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME)
    val comparison: Long
)
