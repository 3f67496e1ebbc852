/*
 * Room DAO for StockTagHistory rows: read all, upsert one by key, delete one, or clear the table.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagHistoryDao {

    @Query("SELECT * FROM COMMUNITY_STOCK_TAG_HISTORY")
    fun getAll(): List<StockTagHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tagHistory: StockTagHistory): Long

    /**
     * Deletes by primary key and returns the number of rows removed, so 0 means the key was
     * absent.
     */
    @Delete
    fun deleteHistory(tagHistory: StockTagHistory): Int

    @Query("DELETE FROM COMMUNITY_STOCK_TAG_HISTORY")
    fun emptyHistories()
}
