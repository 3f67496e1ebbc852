package com.privovio.backend2.mobileocean.service.api.getsinglearticle

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.mobileocean.service.api.common.ArticleType
import com.privovio.backend2.mobileocean.service.api.common.LevelInfo
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.mobileocean.service.api.common.article.Article

/**
 * One article with its replies; it may carry the server's error instead.
 */
data class GetSingleArticleResponse(
    @SerializedName("ArticleId")
    val articleId: Long?,
    @SerializedName("ArticleType")
    val articleType: ArticleType?,
    @SerializedName("Content")
    val content: String?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("ContentImage")
    val contentImage: String?,
    @SerializedName("MultipleImages")
    val multipleImages: List<String>?,
    @SerializedName("ContentVideoPath")
    val contentVideoPath: String?,
    @SerializedName("StockTags")
    val stockTags: List<Article.StockTag?>?,
    @SerializedName("LikeCount")
    val likeCount: Int?,
    @SerializedName("ReplyCount")
    val replyCount: Int?,
    @SerializedName("IsLiked")
    val isLiked: Boolean?,
    @SerializedName("IsCollected")
    val isCollected: Boolean?,
    @SerializedName("IsFollowedAuthor")
    val isFollowedAuthor: Boolean?,
    @SerializedName("HasAuthToReadReply")
    val hasAuthToReadReply: Boolean?,
    @SerializedName("AuthorChannelId")
    val authorChannelId: Long?,
    @SerializedName("AuthorName")
    val authorName: String?,
    @SerializedName("AuthorImage")
    val authorImage: String?,
    @SerializedName("LevelInfo")
    val levelInfo: LevelInfo?,
    @SerializedName("AskInfo")
    val askInfo: Article.AskInfo?,
    @SerializedName("ReplyList")
    val replyList: List<Reply?>?
) : CMoneyError()
