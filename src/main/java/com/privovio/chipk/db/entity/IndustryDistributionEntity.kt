/*
 * Room row keyed by stockId, so inserting the same stock again replaces its one row even when the
 * year differs; every column is non-null text.
 */
package com.privovio.chipk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class IndustryDistributionEntity(
    @PrimaryKey val stockId: String,
    val stockName: String,
    val year: String,
    val industryId: String,
    val industryName: String,
    val industryIndexId: String,
    val industryIndexName: String,
    val indexCompilationClassificationId: String,
    val indexCompilationClassificationName: String,
    val operatingItem: String
)
