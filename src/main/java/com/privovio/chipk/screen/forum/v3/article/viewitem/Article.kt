/*
 * Describes a forum post as a list row: its author, creation time, text, images, like state,
 * author level and whether it is from the user.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

interface Article : ArticleListItem {
    val articleId: Long
    val authorChannelId: Long
    val authorName: String
    val authorImage: String
    val createTime: Long
    val content: String
    val contentImage: List<String>
    val likeCount: Int
    val isLiked: Boolean
    val authorLevel: Int
    val isFromUser: Boolean
}
