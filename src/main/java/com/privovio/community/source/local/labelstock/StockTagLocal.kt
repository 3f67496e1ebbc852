/*
 * Room entity caching stock tags by unique key with name and an Int bull/bear code; toTag rebuilds
 * a StockTag, mapping the code through StockTag.BullBear.getType.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.head.StockTag

@Entity(
    tableName = "COMMUNITY_STOCK_TAGS"
)
data class StockTagLocal(
    @PrimaryKey(autoGenerate = false) val key: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "bull_bear") val bullBear: Int
) {
    fun toTag() = StockTag(key, name,StockTag.BullBear.getType(bullBear))

}
