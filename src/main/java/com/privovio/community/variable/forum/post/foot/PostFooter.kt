/*
 * Builds the like and reply counters and the highlight and bookmark flags shown under a post. The
 * input can be an article, a reply or a single-article response. Each build accepts null and fills
 * any missing field with zero or false, so it never returns null.
 */
package com.privovio.community.variable.forum.post.foot

import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.ocean.service.api.variable.Article
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostFooter(
    val likeCount: Int,
    val replyCount: Int,
    val likeIsHighlight: Boolean,
    val isBookmark: Boolean
):Parcelable{
    /**
     * Derived rather than stored, so Parcelize does not write it; replyCount 3 gives true and 0
     * gives false.
     */
    val replyIsHighlight
        get() = replyCount> 0

    class Builder{
        fun build(article: Article?) = PostFooter(
            likeCount = article?.likeCount ?: 0,
            replyCount = article?.replyCount ?: 0,
            likeIsHighlight = article?.isLiked ?: false,
            isBookmark = article?.isCollected ?: false
        )

        /**
         * Reply counts and bookmarks are not taken from a Reply, so they are fixed at 0 and false;
         * replyIsHighlight is therefore always false here.
         */
        fun build(reply: Reply?) = PostFooter(
            likeCount = reply?.likeCount ?: 0,
            replyCount = 0,
            likeIsHighlight = reply?.isLiked ?: false,
            isBookmark = false
        )

        fun build(getSingleArticleResponse: GetSingleArticleResponse?) = PostFooter(
            likeCount = getSingleArticleResponse?.likeCount ?: 0,
            replyCount = getSingleArticleResponse?.replyCount ?: 0,
            likeIsHighlight = getSingleArticleResponse?.isLiked ?: false,
            isBookmark = getSingleArticleResponse?.isCollected ?: false
        )
    }
}
