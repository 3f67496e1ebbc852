/*
 * One-shot suspending access to sticker_local: bulk insert, single delete, a full read and a wipe.
 * Nothing here is observed.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StickerLocalDao {

    /**
     * Returns one row id per argument, in argument order; REPLACE overwrites rows with the same
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg sticker: StickerLocal): List<Long>

    /**
     * Matches the row by primary key and returns how many rows were removed.
     */
    @Delete
    suspend fun delete(sticker: StickerLocal): Int

    @Query("SELECT * FROM sticker_local")
    suspend fun getAll(): List<StickerLocal>

    @Query("DELETE FROM sticker_local")
    suspend fun deleteAll()
}
