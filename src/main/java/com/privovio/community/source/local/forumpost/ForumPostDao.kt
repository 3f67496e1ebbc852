/*
 * Room access to cached forum posts. Deleting only sets isDelete, so getPosts leaves the post out
 * while its row stays.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ForumPostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPost(vararg post: ForumPostLocal): List<Long>

    /**
     * A later insertPost with the same id replaces the row, and its own isDelete value then
     * applies.
     */
    @Query("UPDATE forumpostlocal SET isDelete = 1 WHERE id = :postId")
    fun deletePost(postId: Long)

    /**
     * Returns the newest posts first; an IN with one bound value works as an equality test.
     */
    @Query("SELECT * FROM forumpostlocal WHERE isDelete = 0 and channelId IN (:channelId) ORDER BY createTime DESC")
    fun getPosts(channelId: Long): List<ForumPostLocal>
}
