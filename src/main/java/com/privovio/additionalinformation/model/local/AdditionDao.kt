/*
 * Queries and maintains cached addition rows keyed by type and version. Every read skips rows
 * whose stored time stamp is not later than the given one and orders results by comparison,
 * highest first, so getLatest, getAll and getNext are views of the same ordering.
 */
package com.privovio.additionalinformation.model.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AdditionDao {

    /**
     * With REPLACE, a row whose id already exists is overwritten, and rows with a null id get new
     * keys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        vararg data: AdditionCache
    ): List<Long>

    /**
     * Pages downward by comparison: pass the lowest comparison already seen to get up to count
     * rows at or below it. For example, comparison 50 and count 2 over rows 70, 50, 40 and 30
     * return 50 and 40, so the boundary row appears again.
     */
    @Query(
        "SELECT * FROM $ADDITION_CACHE_DATA_TABLE_NAME " +
                "WHERE $ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME=(:type) " +
                "AND $ADDITION_CACHE_VERSION_COLUMN_INFO_NAME=(:version) " +
                "AND $ADDITION_CACHE_TIME_STAMP_COLUMN_INFO_NAME > (:timeStamp) " +
                "AND $ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME <= (:comparison) " +
                "ORDER BY $ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME DESC " +
                "LIMIT (:count)"
    )
    fun getNext(type: String, timeStamp: Long, version: Int, comparison: Long, count: Int): List<AdditionCache>

    @Query(
        "SELECT * FROM $ADDITION_CACHE_DATA_TABLE_NAME " +
                "WHERE $ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME=(:type) " +
                "AND $ADDITION_CACHE_VERSION_COLUMN_INFO_NAME=(:version) " +
                "AND $ADDITION_CACHE_TIME_STAMP_COLUMN_INFO_NAME > (:timeStamp) " +
                "ORDER BY $ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME DESC"
    )
    fun getAll(type: String, timeStamp: Long, version: Int): List<AdditionCache>

    @Query(
        "SELECT * FROM $ADDITION_CACHE_DATA_TABLE_NAME " +
                "WHERE $ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME=(:type) " +
                "AND $ADDITION_CACHE_VERSION_COLUMN_INFO_NAME=(:version) " +
                "AND $ADDITION_CACHE_TIME_STAMP_COLUMN_INFO_NAME > (:timeStamp) " +
                "ORDER BY $ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME DESC " +
                "LIMIT 1"
    )
    fun getLatest(type: String, timeStamp: Long, version: Int): List<AdditionCache>

    /**
     * Deletes regardless of time stamp.
     */
    @Query(
        "DELETE FROM $ADDITION_CACHE_DATA_TABLE_NAME " +
                "WHERE $ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME=(:type) " +
                "AND $ADDITION_CACHE_VERSION_COLUMN_INFO_NAME=(:version)"
    )
    fun clearCache(type: String, version: Int)
}
