/*
 * Rx access to the IndustryDistributionEntity table; each Single runs its SQL when subscribed.
 */
package com.privovio.chipk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import io.reactivex.Single

@Dao
interface IndustryDistributionDao {

    /**
     * 刪除所有
     */
    @Query("delete from IndustryDistributionEntity")
    fun deleteAll():Single<Int>

    /**
     * 新增進資料庫
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entity: IndustryDistributionEntity): Single<List<Long>>

    /**
     * 取得全部
     */
    @Query("select * from IndustryDistributionEntity")
    fun getAll(): Single<List<IndustryDistributionEntity>>

    /**
     * 依id取得
     */
    @Query("select * from IndustryDistributionEntity where stockId in (:ids)")
    fun getById(vararg ids: String): Single<List<IndustryDistributionEntity>>
}
