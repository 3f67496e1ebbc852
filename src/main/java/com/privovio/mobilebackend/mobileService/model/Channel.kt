package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 頻道
 * @property channelId 頻道編號
 * @property channelName 頻道名稱
 * @property description 頻道描述
 * @property image 頻道頭像
 * @property fansCount 頻道粉絲數
 * @property likeCount 頻道按讚數
 * @property articleCount 頻道文章數
 * @property isFollowed 是否已追蹤
 * @property attentionCount 頻道關注數
 * @property answersCount 頻道回答數
 * @property levelInfo 頻道等級資訊
 * @property diamondInfo 頻道鑽石資訊
 * */
data class Channel(

    @SerializedName(value = "ChannelId")
    val channelId: Long = 0L,

    @SerializedName(value = "ChannelName")
    val channelName: String = "",

    @SerializedName(value = "Description")
    val description: String = "",

    @SerializedName(value = "Image")
    val image: String = "",

    @SerializedName(value = "FansCount")
    val fansCount: Int = 0,

    @SerializedName(value = "LikeCount")
    val likeCount: Int = 0,

    @SerializedName(value = "ArticleCount")
    val articleCount: Int = 0,

    @SerializedName(value = "IsFollowed")
    val isFollowed: Boolean = false,

    @SerializedName(value = "AttentionCount")
    val attentionCount: Int = 0,

    @SerializedName(value = "AnswersCount")
    val answersCount: Int = 0,

    @SerializedName(value = "LevelInfo")
    val levelInfo: LevelInfo = LevelInfo(),

    @SerializedName(value = "DiamondInfo")
    val diamondInfo: DiamondInfo = DiamondInfo()
)
