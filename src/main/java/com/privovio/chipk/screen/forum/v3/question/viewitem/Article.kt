/*
 * Common fields shared by article rows in the question list, plus a check for whether the author
 * counts as anonymous.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

interface Article : QuestionListItem {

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

    /**
     * Channel id 0 always counts as anonymous, while the name match counts only when isFromUser is
     * true; the same name with isFromUser false gives false.
     */
    fun isAnonymous(): Boolean = authorChannelId == 0L || (isFromUser && authorName == ANONYMOUS_AUTHOR_NAME)

    companion object {

        private const val ANONYMOUS_AUTHOR_NAME = "匿名"
    }
}
