/*
 * Rx access to the LegalPersonWindEntity table, with the same four operations as the other DAOs.
 */
package com.privovio.chipk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.privovio.chipk.db.entity.LegalPersonWindEntity
import io.reactivex.Single

@Dao
interface LegalPersonWindDao {

    /**
     * 刪除所有
     */
    @Query("delete from LegalPersonWindEntity")
    fun deleteAll():Single<Int>

    /**
     * 新增進資料庫
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg search: LegalPersonWindEntity): Single<List<Long>>

    /**
     * 取得全部
     */
    @Query("select * from LegalPersonWindEntity")
    fun getAll(): Single<List<LegalPersonWindEntity>>

    /**
     * 依id取得
     */
    @Query("select * from LegalPersonWindEntity where id in (:ids)")
    fun getById(vararg ids: String): Single<List<LegalPersonWindEntity>>
}
