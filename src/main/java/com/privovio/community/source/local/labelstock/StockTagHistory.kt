/*
 * Room entity for a history of stock tags, keyed by tag key, recording name, bull/bear code and a
 * timestamp; toTag converts a row back into a StockTag.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

@Entity(tableName = "COMMUNITY_STOCK_TAG_HISTORY")
data class StockTagHistory(
    @PrimaryKey(autoGenerate = false) val key: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "bull_bear") val bullBear: Int,
    @ColumnInfo(name = "gain_fee") val timeMillis: Long
) {
    fun toTag() = StockTag(key, name, StockTag.BullBear.getType(bullBear))
}
