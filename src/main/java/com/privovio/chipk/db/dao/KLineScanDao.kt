/*
 * Rx access to the KLineScanEntity table; nothing touches the database until a returned Single is
 * subscribed.
 */
package com.privovio.chipk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.chipk.db.entity.KLineScanEntity
import io.reactivex.Single

@Dao
interface KLineScanDao {

    /**
     * 刪除所有
     */
    @Query("delete from KLineScanEntity")
    fun deleteAll():Single<Int>

    /**
     * 新增進資料庫
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entity: KLineScanEntity): Single<List<Long>>

    /**
     * 取得全部
     */
    @Query("select * from KLineScanEntity")
    fun getAll(): Single<List<KLineScanEntity>>

    /**
     * 依id取得
     */
    @Query("select * from KLineScanEntity where id in (:ids)")
    fun getById(vararg ids: String): Single<List<KLineScanEntity>>
}
