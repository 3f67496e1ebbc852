/*
 * Room DAO reading and writing deal_type_mark rows, keyed by stockId.
 */
package com.privovio.capitalorder.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.capitalorder.db.entity.DealTypeMarkEntity

@Dao
interface DealTypeMarkDao {
    /**
     * REPLACE overwrites a row whose stockId already exists instead of failing; the result holds
     * one row ID per entity passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg dealTypeMarkEntity: DealTypeMarkEntity): List<Long>

    @Query("SELECT * FROM deal_type_mark WHERE stockId IN (:productId)")
    fun getByStockId(vararg productId: String): List<DealTypeMarkEntity>

    @Query("SELECT * FROM deal_type_mark")
    fun getAll(): List<DealTypeMarkEntity>

    /**
     * Returns how many rows were removed, zero on an empty table.
     */
    @Query("DELETE FROM deal_type_mark")
    fun deleteAll(): Int
}
