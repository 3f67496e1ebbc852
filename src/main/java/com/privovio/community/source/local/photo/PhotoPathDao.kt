/*
 * Room DAO for PhotoPath rows: insert, list all rows newest first by timestamp, and delete one row
 * by its path.
 */
package com.privovio.community.source.local.photo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhotoPathDao {

    /**
     * Inserting a path that already exists replaces the row, which refreshes its timestamp.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPath(data: PhotoPath): Long

    @Query("SELECT * FROM COMMUNITY_IMAGE_PATH ORDER BY ${PhotoPath.COMMUNITY_COLUMNINFO_TIMEMILLIS_KEY} DESC")
    fun queryAll(): List<PhotoPath>

    @Delete
    fun deletePath(data: PhotoPath): Int
}
