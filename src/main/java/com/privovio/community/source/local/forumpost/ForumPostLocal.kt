/*
 * Room entity for a cached forum post, stored in the ForumPostLocal table under its given id and
 * grouped by channelId.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar

/**
 * Calendar and the header, message and footer types are not SQLite types, so they need type
 * converters; isDelete is stored as 0 or 1, matching the DAO's queries.
 */
@Entity
data class ForumPostLocal(

    @PrimaryKey
    val id: Long,

    val channelId: Long,

    val createTime: Calendar,

    val updateTime: Calendar,

    val header: PostHeader,

    val message: PostMessage,

    val footer: PostFooter,

    val isDelete: Boolean
)
