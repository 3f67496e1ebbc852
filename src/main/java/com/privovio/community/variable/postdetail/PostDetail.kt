/*
 * Groups one forum post with its list of replies. empty() builds a placeholder detail with no
 * replies: its post and author ids are -1, the author name is empty, every message part is null,
 * all counts are zero, both flags are false and both times are the moment of the call. This gives
 * a non-null value wherever no real detail exists yet.
 */
package com.privovio.community.variable.postdetail

import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.Locale

data class PostDetail(
    val post: ForumPost,
    val replies: List<Reply>
) {

    companion object {
        fun empty(): PostDetail = PostDetail(
            post = ForumPost(
                id = -1L,
                createTime = Calendar.getInstance(Locale.TAIWAN),
                updateTime = Calendar.getInstance(Locale.TAIWAN),
                header = PostHeader(
                    Author(
                        id = -1L,
                        profileUrl = null,
                        displayName = ""
                    ),
                    null
                ),
                message = PostMessage(
                    text = null,
                    hasExpanded = false,
                    images = null,
                    video = null
                ),
                footer = PostFooter(
                    likeCount = 0,
                    replyCount = 0,
                    likeIsHighlight = false,
                    isBookmark = false
                )
            ),
            replies = emptyList()
        )
    }
}
