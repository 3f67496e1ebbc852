/*
 * One mark per stock: stockId is the primary key, so a second insert for the same stock replaces
 * its row, and date stays plain text.
 */
package com.privovio.capitalorder.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "deal_type_mark"
)
data class DealTypeMarkEntity(
    @PrimaryKey @ColumnInfo(name = "stockId") val stockId: String,
    @ColumnInfo(name = "stockName") val stockName: String?,
    @ColumnInfo(name = "date") val date: String?,
    @ColumnInfo(name = "dealTypeMark") val dealTypeMark: String?
)
