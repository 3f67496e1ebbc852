package com.privovio.backend2.ocean.service.api.variable

/**
 * One article with its comments (replies, or answers of a question).
 */
data class ArticleResult(
    val article: Article?,
    val commentResult: List<Comment>?
) {
    /**
     * A reply or answer under the article.
     */
    data class Comment(
        val articleId: Long?,
        val content: String?,
        val createTime: Long?,
        val contentImage: String?,
        val contentVideoUrl: String?,
        val likeCount: Int?,
        val isLike: Boolean?,
        val hasAuthToReadReply: Boolean?,
        val authorInfo: AuthorInfo?
    )
}
