/*
 * Room row keyed by id; price and day-count columns are nullable, so missing values persist as SQL
 * NULL.
 */
package com.privovio.chipk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class KLineScanEntity(
    @PrimaryKey val id: String,
    val name: String,
    val upAndDownPrice: Double?,
    val closePrice: Double?,
    val priceDay: Int?,
    val quantityDay: Int?
)
