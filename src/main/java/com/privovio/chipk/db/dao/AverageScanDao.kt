/*
 * Rx access to the AverageScanEntity table: each method returns a Single that runs its statement
 * on subscription and emits the result or an error.
 */
package com.privovio.chipk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.chipk.db.entity.AverageScanEntity
import io.reactivex.Single

@Dao
interface AverageScanDao {

    /**
     * 刪除所有
     */
    @Query("delete from AverageScanEntity")
    fun deleteAll():Single<Int>

    /**
     * 新增進資料庫
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg search: AverageScanEntity): Single<List<Long>>

    /**
     * 取得全部
     */
    @Query("select * from AverageScanEntity")
    fun getAll(): Single<List<AverageScanEntity>>

    /**
     * 依id取得
     */
    @Query("select * from AverageScanEntity where id in (:ids)")
    fun getById(vararg ids: String): Single<List<AverageScanEntity>>
}
