/*
 * Room row keyed by id; the four moving averages and the close price are nullable columns.
 */
package com.privovio.chipk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AverageScanEntity(
    @PrimaryKey val id: String,
    val name: String,
    val ma5: Double?,
    val ma20: Double?,
    val ma60: Double?,
    val ma240: Double?,
    val closePrice: Double?
)
