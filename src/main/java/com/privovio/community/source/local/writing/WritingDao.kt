/*
 * Declares the writingposts queries: a bulk insert that replaces rows with the same id and returns
 * one row id per post, and a read of the newest twenty by createTime.
 */
package com.privovio.community.source.local.writing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 專欄文章的本地快取(writingposts 表)；實作是 Room 產生的 [WritingDao_Impl]。
 */
@Dao
interface WritingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg writingPostLocal: WritingPostLocal): List<Long>

    /**
     * 最新的二十篇，依發文時間由新到舊
     */
    @Query("SELECT * from writingposts ORDER BY createTime DESC LIMIT 20")
    fun getLatestTwentyPosts(): List<WritingPostLocal>
}
