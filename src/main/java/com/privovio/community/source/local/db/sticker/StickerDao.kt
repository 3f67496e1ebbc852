/*
 * Room access to the sticker table. Writes suspend, and getAll returns LiveData that emits the
 * whole list again after each change to the table.
 */
package com.privovio.community.source.local.db.sticker

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StickerDao {

    /**
     * With REPLACE, an insert whose id already exists overwrites that row; the Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sticker: Sticker): Long

    @Delete
    suspend fun delete(sticker: Sticker): Int

    @Query("SELECT * FROM sticker")
    fun getAll(): LiveData<List<Sticker>>

    /**
     * Returns how many rows were removed, which is zero on an empty table.
     */
    @Query("DELETE FROM sticker")
    suspend fun deleteAll(): Int
}
