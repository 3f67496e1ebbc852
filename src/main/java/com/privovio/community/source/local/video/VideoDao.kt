/*
 * Room DAO for cached video posts: reads at most the 20 newest by publishedTime and upserts any
 * number of posts.
 */
package com.privovio.community.source.local.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoDao {

    @Query("SELECT * FROM `xxxCmoneyForum-Video` ORDER BY publishedTime DESC LIMIT 20")
    fun getLatestTwentyPosts(): List<VideoPostLocal>

    /**
     * Returns one row id per post.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg post: VideoPostLocal): List<Long>
}
