package com.privovio.backend2.mobileocean.service.api.common.article

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.mobileocean.service.api.common.ArticleType
import com.privovio.backend2.mobileocean.service.api.common.LevelInfo

/**
 * An article of the mobile ocean service; createTime is in seconds and absent fields stay null.
 */
data class Article(
    @SerializedName("ArticleId")
    val articleId: Long?,
    @SerializedName("ArticleType")
    val articleType: ArticleType?,
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Content")
    val content: String?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("ContentImage")
    val contentImage: String?,
    @SerializedName("ContentVideoPath")
    val contentVideoPath: String?,
    @SerializedName("SourceUrl")
    val sourceUrl: String?,
    @SerializedName("StockTags")
    val stockTags: List<StockTag?>?,
    @SerializedName("LikeCount")
    val likeCount: Int?,
    @SerializedName("ReplyCount")
    val replyCount: Int?,
    @SerializedName("RetweetCount")
    val retweetCount: Int?,
    @SerializedName("IsLiked")
    val isLiked: Boolean?,
    @SerializedName("IsCollected")
    val isCollected: Boolean?,
    @SerializedName("IsFollowedAuthor")
    val isFollowedAuthor: Boolean?,
    @SerializedName("IsAnonymous")
    val isAnonymous: Boolean?,
    @SerializedName("AuthorChannelId")
    val authorChannelId: Long?,
    @SerializedName("AuthorName")
    val authorName: String?,
    @SerializedName("AuthorImage")
    val authorImage: String?,
    @SerializedName("LevelInfo")
    val levelInfo: LevelInfo?,
    @SerializedName("AskInfo")
    val askInfo: AskInfo?,
    @SerializedName("RetweetOriginalArticle")
    val retweetOriginalArticle: Article?
) {
    /**
     * A stock the article is tagged with.
     */
    data class StockTag(
        @SerializedName("CommKey")
        val commKey: String?,
        @SerializedName("CommName")
        val commName: String?
    )

    /**
     * A question's reward points, chosen answer and interest.
     */
    data class AskInfo(
        @SerializedName("TotalPoint")
        val totalPoint: Int?,
        @SerializedName("BestAnswerArticleId")
        val bestAnswerArticleId: Long?,
        @SerializedName("InterestedCount")
        val interestedCount: Int?
    )
}
