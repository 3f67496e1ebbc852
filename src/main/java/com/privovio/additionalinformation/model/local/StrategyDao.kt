/*
 * Reads, writes and deletes the per-type cache strategies that CacheDatabase's open callback
 * checks for expiry.
 */
package com.privovio.additionalinformation.model.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StrategyDao {

    /**
     * Replaces any existing strategy with the same type, whatever its version.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        vararg strategy: LocalStrategy
    ): List<Long>

    /**
     * Returns at most one row, since type is the primary key. The list is empty when the stored
     * version differs.
     */
    @Query("SELECT * FROM $ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME " +
            "WHERE $ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME=(:type) " +
            "AND $ADDITION_STRATEGY_VERSION_COLUMN_INFO_NAME=(:version)")
    fun getStrategy(type: String, version: Int): List<LocalStrategy>

    /**
     * Matches strategies of any version.
     */
    @Query("SELECT * FROM $ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME WHERE $ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME IN (:types)")
    fun getStrategies(types: List<String>): List<LocalStrategy>

    @Query("DELETE FROM $ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME " +
            "WHERE $ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME=(:type) " +
            "AND $ADDITION_STRATEGY_VERSION_COLUMN_INFO_NAME=(:version)")
    fun deleteStrategy(type: String, version: Int)

    @Query("DELETE FROM $ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME")
    fun clearStrategy()
}
