/*
 * Room DAO over the StockTagLocal table: read every row, write rows, or clear the whole table.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    @Query("SELECT * FROM COMMUNITY_STOCK_TAGS")
    fun getAllTags(): List<StockTagLocal>

    /**
     * A row whose key already exists is replaced, and one row id is returned per tag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(vararg stockTag: StockTagLocal): List<Long>
    @Query("DELETE FROM COMMUNITY_STOCK_TAGS")
    fun emptyTags()
}
