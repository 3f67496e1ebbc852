package com.privovio.backend2.ocean.service.api.variable

/**
 * An article of the ocean (forum) server, with the parts that the request's [ArticleNeedInfo]
 * asked for; whatever was not asked for or is unknown stays null.
 */
data class Article(
    val articleId: Long?,
    val articleType: OceanArticleType?,
    val title: String?,
    val sourceUrl: String?,
    val content: String?,
    val contentImage: String?,
    val multipleImages: List<String>?,
    val contentVideoUrl: String?,
    val createTime: Long?,
    val stockTags: List<StockTag>?,
    val likeCount: Int?,
    val replyCount: Int?,
    val retweetCount: Int?,
    val clickCount: Int?,
    val collectCount: Int?,
    val isLiked: Boolean?,
    val isCollected: Boolean?,
    val isFollowedAuthor: Boolean?,
    val isAnonymous: Boolean?,
    val authorInfo: AuthorInfo?,
    val askInfo: AskInfo?,
    val retweetOriginalArticle: Article?
) {
    /**
     * A stock the article is tagged with.
     */
    data class StockTag(
        val commKey: String?,
        val commName: String?
    )

    /**
     * The state of a question: its reward points, chosen answer and how many are interested.
     */
    data class AskInfo(
        val totalPoint: Int?,
        val bestAnswerArticleId: Long?,
        val interestedCount: Int?
    )
}
