package com.privovio.backend2.mobileocean.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * A reply (or answer) under an article; createTime is in seconds.
 */
data class Reply(
    @SerializedName("ArticleId")
    val articleId: Long?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("AuthorChannelId")
    val authorChannelId: Long?,
    @SerializedName("AuthorName")
    val authorName: String?,
    @SerializedName("AuthorImage")
    val authorImage: String?,
    @SerializedName("LevelInfo")
    val levelInfo: LevelInfo?,
    @SerializedName("Content")
    val content: String?,
    @SerializedName("ContentImage")
    val contentImage: String?,
    @SerializedName("ContentVideoPath")
    val contentVideoPath: String?,
    @SerializedName("LikeCount")
    val likeCount: Int?,
    @SerializedName("IsLiked")
    val isLiked: Boolean?,
    @SerializedName("AbleToReadReply")
    val ableToReadReply: Boolean?
)
